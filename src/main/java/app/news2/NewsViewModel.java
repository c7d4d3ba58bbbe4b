package app.news2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import app.config.ScreenUtils;
import app.util.AdConfigHolder;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.reflect.KProperty;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlinx.coroutines.Dispatchers;

public final class NewsViewModel extends ViewModel {
  /**
   * Entry 0 is the descriptor passed to newsIdProperty in getNewsId.
   */
  public static final KProperty[] NEWS_ID_PROPERTIES = {
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(NewsViewModel.class, "newsId", "getNewsId()J", 0))
  };
  public final MutableLiveData<java.util.List<app.download.NewsCategory>> categories = new MutableLiveData<>();
  public final MutableLiveData newsList = new MutableLiveData();
  public final ReadWriteProperty newsIdProperty;
  public final MutableLiveData resetSignal;
  public Long lastNewsId;
  public int loadCount;

  public NewsViewModel() {
    // Delegate backing the newsId property
    Delegates.INSTANCE.getClass();
    this.newsIdProperty = Delegates.INSTANCE.notNull();

    this.resetSignal = new MutableLiveData();
  }

  /** Launches the reload job only when the selected id equals the last news id. */
  public final void checkAndReloadNews() {
    // Reload runs only when both ids match; a null lastNewsId never triggers it.
    final long selectedId = AdConfigHolder.selectedId;
    Long savedId = lastNewsId;
    if (savedId != null && selectedId == savedId.longValue())
      u.c_2.F(
          ScreenUtils.INSTANCE.getScope(), Dispatchers.getIO(), new TabAdapter(this, null), 2);
  }

  /** How many further pages the list asked for since its last reload. */
  public int loadMoreCount;

  /** The id of the article whose full content the detail page asks for. */
  public long newsId2;

  /** Further pages asked for since the last reload; an empty page is asked past at most a few times. */
  public final int getRequestCount() {
    return loadMoreCount;
  }

  public final long getNewsId2() {
    return newsId2;
  }

  public final void setNewsId(long newsId) {
    KProperty property = NEWS_ID_PROPERTIES[0];
    this.newsIdProperty.setValue(this, property, newsId);
    this.newsId2 = newsId;
  }

  /** Reloads the list when its category is the selected page (see checkAndReloadNews). */
  public final void reloadIfSelected() {
    checkAndReloadNews();
  }

  public final long getNewsId() {
    KProperty property = NEWS_ID_PROPERTIES[0];
    // Reads through the delegate with this instance and the newsId descriptor.
    return ((Number) this.newsIdProperty.getValue(this, property)).longValue();
  }
}
