/*
 * Shows either download_success or download_stop, chosen by a shared BooleanRef.
 */
package app.download2;

import com.ai.king.browser.R;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref.BooleanRef;
import util.ToastUtil;

public final class ShowDownloadResultToast extends SuspendLambda implements Function2<Object, Object, Object> {

   public final BooleanRef success;

   public ShowDownloadResultToast(BooleanRef success, Continuation completion) {
      super(2, completion);
      this.success = success;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ShowDownloadResultToast) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object scope, Continuation completion) {
      return new ShowDownloadResultToast(this.success, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      com.facebook.login.v_2.J(result);
      // The flag is read when invokeSuspend runs, not when the lambda is built, so a caller that
      // sets element to true after building but before this step still gets the success toast.
      // False, which a new BooleanRef holds, gives download_stop.
      if(this.success.element) {
         ToastUtil.showToast(R.string.download_success);
      } else {
         ToastUtil.showToast(R.string.download_stop);
      }

      return Unit.INSTANCE;
   }
}
