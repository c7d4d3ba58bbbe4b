package files

import java.io.File

/** File path helpers. */
object PathUtils {
    /** [path] without "." and ".." steps, repeated or trailing separators. */
    @JvmStatic
    fun normalize(path: String): String = File(path).normalize().path.trimEnd(File.separatorChar).ifEmpty { File.separator }
}
