package app.widget

import android.view.View
import android.widget.RemoteViews
import com.ai.king.browser.R

/**
 * Layout changes of the pushes' custom views for Android 12+ with the system's own template,
 * which already draws the app icon, the time and the frame around them.
 */
object RemoteViewsUtil {
    /** Hides the line between the classic view's header and its body. */
    @JvmStatic
    fun hideSeparator(views: RemoteViews) {
        views.setViewVisibility(R.id.separator, View.GONE)
    }

    /** Takes the big news-style view's own inner padding off, as the system frame gives it one. */
    @JvmStatic
    fun resetLayout(views: RemoteViews) {
        views.setViewPadding(R.id.notify_content_layout, 0, 0, 0, 0)
    }
}

/** Compacts a small push view inside the system template: its own time line is left out. */
fun RemoteViews.compactLayout() {
    setViewVisibility(R.id.time, View.GONE)
}

/** The clean push's name for [compactLayout]. */
fun RemoteViews.compact() = compactLayout()
