package app.config

import android.content.res.Resources
import android.util.TypedValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object ScreenUtils {
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others started in this
     * scope.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun getScreenHeight(): Int {
        val displayMetrics = Resources.getSystem().displayMetrics
        return displayMetrics.heightPixels
    }

    /**
     * The result is truncated, not rounded: 10 dp at density 2.75 gives 27.5 px, returned as 27.
     */
    @JvmStatic
    fun Number.dpToPx(): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics).toInt()
    }

    /** The app-wide scope: work started here outlives the screen that started it. */
    val appScope: CoroutineScope
        get() = util.ViewUtils.appScope()

    @JvmName("dpToPxOf")
    fun dpToPx(value: Number): Int = value.dpToPx()

    /** A fractional dp value (such as 3.2) in whole pixels. */
    fun dpToPxDecimal(value: Double): Int = value.dpToPx()
}
