/*
 * Builds the news category tabs and posts them to the view model's categories LiveData. It starts
 * from seven defaults, or from a stored selection in KvStore unless the UPDATE_CATEGORY flag
 * forces the defaults back. It then prepends the main feed and keeps only categories that the Room
 * news_category table knows. The body never suspends.
 */
package app.news2;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import app.config.KvStore;
import app.download.M3u8DownloadDao;
import app.download.NewsCategory;
import app.util.AdConfigHolder;
import app.work.constraints2.AppContext;
import com.ai.king.browser.BaseApplication;
import com.ai.king.browser.db.BrowserDB;
import com.facebook.login.v_2;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.collections.CollectionsKt;

public final class QueryNewsCategoriesJob extends SuspendLambda implements Function2<Object, Object, Object> {
  public final Context context;
  public final NewsViewModel viewModel;

  public QueryNewsCategoriesJob(Context context, NewsViewModel viewModel, Continuation continuation) {
    super(2, continuation);
    this.context = context;
    this.viewModel = viewModel;
  }

  @Override
  public final Object invoke(Object scope, Object continuation) {
    return ((QueryNewsCategoriesJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Continuation create(Object obj, Continuation<?> continuation) {
    return new QueryNewsCategoriesJob(
        this.context, this.viewModel, (Continuation) continuation);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    v_2.J(obj);

    // A null context falls back to the application context so the getString calls below still
    // work.
    Context context = this.context;
    if (context == null) {
      Application application = BaseApplication.instance;
      context = AppContext.getContext();
    }

    // Each default holds a top id, a category id, a localized name and an order number; this list
    // is stored as the selection or shown when nothing usable is stored.
    ArrayList<NewsCategory> selectedList = CollectionsKt.arrayListOf(
        new NewsCategory[]{
            new NewsCategory(1L, 101L, context.getString(2131821179), 11990),
            new NewsCategory(3L, 301L, context.getString(2131821180), 1900),
            new NewsCategory(5L, 501L, context.getString(2131821181), 501),
            new NewsCategory(24L, 2401L, context.getString(2131821182), 599),
            new NewsCategory(20L, 2001L, context.getString(2131821183), 1199),
            new NewsCategory(18L, 1802L, context.getString(2131821184), 1488),
            new NewsCategory(4L, 401L, context.getString(2131821185), 899)});

    // A true UPDATE_CATEGORY overwrites the stored selection with the defaults and clears the
    // flag, so the reset happens only once.
    boolean isChanged = KvStore.getBoolean("UPDATE_CATEGORY", false);
    if (isChanged) {
      KvStore.putCollection(selectedList, "SELECT_NEWS_CATEGORY");
      KvStore.put(Boolean.FALSE, "UPDATE_CATEGORY");

    } else if (KvStore.contains("SELECT_NEWS_CATEGORY")) {
      // A stored list that reads back as null leaves the defaults in place; a non-null one is
      // copied into a new ArrayList before the main feed is inserted.
      ArrayList<NewsCategory> savedList = (ArrayList<NewsCategory>) KvStore.getObjectOfType("SELECT_NEWS_CATEGORY", new ArticleListTypeToken());
      if (savedList != null) {
        selectedList = new ArrayList<>(savedList);
      }
    } else {
      KvStore.putCollection(selectedList, "SELECT_NEWS_CATEGORY");
    }

    // Prepend the main feed category
    selectedList.add(0, new NewsCategory(0L, 0L, context.getString(2131821178), 9999));
    // The main feed is never stored because it is added after the branches above; selectedId
    // becomes 0, which is the main feed's category id and which the filter relies on.
    AdConfigHolder.selectedId = 0L;

    M3u8DownloadDao dao1 = BrowserDB.getInstance().getM3u8DownloadDao();
    dao1.getClass();
    androidx.room.RoomSQLiteQuery newsCategoryChecklist = RoomSQLiteQuery.acquire("select * from news_category ORDER BY order_num DESC", 0);
    RoomDatabase database = NewsTables.open(BrowserDB.getInstance());
    database.assertNotSuspendingTransaction();

    // Rows are mapped by column name and a non-zero select column becomes true; the cursor and the
    // query are released in finally even if the mapping throws.
    Cursor cursor = dj.o_2.i0(database, newsCategoryChecklist, false);
    ArrayList newsCategoryList2;
    try {
      int columnIndexOrThrow = v_2.r(cursor, "category_top_id");
      int columnIndexOrThrow2 = v_2.r(cursor, "category_id");
      int columnIndexOrThrow3 = v_2.r(cursor, "name");
      int columnIndexOrThrow4 = v_2.r(cursor, "order_num");
      int columnIndexOrThrow5 = v_2.r(cursor, "select");
      newsCategoryList2 = new ArrayList(cursor.getCount());
      while (cursor.moveToNext()) {
        long categoryTopId = cursor.getLong(columnIndexOrThrow);
        long categoryId = cursor.getLong(columnIndexOrThrow2);
        String name = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
        newsCategoryList2.add(new NewsCategory(categoryTopId, categoryId, name, cursor.getInt(columnIndexOrThrow4),
                                               cursor.getInt(columnIndexOrThrow5) != 0));
      }
    } finally {
      cursor.close();
      newsCategoryChecklist.release();
    }

    // Keep every category when the table is empty, else only those stored in it or currently selected
    ArrayList favouriteCategories = new ArrayList();
    for (Object category : selectedList) {
      NewsCategory category2 = (NewsCategory) category;
      boolean keep;
      // With at least one table row, the main feed always passes because selectedId is 0. For
      // example, rows with ids 101 and 301 keep the main feed, 101 and 301 and drop the other five
      // defaults.
      if (!newsCategoryList2.isEmpty()) {
        boolean found = false;
        for (Object checked : newsCategoryList2) {
          NewsCategory category3 = (NewsCategory) checked;
          if (category3.categoryId == category2.categoryId || AdConfigHolder.selectedId == category2.categoryId) {
            found = true;
            break;
          }
        }
        keep = found;
      } else {
        keep = true;
      }
      if (keep) favouriteCategories.add(category);
    }
    // postValue hands a copy of the filtered list to the main thread, so this job may run on a
    // background dispatcher.
    viewModel.categories.postValue(new ArrayList(favouriteCategories));
    return Unit.INSTANCE;
  }
}
