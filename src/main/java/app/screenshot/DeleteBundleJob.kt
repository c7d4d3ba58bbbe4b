package app.screenshot

import app.work.constraints2.AppContext
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.coroutines.Continuation

/**
 * Deletes the saved web state [fileName] of a tab that shows no page any more, so that selecting
 * the tab again opens the home view. The continuation argument is unused.
 */
class DeleteBundleJob(
    private val fileName: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        File(AppContext.application().filesDir, fileName).delete()
    }
}
