package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The coroutine dispatchers the app runs its work on. */
object AppDispatchers {
    /** Disk and database work. */
    @JvmField
    val io: CoroutineDispatcher = Dispatchers.IO

    /** View work. */
    @JvmField
    val main: CoroutineDispatcher = Dispatchers.Main

    /** CPU work. */
    @JvmField
    val default: CoroutineDispatcher = Dispatchers.Default
}
