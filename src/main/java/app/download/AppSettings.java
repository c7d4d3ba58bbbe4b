/*
 * Mutable settings record with public fields; the constructor sets priority from
 * BookmarkFolderDefaults.folderColor for the app context, a random retryCount, the current time as
 * timeout and policy EXIST, while createdTime comes from a field initializer that runs first.
 */
package app.download;

import app.bookmark.BookmarkFolderDefaults;
import app.bookmark.DeleteStatus;
import app.domain.BrowserSyncManager;
import app.work.constraints2.AppContext;

public final class AppSettings {
    public String title = "";
    public String subtitle = "";
    public String folder = "";
    public String source = "";
    public String note = "";
    public long timeout;
    public boolean enabled;
    public DeleteStatus policy;
    public int priority;


    public long createdTime = BrowserSyncManager.getEnterRespSequence();
    public long lastUpdateTime;

    public long lastCheckTime;

    public int version = 1;
    public int retryCount;
    public long startTime;

    public AppSettings() {
        this.priority = BookmarkFolderDefaults.folderColor(AppContext.getContext());
        // Truncating Math.random() * 6 gives 0 to 5, e.g. 0.97 * 6 = 5.82 becomes 5.
        this.retryCount = (int) (Math.random() * 6);
        this.timeout = System.currentTimeMillis();
        this.policy = DeleteStatus.EXIST;
    }

}
