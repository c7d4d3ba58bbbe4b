/*
 * Reads the dialog's selected tags and then switches to the main thread. RestoreTabsCoroutine
 * wraps the same call as a coroutine body that takes a scope and a continuation.
 */
package app.browser.settings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

suspend fun restoreTabs(fragment: OptionsDialog) {

    val adapter = fragment.adapter
    val selectedTags = adapter?.getSelectedItems()

    withContext(Dispatchers.Main) {

    }


}

/** The coroutine block that runs [restoreTabs] for [dialog] (launched on each option toggle). */
class RestoreTabsCoroutine(
    private val dialog: OptionsDialog,
    private val completion: kotlin.coroutines.Continuation<Any?>?
) : Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<Any?>, Any?> {

    /**
     * Starts restoreTabs directly on the given continuation without dispatching, and returns
     * COROUTINE_SUSPENDED if it suspends or its result otherwise.
     */
    override fun invoke(scope: kotlinx.coroutines.CoroutineScope, continuation: kotlin.coroutines.Continuation<Any?>): Any? =
        suspend { restoreTabs(dialog) }.startCoroutineUninterceptedOrReturn(continuation)
}
