package app.file.category

import android.app.Activity
import app.browser.tasks.MediaCacheScanner
import app.filetype.ApkType
import app.filetype.ArchiveType
import app.filetype.AudioType
import app.filetype.DocumentType
import app.filetype.ImageType
import app.filetype.VideoType

/** Every extension the media scan keeps: images, videos, documents, audio, APKs and archives. */
val MediaCacheScanner.extensions: Set<String?>
    get() = LinkedHashSet<String?>().apply {
        addAll(ImageType.imageExtensions)
        addAll(VideoType.videoExtensions)
        addAll(DocumentType.documentExtensions)
        addAll(AudioType.audioExtensions)
        addAll(ApkType.extensions)
        addAll(ArchiveType.archiveExtensions)
    }

/** Scans shared storage into the FileData cache (the scanner's refreshCache). */
suspend fun MediaCacheScanner.scanFiles() = refreshCache()

/** Shares the files; without an activity there is nothing to start the chooser from. */
fun MediaCacheScanner.shareFiles(activity: Activity?, pathList: List<String?>) {
    if (activity != null) shareFiles(activity, pathList)
}
