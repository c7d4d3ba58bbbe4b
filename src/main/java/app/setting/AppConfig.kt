package app.setting

import android.content.Context
import android.widget.RemoteViews
import app.workdb.ActivityNavigator

/**
 * Push styling switches: on Android 12+ the system template frames the pushes, and their titles
 * take the colour of the system's light or dark theme.
 */
object AppConfig {
    /** Whether the news-style pushes use the design for the system template. */
    @JvmStatic
    fun ramNewDesign(): Boolean = ActivityNavigator.isEnabled()

    @JvmStatic
    fun getInstance(context: Context): TitleStyle = TitleStyle(context)

    /** Applies the theme's title colour to a push view. */
    class TitleStyle(context: Context) {
        private val theme = ActivityNavigator.forContext(context)

        fun applyTitleStyle(views: RemoteViews, viewId: Int) {
            theme.applyTheme(views, viewId)
        }
    }
}
