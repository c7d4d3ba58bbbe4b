package ads

/**
 * Told when an insert (full-screen) ad that a push opened has closed, so the screen the push
 * named can be shown after it; the messaging service holds the one waiting callback.
 */
fun interface InsertAdCallback {
    fun onInsertAdClosed()
}
