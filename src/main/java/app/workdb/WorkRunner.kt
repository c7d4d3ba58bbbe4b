package app.workdb

import android.content.Context
import androidx.work.WorkManager
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Runs chains of work requests through WorkManager; enqueueing runs on [taskExecutor], off the caller's thread. */
class WorkRunner(context: Context) {
    val context: Context = context.applicationContext ?: context

    @JvmField
    val taskExecutor: Executor = Executors.newSingleThreadExecutor()

    val workManager: WorkManager
        get() = WorkManager.getInstance(context)
}
