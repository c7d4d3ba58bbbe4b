/*
 * Handles clicks on the download help screen, one instance per button, chosen by mode. Mode 0
 * moves the help pager forward and mode 1 goes back as the back key does. Any other mode logs an
 * analytics event, opens a stored trial URL in a new web tab when one is set, sets result code 199
 * and closes the activity. invoke casts its argument to View and forwards it to handleClick in
 * every mode.
 */
package app.download.ui;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.ai.king.browser.ui.download.DownloadHelpActivity;

import app.config.KvStore;
import app.screenshot.TabManager;
import analytics.Analytics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DownloadHelpClickAction extends Lambda implements Function1 {
    public final int mode;

    public final DownloadHelpActivity activity;

    public DownloadHelpClickAction(DownloadHelpActivity downloadHelpActivity, int i) {
        super(1);
        this.mode = i;
        this.activity = downloadHelpActivity;
    }

    public final void handleClick(View view) {
        int i = mode;
        boolean isEmpty = true;
        DownloadHelpActivity downloadHelpActivity = this.activity;
        switch (i) {
            case 0:
                ViewPager2 viewPager2 = DownloadHelpActivity.bindingOf(downloadHelpActivity).viewPager;
                int currentItem = viewPager2.getCurrentItem();
                // The pager only advances from pages 0 to 2, so it stops at index 3; a click on
                // page 3 does nothing.
                if (currentItem < 3) {
                    viewPager2.setCurrentItem(currentItem + 1);
                    return;
                }
                return;
            case 1:
                downloadHelpActivity.onBackPressed();
                return;
            default:
                Analytics.reportEvent("Kib_How_download_click_try");
                String string = KvStore.getString("KEY_TRY_DOWNLOAD_URL", "");
                // A null string and an empty string both leave isEmpty true, so no tab is opened,
                // but the activity still sets its result and finishes.
                if (string != null && string.length() != 0) {
                    isEmpty = false;
                }
                if (!isEmpty) {
                    TabManager.addWebTab(TabManager.selectedIndex, string);
                }
                downloadHelpActivity.setResult(199);
                downloadHelpActivity.finish();
                return;
        }
    }

    @Override // lambda.LambdaBase, kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.mode;
        // Every branch does the same thing here; the real choice by mode is made inside
        // handleClick.
        switch (i) {
            case 0:
                handleClick((View) obj);
                return Unit.INSTANCE;
            case 1:
                handleClick((View) obj);
                return Unit.INSTANCE;
            default:
                handleClick((View) obj);
                return Unit.INSTANCE;
        }
    }
}
