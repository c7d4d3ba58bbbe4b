/*
 * Coroutine body that posts null to the view model's resetSignal LiveData, so its observers get a
 * value-less reset event. invoke builds a fresh instance through create and runs it at once. The
 * body has no suspension point.
 */
package app.news2;

import com.facebook.login.v_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ClearSelectionJob extends SuspendLambda implements Function2<Object, Object, Object> {
  public final NewsViewModel viewModel;

  public ClearSelectionJob(NewsViewModel viewModel, Continuation continuation) {
    super(2, continuation);
    this.viewModel = viewModel;
  }

  @Override
  public final Object invoke(Object scope, Object continuation) {
    return ((ClearSelectionJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Continuation create(Object obj, Continuation<?> continuation) {
    return new ClearSelectionJob(viewModel, (Continuation) continuation);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    v_2.J(obj);
    // postValue lets this run off the main thread, and LiveData delivers the null later on the
    // main thread.
    viewModel.resetSignal.postValue(null);
    return Unit.INSTANCE;
  }
}
