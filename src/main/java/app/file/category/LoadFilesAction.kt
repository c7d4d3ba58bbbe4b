/*
 * Loads one file category from the cached file table and publishes it to the view model. loadFiles
 * queries by the extension set for the type on the IO dispatcher, converts rows whose file still
 * exists and deletes the rest from the table. It hands the list to a type 0 FileListCollector, and
 * LoadFilesAction wraps that call as a coroutine block.
 */
package app.file.category

import app.download.FileData
import app.filetype.ApkType
import app.filetype.ArchiveType
import app.filetype.AudioType
import app.filetype.DocumentType
import app.filetype.FileType
import app.filetype.ImageType
import app.filetype.VideoType
import com.ai.king.browser.db.BrowserDB
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

suspend fun FileCategoryViewModel.loadFiles(type: Int) {
    // No catch is applied, so an exception from the query, the delete or toFileType reaches the
    // suspending caller.
    flow {
        // Types 0, 1, 2, 4 and 5 select images, videos, AudioType.mp3Extensions, APKs and
        // archives; 3 and any other value load documents.
        val list = when (type) {
            0 -> {
                BrowserDB.AUTO_MIGRATION_2.getAggregationGarbageDao().getCacheDao().getFilesByExtensions(
                    ImageType.imageExtensions)
            }

            1 -> {
                BrowserDB.AUTO_MIGRATION_2.getAggregationGarbageDao().getCacheDao().getFilesByExtensions(
                    VideoType.videoExtensions)
            }

            2 -> {
                BrowserDB.AUTO_MIGRATION_2.getAggregationGarbageDao().getCacheDao().getFilesByExtensions(
                    AudioType.mp3Extensions)
            }

            4 -> {
                BrowserDB.AUTO_MIGRATION_2.getAggregationGarbageDao().getCacheDao().getFilesByExtensions(
                    ApkType.extensions)
            }

            5 -> {
                BrowserDB.AUTO_MIGRATION_2.getAggregationGarbageDao().getCacheDao().getFilesByExtensions(
                    ArchiveType.archiveExtensions)
            }

            else -> {
                BrowserDB.AUTO_MIGRATION_2.getAggregationGarbageDao().getCacheDao().getFilesByExtensions(
                    DocumentType.documentExtensions)
            }
        }
        val files = ArrayList<FileType>()
        val removed = ArrayList<FileData>()
        list.forEach {
            if (File(it.data).exists()) {
                files.add(toFileType(it))
            } else {
                removed.add(it)
            }
        }

        // Rows for missing files are removed, so later loads do not test them again; the call runs
        // even when the list is empty.
        BrowserDB.AUTO_MIGRATION_2.getAggregationGarbageDao().getCacheDao().delete(removed)

        // Emit the transformed list.
        emit(files)
    }
        .flowOn(Dispatchers.IO)
        .collect(FileListCollector(this@loadFiles, 0))
}

/** A category's load as the coroutine block FileCategoryActivity launches in the view model's scope. */
class LoadFilesAction(
    private val type: Int,
    private val viewModel: FileCategoryViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<Any?>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        viewModel.loadFiles(type)
    }
}
