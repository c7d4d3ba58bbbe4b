package app.res

import android.content.Context
import androidx.core.content.ContextCompat
import java.util.concurrent.Executor

/** Reads a colour resource in the context's theme, and gives the main-thread executor. */
object ColorResolver {
    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /** An executor that runs tasks on the context's main thread. */
    @JvmStatic
    fun getMainExecutor(context: Context): Executor = ContextCompat.getMainExecutor(context)
}
