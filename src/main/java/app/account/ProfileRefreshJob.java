/*
 * Coroutine body that passes the session data on to BrowserSyncManager.applyNavigationConfig and
 * then finishes with Unit. invoke uses create to build a fresh instance bound to the given
 * continuation, then runs invokeSuspend on it straight away. The body has no suspension point, so
 * each run completes within that single call.
 */
package app.account;

import app.domain.BrowserSyncManager;
import com.facebook.login.v_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine block that hands the session data to {@link BrowserSyncManager}.
 */
public final class ProfileRefreshJob extends SuspendLambda implements Function2<Object, Object, Object> {
  public final UserSessionData repository;

  public ProfileRefreshJob(UserSessionData repository, Continuation continuation) {
    super(2, continuation);
    this.repository = repository;
  }

  @Override
  public final Object invoke(Object scope, Object continuation) {
    return ((ProfileRefreshJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Continuation create(Object obj, Continuation<?> continuation) {
    // Only the repository carries over to the new instance; the first argument is ignored.
    return new ProfileRefreshJob(repository, (Continuation) continuation);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    v_2.J(obj);

    BrowserSyncManager.INSTANCE.applyNavigationConfig(repository);

    return Unit.INSTANCE;
  }
}
