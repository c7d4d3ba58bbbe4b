package app.screenshot

import app.work.constraints2.AppContext
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * Deletes the saved state and the picture of each tab in [entries] (the private tabs, which must
 * not outlive the session). The continuation argument is unused.
 */
class DeleteTabFilesJob(
    private val entries: ObjectRef<ArrayList<ShotEntry>>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dir = AppContext.application().filesDir
        entries.element.forEach { entry ->
            File(dir, "BUNDLE_SAVE_" + entry.shotId).delete()
            File(dir, "BUNDLE_SHOT_" + entry.shotId).delete()
        }
    }
}
