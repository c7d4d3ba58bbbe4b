package app.ui.popup

/**
 * One entry of a popup or action menu: an icon (0 = none) and a title string resource.
 */
data class ActionItem(val iconRes: Int, val titleRes: Int) {
    /** The title string resource, under the name the file menu reads. */
    val labelRes: Int get() = titleRes

    /** The title string resource, for TextView.setText(int). */
    val text: Int get() = titleRes
}
