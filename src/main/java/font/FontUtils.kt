package font

import android.graphics.Typeface
import android.os.Build
import androidx.annotation.RequiresApi

/** Typefaces of the app's screens. */
object FontUtils {

    /** Title weight (bold). */
    const val TITLE_WEIGHT = 700

    /** The screen titles' face: the default family at [TITLE_WEIGHT] (weights need API 28). */
    @RequiresApi(Build.VERSION_CODES.P)
    @JvmStatic
    fun titleTypeface(): Typeface = Typeface.create(Typeface.DEFAULT, TITLE_WEIGHT, false)
}
