package files

import app.filetype.ApkType
import app.filetype.ArchiveType
import app.filetype.AudioType
import app.filetype.DocumentType
import app.filetype.ImageType
import app.filetype.VideoType

/** Every file extension the app sorts into a category: image, video, document, audio, APK, archive. */
object FileTypes {

    @JvmField
    val extensions: Set<String> = LinkedHashSet<String>().apply {
        addAll(ImageType.imageExtensions)
        addAll(VideoType.videoExtensions)
        addAll(DocumentType.documentExtensions)
        addAll(AudioType.audioExtensions)
        addAll(ApkType.extensions)
        addAll(ArchiveType.archiveExtensions)
    }
}
