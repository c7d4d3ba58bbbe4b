package util

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * The application-wide coroutine scope: work launched here outlives screens. It runs off the main
 * thread (ViewUtils.ioScope), as its callers' database, file and network work needs; they touch
 * views only through withContext(Dispatchers.Main).
 */
object AppScope : CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = ViewUtils.ioScope().coroutineContext

    @JvmStatic
    val scope: CoroutineScope
        get() = this
}
