package app.style

import android.content.Context
import androidx.appcompat.view.ContextThemeWrapper

/** Loads one item style of a calendar theme: the context themed with [styleRes], or null for none (0). */
object ResourceLoader {
    @JvmStatic
    fun load(styleRes: Int, context: Context): Context? =
        if (styleRes == 0) null else ContextThemeWrapper(context, styleRes)
}
