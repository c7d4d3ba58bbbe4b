/*
 * Updates the download help screen each time the pager settles on a page. It first sets button
 * visibility and the caption by position. The first page hides prev and try, the last page
 * (imageIds.size() - 1) hides next and shows try, and middle pages show prev and next. It then
 * restarts a hand animation at a point specific to the page and logs an analytics event for pages
 * 0 to 3.
 */
package app.download.ui;

import androidx.viewpager2.widget.ViewPager2;

import com.ai.king.browser.ui.download.DownloadHelpActivity;

import analytics.Analytics;

public final class DownloadHelpPageListener extends ViewPager2.OnPageChangeCallback {
    public final DownloadHelpActivity activity;

    public DownloadHelpPageListener(DownloadHelpActivity downloadHelpActivity) {
        this.activity = downloadHelpActivity;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int i) {
        DownloadHelpActivity downloadHelpActivity = this.activity;
        // The first-page test is checked before the last-page test, so with a single image page 0
        // still shows next and hides try.
        if (i == 0) {
            // The visibility codes are the View constants: 0 is visible, 4 is invisible but still
            // takes up space, and 8 is gone.
            DownloadHelpActivity.bindingOf(downloadHelpActivity).prevButton.setVisibility(4);
            downloadHelpActivity.getBinding().nextButton.setVisibility(0);
            downloadHelpActivity.getBinding().tryButton.setVisibility(8);
            downloadHelpActivity.getBinding().actionText.setText(2131820926);
        } else if (i == downloadHelpActivity.imageIds.size() - 1) {
            downloadHelpActivity.getBinding().prevButton.setVisibility(0);
            downloadHelpActivity.getBinding().nextButton.setVisibility(4);
            downloadHelpActivity.getBinding().tryButton.setVisibility(0);
            downloadHelpActivity.getBinding().actionText.setText(2131820929);
        } else {
            downloadHelpActivity.getBinding().prevButton.setVisibility(0);
            downloadHelpActivity.getBinding().nextButton.setVisibility(0);
            downloadHelpActivity.getBinding().tryButton.setVisibility(8);
            // Among the middle pages only page 1 has its own caption; every other middle page
            // shares a single caption.
            if (i == 1) {
                downloadHelpActivity.getBinding().actionText.setText(2131820927);
            } else {
                downloadHelpActivity.getBinding().actionText.setText(2131820928);
            }
        }
        // Cancelling first stops the animation left over from the previous page. The view is made
        // visible for every page, but only pages 0 to 3 give it a new position and replay it. On
        // later pages it stays where it was, stopped.
        DownloadHelpActivity.bindingOf(downloadHelpActivity).handAnimation.cancelAnimation();
        downloadHelpActivity.getBinding().handAnimation.setVisibility(0);
        if (i == 0) {
            Analytics.reportEvent("Kib_How_download_1");
            // The coordinates scale with the pager so the hand keeps the same relative spot. x is
            // width * 122 / 334 in integer maths, so a pager 668 px wide gives x = 244. Every page
            // divides by 334 for x and 330 for y.
            downloadHelpActivity.getBinding().handAnimation.setX(downloadHelpActivity.getBinding().viewPager.getWidth() * 122 / 334);
            downloadHelpActivity.getBinding().handAnimation.setY(downloadHelpActivity.getBinding().viewPager.getHeight() * 63 / 330);
            downloadHelpActivity.getBinding().handAnimation.playAnimation();
        } else if (i == 1) {
            Analytics.reportEvent("Kib_How_download_2");
            downloadHelpActivity.getBinding().handAnimation.setX(downloadHelpActivity.getBinding().viewPager.getWidth() * 220 / 334);
            downloadHelpActivity.getBinding().handAnimation.setY(downloadHelpActivity.getBinding().viewPager.getHeight() * 126 / 330);
            downloadHelpActivity.getBinding().handAnimation.playAnimation();
        } else if (i == 2) {
            Analytics.reportEvent("Kib_How_download_3");
            downloadHelpActivity.getBinding().handAnimation.setX(downloadHelpActivity.getBinding().viewPager.getWidth() * 193 / 334);
            downloadHelpActivity.getBinding().handAnimation.setY(downloadHelpActivity.getBinding().viewPager.getHeight() * 54 / 330);
            downloadHelpActivity.getBinding().handAnimation.playAnimation();
        } else if (i == 3) {
            Analytics.reportEvent("Kib_How_download_4");
            downloadHelpActivity.getBinding().handAnimation.setX(downloadHelpActivity.getBinding().viewPager.getWidth() * 229 / 334);
            downloadHelpActivity.getBinding().handAnimation.setY(downloadHelpActivity.getBinding().viewPager.getHeight() * 220 / 330);
            downloadHelpActivity.getBinding().handAnimation.playAnimation();
        }
    }
}
