package app.navi

import app.download.Draft
import app.navigation.NavigationManager
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * Stores the quick links in the order that a drag left them (their pageCount holds the new
 * index). The continuation argument is unused.
 */
class NavigationSaveCoroutine(
    private val drafts: ObjectRef<ArrayList<Draft>>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        NavigationManager.saveNavigations(drafts.element)
    }
}
