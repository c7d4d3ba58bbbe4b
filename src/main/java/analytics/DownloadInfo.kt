package analytics

import java.io.Serializable

/** Event posted when a download stopped (cancelled, failed or refused): its source url and file name. */
class DownloadInfo(
    val url: String,
    val name: String
) : Serializable

/** The download-stopped event under the name the listeners post it with. */
typealias BackClickAction = DownloadInfo

/** The download-stopped event as the permission callback posts it. */
typealias DownloadErrorEvent = DownloadInfo

/** The download-stopped event as the list's row update reads it (url and file name). */
typealias DownloadRecord = DownloadInfo
