package actions

import android.view.View
import ads.AdManager

/** Click actions of the test screen shared as constants. */
object ClickActions {

    /** Loads every ad placement again (the mediation test button). */
    @JvmField
    val TEST_TOPON_CLICK: (View) -> Unit = { AdManager.preloadAll() }

    /** Crashes the app on purpose, to test crash reporting. */
    @JvmField
    val CRASH_CLICK: (View) -> Unit = { throw RuntimeException("Test crash") }
}
