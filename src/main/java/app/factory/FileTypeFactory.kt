package app.factory

import app.filetype.ApkType
import app.filetype.AudioType
import app.filetype.DocumentType
import app.filetype.FileCategory
import app.filetype.FileType
import app.filetype.ImageType
import app.filetype.MediaType
import app.filetype.VideoType

/** Makes the FileType item for a file of one category (its size, path, name and MIME type set by the caller). */
object FileTypeFactory {
    @JvmStatic
    fun create(category: FileCategory): FileType = when (category) {
        FileCategory.IMG -> ImageType()
        FileCategory.VIDEO -> VideoType()
        FileCategory.AUDIO -> AudioType()
        FileCategory.DOC -> DocumentType()
        FileCategory.APK -> ApkType()
        else -> MediaType(0)
    }
}
