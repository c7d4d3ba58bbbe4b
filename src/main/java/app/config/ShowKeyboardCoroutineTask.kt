package app.config

import android.content.Context
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The coroutine body that shows the soft keyboard for [view] after a short delay (see showKeyboard). */
class ShowKeyboardCoroutine @JvmOverloads constructor(
    private val context: Context,
    private val view: View,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        showKeyboard(context, view)
    }
}
