package fonts

import android.graphics.Typeface

/** The typefaces of the weather screen's headings. */
object TypefaceProvider {
    /** The medium-weight sans-serif face. */
    fun getMediumTypeface(): Typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
}
