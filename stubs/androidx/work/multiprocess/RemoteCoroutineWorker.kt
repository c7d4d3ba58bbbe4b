// Local stand-in for androidx.work:work-multiprocess (not served): a RemoteCoroutineWorker that
// runs its doRemoteWork in this process, on the served WorkManager's ListenableWorker, in a
// coroutine that is cancelled when WorkManager stops the work. The job and the result future keep
// the shrunk names w and x that the app's code reads.
package androidx.work.multiprocess

import android.content.Context
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class RemoteCoroutineWorker(context: Context, parameters: WorkerParameters) :
    ListenableWorker(context, parameters) {

    /** The job that doRemoteWork runs in. */
    @JvmField
    val w: CompletableJob = Job()

    /** The work's result; cancelling it cancels the job. */
    @JvmField
    val x: SettableFuture<Result> = SettableFuture.create()

    init {
        x.addListener({ if (x.isCancelled) w.cancel() }, taskExecutor.serialTaskExecutor)
    }

    abstract suspend fun doRemoteWork(): Result

    fun startRemoteWork(): ListenableFuture<Result> {
        CoroutineScope(Dispatchers.Default + w).launch {
            try {
                x.set(doRemoteWork())
            } catch (t: Throwable) {
                x.setException(t)
            }
        }
        return x
    }

    final override fun startWork(): ListenableFuture<Result> = startRemoteWork()

    final override fun onStopped() {
        super.onStopped()
        x.cancel(true)
    }
}
