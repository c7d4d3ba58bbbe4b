/*
 * Deletes a file from disk, rescans its parent folder and drops its database row on the IO
 * dispatcher, then hands off to ActionTask kind 0, which broadcasts the deletion and runs onDone.
 */
package app.browser.tasks

import app.filetype.FileType
import app.util.FileUtil
import com.ai.king.browser.db.BrowserDB
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

suspend fun loadSession(request: FileType, onDone: (() -> Unit)?) {
    flow {
        FileUtil.deleteFile(request.path)
        MediaCacheScanner.scanPaths(File(request.path).getParent())
        BrowserDB.AUTO_MIGRATION_2.getAggregationGarbageDao().getFileDao().deleteByPath(request.path)
        emit(Unit)
    }.flowOn(Dispatchers.IO).collect(ActionTask(0, request, onDone))
}
