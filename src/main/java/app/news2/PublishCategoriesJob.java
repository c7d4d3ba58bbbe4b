/*
 * Coroutine body that wraps the list it was given in a NewsPage and posts that page to the view
 * model's newsList LiveData. create copies both the view model and the list into the new instance,
 * so every run of a given job publishes the same list.
 */
package app.news2;

import com.facebook.login.v_2;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import news.NewsPage;

public final class PublishCategoriesJob extends SuspendLambda implements Function2<Object, Object, Object> {
  public final List categories;
  public final NewsViewModel viewModel;

  public PublishCategoriesJob(NewsViewModel viewModel, List list, Continuation continuation) {
    super(2, continuation);
    this.viewModel = viewModel;
    this.categories = list;
  }

  @Override
  public final Object invoke(Object scope, Object continuation) {
    return ((PublishCategoriesJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Continuation create(Object obj, Continuation<?> continuation) {
    return new PublishCategoriesJob(
        viewModel, categories, (Continuation) continuation);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    v_2.J(obj);

    // The page is built from the list plus the constants 0 and 6; postValue lets the job run on a
    // background dispatcher.
    viewModel.newsList.postValue(new NewsPage(categories, 0, 6));

    return Unit.INSTANCE;
  }
}
