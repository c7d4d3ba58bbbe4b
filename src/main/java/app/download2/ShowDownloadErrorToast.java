/*
 * Shows the generic error string through ToastUtil.show and returns Unit. It captures nothing, so
 * invoke builds the fresh instance itself instead of going through create.
 */
package app.download2;

import com.ai.king.browser.R;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import util.ToastUtil;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShowDownloadErrorToast extends SuspendLambda implements Function2<Object, Object, Object> {

   public ShowDownloadErrorToast(Continuation completion) {
      super(2, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return (new ShowDownloadErrorToast((Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object scope, Continuation completion) {
      return new ShowDownloadErrorToast(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      com.facebook.login.v_2.J(result);
      // This uses ToastUtil.show, while ShowDownloadFailure and ShowDownloadStartedToast pass the
      // same string to showToast.
      ToastUtil.show(R.string.error);
      return Unit.INSTANCE;
   }
}
