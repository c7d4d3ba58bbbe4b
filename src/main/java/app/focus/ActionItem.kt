package app.focus

import app.work.constraints2.AppContext

/**
 * One action of the QR result grid (open, copy, search, share, ...): its title and icon resources.
 */
data class ActionItem(val titleRes: Int, val iconRes: Int) {
    /** The title text, read from the app's resources. */
    val title: CharSequence get() = AppContext.get().getString(titleRes)
}
