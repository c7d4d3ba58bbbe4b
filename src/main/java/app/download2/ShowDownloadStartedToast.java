/*
 * Shows R.string.error through ToastUtil.showToast and returns Unit. It takes no arguments, so
 * every launch shows the same toast.
 */
package app.download2;

import com.ai.king.browser.R;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import util.ToastUtil;

public final class ShowDownloadStartedToast extends SuspendLambda implements Function2<Object, Object, Object> {

   public ShowDownloadStartedToast(Continuation completion) {
      super(2, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // With nothing captured, invoke builds the instance directly instead of calling create; both
      // give an equivalent lambda bound to the completion.
      return (new ShowDownloadStartedToast((Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object scope, Continuation completion) {
      return new ShowDownloadStartedToast(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      com.facebook.login.v_2.J(result);
      ToastUtil.showToast(R.string.error);
      return Unit.INSTANCE;
   }
}
