/*
 * Shows the error_ck_cookie string through ToastUtil.showToast and returns Unit; its body matches
 * ShowDownloadWarningToast line for line.
 */
package app.download2;

import com.ai.king.browser.R;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import util.ToastUtil;

public final class ShowDownloadWarningToastAlt extends SuspendLambda implements Function2<Object, Object, Object> {

   public ShowDownloadWarningToastAlt(Continuation completion) {
      super(2, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // With nothing captured, invoke builds the instance directly instead of calling create; both
      // give an equivalent lambda bound to the completion.
      return (new ShowDownloadWarningToastAlt((Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object scope, Continuation completion) {
      return new ShowDownloadWarningToastAlt(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      com.facebook.login.v_2.J(result);
      ToastUtil.showToast(R.string.error_ck_cookie);
      return Unit.INSTANCE;
   }
}
