package util

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/** The application-wide coroutine scope (ViewUtils.appScope): work launched here outlives screens. */
object AppScope : CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = ViewUtils.appScope().coroutineContext

    @JvmStatic
    val scope: CoroutineScope
        get() = this
}
