/*
 * Shows the notice_not_available string as a toast and returns Unit; it takes no arguments and
 * captures no state.
 */
package app.download2;

import com.ai.king.browser.R;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import util.ToastUtil;

public final class ShowDownloadNoticeToast extends SuspendLambda implements Function2<Object, Object, Object> {

   public ShowDownloadNoticeToast(Continuation completion) {
      super(2, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // With nothing captured, invoke constructs the instance itself instead of calling create,
      // and both paths give a fresh lambda bound to the given completion.
      return (new ShowDownloadNoticeToast((Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object scope, Continuation completion) {
      return new ShowDownloadNoticeToast(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      com.facebook.login.v_2.J(result);
      ToastUtil.showToast(R.string.notice_not_available);
      return Unit.INSTANCE;
   }
}
