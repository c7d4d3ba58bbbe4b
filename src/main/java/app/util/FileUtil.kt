package app.util

import java.io.File

/** File-system helpers shared by downloads, media scans, screenshots and feedback: delete, copy, sizes, names. */
object FileUtil {

    /** The file a path names, or null for a null or blank path; "file://" paths are accepted. */
    @JvmStatic
    fun toFile(path: String?): File? {
        if (path.isNullOrBlank()) return null
        return File(path.removePrefix("file://"))
    }

    /** Deletes a file, or a folder with everything in it; true when nothing is left there. */
    @JvmStatic
    fun delete(file: File?): Boolean {
        file ?: return false
        if (!file.exists()) return true
        return if (file.isDirectory) deleteDirectory(file) else file.delete()
    }

    @JvmStatic
    fun delete(path: String?): Boolean = delete(toFile(path))

    @JvmStatic
    fun deleteFile(file: File?): Boolean = delete(file)

    @JvmStatic
    fun deleteFile(path: String?): Boolean = delete(toFile(path))

    /** Deletes a folder and its contents, depth first. */
    @JvmStatic
    fun deleteDirectory(dir: File?): Boolean {
        dir ?: return false
        if (!dir.exists()) return true
        return dir.deleteRecursively()
    }

    /** Makes sure the folder at path exists and is empty. */
    @JvmStatic
    fun prepareDir(path: String?): File? {
        val dir = toFile(path) ?: return null
        if (dir.exists()) dir.listFiles()?.forEach { delete(it) } else dir.mkdirs()
        return dir
    }

    @JvmStatic
    fun copyFile(source: File, target: File): Boolean = try {
        target.parentFile?.mkdirs()
        source.copyTo(target, overwrite = true)
        true
    } catch (e: Exception) {
        false
    }

    @JvmStatic
    fun copyDirectory(source: File, target: File): Boolean = try {
        source.copyRecursively(target, overwrite = true)
    } catch (e: Exception) {
        false
    }

    /** The size in bytes of a file, or of everything under a folder. */
    @JvmStatic
    fun getFolderSize(path: String?): Long {
        val file = toFile(path) ?: return 0L
        if (!file.exists()) return 0L
        if (file.isFile) return file.length()
        return file.walkTopDown().filter { it.isFile }.sumOf { it.length() }
    }

    @JvmStatic
    fun folderSize(path: String?): Long = getFolderSize(path)

    /** The extension after the last dot of a name or path, lower case, without the dot; "" when there is none. */
    @JvmStatic
    fun getFileExtension(name: String?): String {
        if (name.isNullOrEmpty()) return ""
        val fileName = name.substringAfterLast('/')
        val dot = fileName.lastIndexOf('.')
        return if (dot < 0 || dot == fileName.length - 1) "" else fileName.substring(dot + 1).lowercase()
    }

    @JvmStatic
    fun extensionOf(name: String?): String = getFileExtension(name)

    /**
     * The type key of a file as the file lists keep it in FileType.mimeType: its lowercase
     * extension (what the image, video and icon lookups compare with), or null when it has none.
     */
    @JvmStatic
    fun getMimeType(name: String?): String? = getFileExtension(name).ifEmpty { null }
}
