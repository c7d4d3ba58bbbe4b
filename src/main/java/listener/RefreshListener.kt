package listener

/** Told when the soft keyboard's height changes (0 when it closes), so a screen can move its input bar. */
fun interface RefreshListener {
    fun onHeightChanged(height: Int)
}
