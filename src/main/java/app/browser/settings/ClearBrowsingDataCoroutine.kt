package app.browser.settings

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The coroutine block the options dialog's confirm launches with the chosen [items]: runs the
 * dialog's clear-and-restore step ([restoreTabs]), which reads the same selection from the
 * dialog's adapter.
 */
class ClearBrowsingDataCoroutine(
    private val dialog: OptionsDialog,
    val items: ArrayList<*>?,
    private val completion: Continuation<Any?>?
) : Function2<CoroutineScope, Continuation<Any?>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Any?>): Any? =
        suspend { restoreTabs(dialog) }.startCoroutineUninterceptedOrReturn(continuation)
}
