package app.bookmark

/** Turns one file path into the path list that the share helpers take. */
object BookmarkUtils {
    /** A list holding [path] alone. */
    @JvmStatic
    fun listOf(path: String?): List<String?> = kotlin.collections.listOf(path)

    /** The paths to share for one downloaded file. */
    @JvmStatic
    fun toFiles(path: String?): List<String?> = listOf(path)
}
