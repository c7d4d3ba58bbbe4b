/*
 * Decides from URLs and content types whether a link is a video and which extension it gets.
 * isDownloadableVideo accepts any nonzero size and otherwise checks the URL's file-name suffix.
 * resolveExtension searches the content type for the strings in extensionMimeTypes and returns the
 * matching key.
 */
package app.download2

import android.text.TextUtils
import com.bumptech.glide.c_2
import app.config.MediaUtils as Util
import app.download.DownloadFile
import java.net.MalformedURLException
import java.util.Locale

object MimeTypes {
    /**
     * Keys are the extensions that resolveExtension returns. Each value lists substrings to look
     * for in a lowercased content type.
     */
    val extensionMimeTypes = hashMapOf<String, ArrayList<String>>(
        "m3u8" to arrayListOf(
            "application/octet-stream", "application/vnd.apple.mpegurl",
            "application/mpegurl", "application/x-mpegurl", "audio/mpegurl", "audio/x-mpegurl",
            "text/plain; charset=utf-8", "text/html", "m3u8"
        ),
        "mp4" to arrayListOf("video/mp4", "application/mp4", "video/h264"),
        "flv" to arrayListOf("video/x-flv"),
        "f4v" to arrayListOf("video/x-f4v"),
        "mpeg" to arrayListOf("video/vnd.mpegurl")
    )

    val typeCache = HashMap<String, String>()

    /**
     * Any nonzero size counts as downloadable. With size 0, the text after the last dot of the
     * lowercased file name is matched by substring against known video suffixes: "clip.mp4" gives
     * "mp4" and true. No dot, an empty suffix, or a null or empty URL gives false.
     */
    fun isDownloadableVideo(videoInfo: DownloadFile): Boolean {
        if (videoInfo.size == 0L) {
            val videoUrl = videoInfo.url
            if (videoUrl != null && !TextUtils.isEmpty(videoUrl)) {
                val url = Util.getFileNameFromUrl(videoUrl.lowercase(Locale.getDefault()))
                if (url.contains(".")) {
                    val array = url.split(".")
                    val suffix = array[array.size - 1]
                    if (TextUtils.isEmpty(suffix)) return false
                    return suffix.contains("m3u8") || suffix.contains("rm") || suffix.contains("rmvb") ||
                        suffix.contains("mpg") || suffix.contains("mpeg") || suffix.contains("wmv") ||
                        suffix.contains("asf") || suffix.contains("asx") || suffix.contains("m4v") ||
                        suffix.contains("avi") || suffix.contains("dat") || suffix.contains("mkv") ||
                        suffix.contains("mpe") || suffix.contains("3gp") || suffix.contains("mov") ||
                        suffix.contains("mp4") || suffix.contains("flv") || suffix.contains("vob") ||
                        suffix.contains("swf")
                }
            }
            return false
        }
        return true
    }

    /**
     * Returns null for a null URL, an empty content type or no match. When c_2.A of the last path
     * segment is "mp4", the type is forced to video/mp4. Otherwise the first key with a list entry
     * contained in the type wins: "video/mp4; codecs=avc1" gives "mp4". When several keys could
     * match, HashMap iteration order decides.
     */
    fun resolveExtension(url: String?, contentType: String): String? {
        var mimeType = contentType
        if (url == null) return null
        try {
            if ("mp4" == c_2.A(Util.getLastPathSegment(url))) {
                mimeType = "video/mp4"
            }
            mimeType = mimeType.lowercase(Locale.getDefault())
            if (!TextUtils.isEmpty(mimeType)) {
                for (key in extensionMimeTypes.keys) {
                    val extMimeTypes = extensionMimeTypes[key]
                    if (extMimeTypes != null) {
                        for (ext in extMimeTypes) {
                            if (mimeType.contains(ext)) {
                                // Only a content type of exactly "m3u8" needs "m3u8" in the URL.
                                // "text/plain; charset=utf-8" maps to m3u8 with any URL.
                                if ("m3u8" != mimeType || url.contains("m3u8")) {
                                    return key
                                }
                            }
                        }
                    }
                }
            }
            return null
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        return null
    }
}
