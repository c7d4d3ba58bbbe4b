package clean

import com.ai.king.browser.ui.garbage.ui.GarbageNextActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Deletes the clean screen's chosen files (it is launched on the IO dispatcher). */
class GarbageFileDeleteCoroutine(
    private val activity: GarbageNextActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        GarbageNextActivity.deleteCachedFiles(activity)
    }
}
