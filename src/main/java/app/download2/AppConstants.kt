package app.download2

import java.util.concurrent.ConcurrentHashMap

/** Per-url facts that the video finder and the playlist jobs share: a found video's cover and its page's MIME type. */
object AppConstants {
    /** The cover (thumbnail) of a found video, by the video's url. */
    @JvmField
    val pathByUrl = ConcurrentHashMap<String, String>()

    /** The MIME type recorded for a url. */
    @JvmField
    val mimeTypes = ConcurrentHashMap<String, String>()

    /** Records [type] as the MIME type of [url]. */
    @JvmStatic
    fun registerType(url: String, type: String) {
        mimeTypes[url] = type
    }
}
