package bookmark

import android.text.InputFilter
import android.text.Spanned

/** Keeps folder names to one line and free of path separators. */
class FolderNameFilter : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val typed = source.subSequence(start, end)
        if (typed.none { it in FORBIDDEN }) return null
        return typed.filterNot { it in FORBIDDEN }
    }

    private companion object {
        const val FORBIDDEN = "/\\\n\r"
    }
}
