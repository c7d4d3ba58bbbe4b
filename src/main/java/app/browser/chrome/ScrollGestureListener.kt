/*
 * Records the page's vertical scroll position on the bound fragment whenever the web view is
 * dragged more than 10 pixels in one scroll event. Each such step moves lastScrollY into
 * previousScrollY, stores the projected new offset, and restarts a 300 ms timer on the fragment's
 * handler, so the idle runnable fires only once scrolling pauses.
 */
package app.browser.chrome

import android.view.GestureDetector
import android.view.MotionEvent
import android.webkit.WebView
import kotlin.math.abs

/**
 * 网页竖向滑动时，把滚动位置同步给绑定的页面
 */
class ScrollGestureListener(
    val host: WebViewHost,
    val webView: WebView,
) : GestureDetector.SimpleOnGestureListener() {
    override fun onScroll(
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float,
    ): Boolean {
        // Steps of 10 px or less are ignored, so small jitter neither updates the positions nor
        // restarts the timer.
        if (abs(distanceY) > 10) {
            if (distanceY > 0) {
                host.bridge?.let { webFragment ->
                    val scrollY = webView.scrollY
                    val fragment = webFragment.fragment
                    fragment.previousScrollY = fragment.lastScrollY
                    val handler = fragment.handler
                    val runnable = fragment.scrollIdleRunnable
                    // 滚动停止 300ms 后再执行
                    handler.removeCallbacks(runnable)
                    handler.postDelayed(runnable, 300L)
                    // A positive distanceY scrolls the content down, so the target is the current
                    // offset plus the step: scrollY 400 and distanceY 25 give 425.
                    fragment.lastScrollY = scrollY + distanceY.toInt()
                }
            } else if (distanceY < 0) {
                host.bridge?.let { webFragment ->
                    val scrollY = webView.scrollY
                    val fragment = webFragment.fragment
                    fragment.previousScrollY = fragment.lastScrollY
                    val handler = fragment.handler
                    val runnable = fragment.scrollIdleRunnable
                    handler.removeCallbacks(runnable)
                    handler.postDelayed(runnable, 300L)
                    // Clamped so the stored offset never goes below the top: scrollY 5 and
                    // distanceY -20 give max(0, -15) = 0.
                    fragment.lastScrollY = kotlin.math.max(0, scrollY + distanceY.toInt())
                }
            }
        }
        return super.onScroll(e1, e2, distanceX, distanceY)
    }
}
