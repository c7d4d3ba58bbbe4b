package sl

import java.io.File
import java.io.FileInputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Static helpers the decompiled code calls under an obfuscated name: zipping, state checks, asset text. */
object c0_2 {

    /**
     * Writes [dir] into [zip] with entry names starting with [prefix], folders recursively
     * ("a/b.txt"). Returns false when a file can't be read or written.
     */
    @JvmStatic
    fun X(dir: File, prefix: String, zip: ZipOutputStream): Boolean {
        return try {
            if (dir.isDirectory) {
                val children = dir.listFiles() ?: return false
                if (prefix.isNotEmpty()) {
                    zip.putNextEntry(ZipEntry(prefix))
                    zip.closeEntry()
                }
                children.all { child ->
                    if (child.isDirectory) X(child, prefix + child.name + "/", zip)
                    else X(child, prefix, zip)
                }
            } else {
                zip.putNextEntry(ZipEntry(prefix + dir.name))
                FileInputStream(dir).use { it.copyTo(zip) }
                zip.closeEntry()
                true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /** Preconditions.checkState: throws IllegalStateException with [message] when [condition] is false. */
    @JvmStatic
    fun n(message: String, condition: Boolean) {
        if (!condition) throw IllegalStateException(message)
    }

    /** The JSON held in an asset's text: a leading byte-order mark and surrounding blanks removed. */
    @JvmStatic
    fun q(text: String): String = text.removePrefix("\uFEFF").trim()
}
