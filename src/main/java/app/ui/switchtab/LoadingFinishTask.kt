package app.ui.switchtab

import kotlinx.coroutines.CoroutineScope

/**
 * The block that [SwitchTabActivity2.updateButtonsState] launches when the last normal tab is
 * gone: runs [loadingFinishCoroutine] (a new-tab row, a blank tab, then the switcher closes).
 */
class LoadingFinishCoroutine(private val activity: SwitchTabActivity2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadingFinishCoroutine(activity)
}
