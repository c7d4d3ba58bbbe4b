package app.browser.history;

import androidx.lifecycle.h0_2;
import androidx.lifecycle.z0_2;

import oi.j_2;
import oi.k_2;

import app.background2.StartupTask;

/**
 * lazyUrls must yield a WebHistoryDao, because WebHistorySyncContinuation casts its value to that
 * type.
 */
public final class BrowserViewModel extends z0_2 {

    public final j_2 lazyTitles = k_2.a(StartupTask.TASK_21);
    public final j_2 lazyUrls = k_2.a(StartupTask.TASK_22);

    public final h0_2 stateLive = new h0_2();
    public final h0_2 eventLive = new h0_2();
}
