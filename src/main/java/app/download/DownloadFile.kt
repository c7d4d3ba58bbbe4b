package app.download

import java.io.Serializable

/** A media file found on a page (sniffed video, m3u8 variant): its address, page, title, cover, size and duration. */
class DownloadFile : Serializable {
    var id: String? = null
    var url: String? = null
    var pageUrl: String? = null
    var parentUrl: String? = null
    var title: String? = null
    var thumbnail: String? = null
    var mimeType: String? = null
    /** Height of the video in lines (720 for 720P); 0 when unknown. */
    var resolution: Int = 0
    /** Length in seconds; 0 when unknown (always for a live m3u8). */
    var duration: Double = 0.0
    /** Size in bytes as the server announced it; 0 when unknown. */
    var size: Long = 0L
    var totalBytes: Long = 0L

    /** The Content-Length the sniffer read; the same value as [size]. */
    var contentLength: Long
        get() = size
        set(value) {
            size = value
        }

    /** The duration in seconds, as the m3u8 variant list fills it; the same value as [duration]. */
    var progress: Double
        get() = duration
        set(value) {
            duration = value
        }
}
