/*
 * Handles a failed download in order: it records a failure analytics event, shows the error toast,
 * posts an empty DefaultPayload on the LiveEventBus channel named after that class, and stores
 * FALSE under the red-point key in KvStore.
 */
package app.download2;

import analytics.Analytics;
import analytics.DefaultPayload;
import app.config.KvStore;
import com.ai.king.browser.R;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.jeremyliao.liveeventbus.LiveEventBus;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import util.ToastUtil;

public final class ShowDownloadFailure extends SuspendLambda implements Function2<Object, Object, Object> {

   public ShowDownloadFailure(Continuation completion) {
      super(2, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return (new ShowDownloadFailure((Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object scope, Continuation completion) {
      return new ShowDownloadFailure(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      com.facebook.login.v_2.J(result);
      Analytics.reportEvent("Download_result_failed");
      ToastUtil.showToast(R.string.error);
      LiveEventBus.get(DefaultPayload.class.getName()).post(new DefaultPayload());
      boolean storeInitialized = KvStore.initialized;
      // In this put call the value comes first and the key second.
      KvStore.put(Boolean.FALSE, "SHOW_DOWNLOAD_RED_POINT_KEY");
      return Unit.INSTANCE;
   }
}
