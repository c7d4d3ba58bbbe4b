package app.download2

import app.config.ScreenUtils
import app.coroutine.CoroutineLauncher
import app.download3.DownloadCallback
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator as SpeedInfo
import kotlinx.coroutines.Dispatchers

class M3u8ProgressCallback : DownloadCallback() {
    
    var hasStarted = false
    
    /** Writes the task's progress row with [state] (2 running, 3 paused, 4 done, 9 failed). */
    fun startProgress(task: DownloadTask?, speedInfo: SpeedInfo, state: Int) = Companion.startProgress(task, speedInfo, state)

    companion object {
        fun notifyDownloadProgress(task: DownloadTask?, speedInfo: SpeedInfo, state: Int) = startProgress(task, speedInfo, state)

        fun notifyProgress(task: DownloadTask?, speedInfo: SpeedInfo, state: Int) = startProgress(task, speedInfo, state)

        /** One IO worker at a time, in call order: the last state asked for (finished, failed) is the last written. */
        private val rowWrites = Dispatchers.IO.limitedParallelism(1)

        /**
         * The update runs in its own coroutine in ScreenUtils.scope, so this returns before the
         * row is written.
         */
        fun startProgress(task: DownloadTask?, speedInfo: SpeedInfo, state: Int) {
            CoroutineLauncher.launch(ScreenUtils.scope, rowWrites) {
                ProgressUpdateJob(task, speedInfo, state).run()
            }
        }

        /** Writes the task's total size and file path into its row (SaveDownloadRecordJob), in turn with the progress writes. */
        fun saveRecord(task: DownloadTask) {
            CoroutineLauncher.launch(ScreenUtils.scope, rowWrites) {
                SaveDownloadRecordJob(task).invokeSuspend()
            }
        }
    }
    
    /**
     * Starting a task writes nothing; progress reaches the database only through startProgress.
     */
    override fun onStart(task: DownloadTask) {
    }
    
    override fun onResponseHeaders(
        task: DownloadTask, 
        statusCode: Int, 
        retryCount: Int, 
        responseHeaderFields: Map<*, *>
    ) {
        // The values are read but not used
        val fileName = task.info?.filename
        val totalLength = task.info?.totalLength
        val totalOffset = task.info?.totalOffset
    }
    
    override fun onRequestHeaders(
        task: DownloadTask, 
        statusCode: Int, 
        requestHeaderFields: Map<*, *>
    ) {
        // The values are read but not used
        val fileName = task.info?.filename
        val totalLength = task.info?.totalLength
        val totalOffset = task.info?.totalOffset
    }
}
