/*
 * Reports a failed download by showing the download_error toast and then passing FALSE to the
 * optional callback.
 */
package app.download2;

import com.ai.king.browser.R;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import util.ToastUtil;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NotifyDownloadFailed extends SuspendLambda implements Function2<Object, Object, Object> {

   public final Function1 callback;

   public NotifyDownloadFailed(Function1 callback, Continuation completion) {
      super(2, completion);
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((NotifyDownloadFailed) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object scope, Continuation completion) {
      return new NotifyDownloadFailed(this.callback, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      com.facebook.login.v_2.J(result);
      ToastUtil.show(R.string.download_error);
      Function1 callback = this.callback;
      // With a callback the result is Unit. With a null callback the toast still shows, but
      // invokeSuspend returns null instead of Unit, and that null becomes the coroutine's result.
      Unit outcome;
      if(callback != null) {
         callback.invoke(Boolean.FALSE);
         outcome = Unit.INSTANCE;
      } else {
         outcome = null;
      }

      return outcome;
   }
}
