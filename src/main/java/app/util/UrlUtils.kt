package app.util

import android.net.Uri

/** Small helpers on urls. */
object UrlUtils {
    /**
     * A title for the media at [url]: its file name without the extension (".../movie.m3u8" gives
     * "movie"), else the host, else the url itself.
     */
    @JvmStatic
    fun getTitle(url: String): String {
        val uri = Uri.parse(url)
        val name = uri.lastPathSegment?.substringBeforeLast('.')
        if (!name.isNullOrBlank()) return name
        return uri.host ?: url
    }
}
