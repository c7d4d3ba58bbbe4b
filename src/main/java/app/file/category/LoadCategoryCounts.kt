/*
 * Produces the only emission of the category-summary flow: storage shares from the fragment, then
 * per-type file counts from six BrowserDB count queries, each taking one extension list. It runs
 * inside the flow built by CategoryLoadLambda, so on Dispatchers.IO.
 */
package app.file.category

import com.ai.king.browser.db.BrowserDB
import kotlinx.coroutines.flow.FlowCollector
import app.filetype.AudioType
import app.filetype.DocumentType
import app.filetype.ImageType
import app.filetype.ArchiveType
import app.filetype.VideoType
import app.filetype.ApkType

class LoadCategoryCounts(val fragment: FileCategoryFragment) {
    suspend fun create(it: FlowCollector<Any?>) {
        val storageShares = fragment.loadStorageShares()

        var imagesFiles = BrowserDB.get().newsCategoryDao().getCount(ImageType.imageExtensions)
        var videosFiles = BrowserDB.get().newsCategoryDao().getCount(VideoType.videoExtensions)
        var apksFiles = BrowserDB.get().newsCategoryDao().getCount(ApkType.extensions)
        var audiosFiles = BrowserDB.get().newsCategoryDao().getCount(AudioType.audioExtensions)
        var archievesFiles = BrowserDB.get().newsCategoryDao().getCount(ArchiveType.archiveExtensions)
        var documentsFiles = BrowserDB.get().newsCategoryDao().getCount(DocumentType.documentExtensions)

        // Counts are emitted as images, videos, documents, apks, audios, archives, which is not
        // the query order; SummaryAdapter.counts receives this order unchanged.
        it.emit(Pair(storageShares, arrayListOf(imagesFiles, videosFiles, documentsFiles, apksFiles, audiosFiles, archievesFiles)))
    }
}
