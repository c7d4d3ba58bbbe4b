package analytics

import app.download.DownloadFile
import java.io.Serializable

/** Event posted when an m3u8 playlist was read: the page url, its title and the variants found in it. */
class PageGroup(
    val url: String,
    val name: String?,
    val items: List<DownloadFile>?
) : Serializable
