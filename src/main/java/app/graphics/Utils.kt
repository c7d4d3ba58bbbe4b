package app.graphics

import android.graphics.Bitmap
import android.graphics.Typeface

/** Text drawn into bitmaps for the pushes' figures (the same drawing as AnalyticsHelper.renderTextBitmap). */
class Utils private constructor() {

    /** [text] in [color] at [textSize] px in [typeface], bold when asked. */
    fun drawText(text: String, color: Int, textSize: Number, typeface: Typeface?, bold: Boolean): Bitmap =
        AnalyticsHelper.renderTextBitmap(text, color, textSize, typeface, bold)

    companion object {
        private val instance = Utils()

        @JvmStatic
        fun getInstance(): Utils = instance
    }
}
