package v4

/** Told the height that the soft keyboard covers at the bottom of a window (0 when it is hidden). */
interface InsetListener {
    fun onBottomInsetChanged(bottomInset: Int)
}
