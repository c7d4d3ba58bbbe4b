package app.storage

import android.os.Environment
import app.work.constraints2.AppContext
import java.io.File

/** Where the app reads and keeps its files on the device, and the keys of what it remembers about them. */
object StoragePaths {

    /** The shared storage root, ending with a separator (paths below it are appended to it). */
    @JvmStatic
    val rootPath: String
        get() = Environment.getExternalStorageDirectory().absolutePath + File.separator

    /** The storage root that the junk scan walks for leftover app folders. */
    @JvmField
    val SD_PATH: String = Environment.getExternalStorageDirectory().absolutePath

    /** The app's own folder for site icons when no external files folder is available. */
    @JvmStatic
    val defaultDir: String
        get() = dirIn(AppContext.application().filesDir, "icon")

    /** Site icons (favicons) saved by the browser, one PNG per page. */
    @JvmStatic
    val iconDir: String
        get() = dirIn(AppContext.application().getExternalFilesDir(null) ?: AppContext.application().filesDir, "icon")

    /** Images saved from pages (long-press menu), shared through the app's FileProvider. */
    @JvmStatic
    val imageDir: String
        get() = dirIn(AppContext.application().getExternalFilesDir(null) ?: AppContext.application().filesDir, "image")

    /** The same folder as [imageDir], under the name the image loader uses. */
    @JvmStatic
    val imagesDir: String
        get() = imageDir

    /** Key of the region last sent with the config sync. */
    const val LAST_SYNCED_KEY = "LAST_SYNCED_REGION"

    /** A clean finished within this time counts as recent: the junk screen shows the result instead of a new scan. */
    const val recentCleanWindowMs: Long = 3 * 60 * 1000L

    private fun dirIn(parent: File, name: String): String {
        val dir = File(parent, name)
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath
    }
}
