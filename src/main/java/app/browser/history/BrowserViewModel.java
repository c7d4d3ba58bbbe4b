/*
 * Holds data for a browsing-history screen: two DAOs, each built on its first getValue(), and
 * three LiveData holders that stay empty until something posts to them.
 */
package app.browser.history;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.background2.StartupTask;
import app.download.BookmarkDao;
import app.download.WebHistoryDao;

public final class BrowserViewModel extends ViewModel {

    public final Lazy<BookmarkDao> lazyTitles = (Lazy) LazyKt.lazy(StartupTask.TASK_21);
    /**
     * WebHistorySyncContinuation reads this one to delete stored rows.
     */
    public final Lazy<WebHistoryDao> lazyUrls = (Lazy) LazyKt.lazy(StartupTask.TASK_22);

    public final MutableLiveData dataLive = new MutableLiveData();
    public final MutableLiveData stateLive = new MutableLiveData();
    public final MutableLiveData eventLive = new MutableLiveData();
}
