package analytics

import java.io.Serializable

/** Event posted when a download has finished: its source url, file name and cover (or title). */
class DownloadItem(
    val url: String,
    val name: String,
    val cover: String?
) : Serializable
