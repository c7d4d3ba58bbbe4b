package app.download2

import app.config.ScreenUtils
import app.coroutine.CoroutineLauncher
import app.download3.DownloadCallback
import app.download4.DownloadTask
import app.download4.SpeedInfo

class M3u8ProgressCallback : DownloadCallback() {
    
    var hasStarted = false
    
    companion object {
        /**
         * The update runs in its own coroutine in ScreenUtils.scope, so this returns before the
         * row is written.
         */
        fun startProgress(task: DownloadTask?, speedInfo: SpeedInfo, state: Int) {
            CoroutineLauncher.launch(ScreenUtils.scope) {
                ProgressUpdateJob(task, speedInfo, state).run()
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
