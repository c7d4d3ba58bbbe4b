/*
 * Gathers URL, file-name and bitmap helpers for media and download handling. getLastPathSegment
 * strips the fragment and query from a URL and keeps the text after the last slash, and isMediaUrl
 * tests that segment against streamExtensions. fileNameWithExtension uses the mimeExtensions
 * table, and findSiteByHost searches the shared mutable sites list. Most parse failures return an
 * empty string, null or false rather than throwing; parseQueryParams throws instead.
 */
package app.config

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Patterns
import androidx.annotation.DrawableRes
import app.download.VersionedRecord
import app.work.constraints2.AppContext
import com.ai.king.browser.R
import files.PathUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.MalformedURLException
import java.net.URI
import java.net.URL
import storage.StoragePaths

object MediaUtils {

    /**
     * The list starts empty, so findSiteByHost returns null until something adds entries.
     */
    val sites = arrayListOf<VersionedRecord>()

    @JvmField
    val streamExtensions = arrayListOf("m3u8", "mp4", "flv", "mpeg")

    /**
     * Maps each format to the content types it accepts. The m3u8 list includes generic types such
     * as text/html, so one content type can belong to several formats.
     */
    private val formatMimeTypes = mapOf(
        "m3u8" to arrayListOf(
            "application/octet-stream",
            "application/vnd.apple.mpegurl",
            "application/mpegurl",
            "application/x-mpegurl",
            "audio/mpegurl",
            "audio/x-mpegurl",
            "text/plain; charset=utf-8",
            "text/html",
            "m3u8"
        ),
        "mp4" to arrayListOf("video/mp4", "application/mp4", "video/h264"),
        "flv" to arrayListOf("video/x-flv"),
        "f4v" to arrayListOf("video/x-f4v"),
        "mpeg" to arrayListOf("video/vnd.mpegurl")
    )

    fun isMediaUrl(url: String): Boolean {
        val lastPathSegmentOrNull = getLastPathSegment(url)

        // A URL that ends in '/' yields an empty segment and is rejected here.
        if (TextUtils.isEmpty(lastPathSegmentOrNull)) {
            return false
        }

        // This is a substring test, not a suffix test, so "clip.mp4" matches and so does
        // "mp4player.html".
        return streamExtensions.any { item -> lastPathSegmentOrNull.contains(item) }
    }

    /**
     * Keys must match exactly, so a content type with parameters, such as "text/html;
     * charset=utf-8", finds no entry.
     */
    val mimeExtensions =
        arrayOf(
            "application/manifest+json" to "webmanifest",
            "text/javascript" to "js",
            "application/json" to "json",
            "application/msword" to "doc",
            "application/n-quads" to "nq",
            "application/n-triples" to "nt",
            "application/octet-stream" to "bin",
            "application/oda" to "oda",
            "application/pdf" to "pdf",
            "application/pkcs7-mime" to "p7c",
            "application/postscript" to "ps",
            "application/trig" to "trig",
            "application/vnd.apple.mpegurl" to "m3u8",
            "application/vnd.ms-excel" to "xls",
            "application/vnd.ms-powerpoint" to "ppt",
            "application/wasm" to "wasm",
            "application/x-bcpio" to "bcpio",
            "application/x-cpio" to "cpio",
            "application/x-csh" to "csh",
            "application/x-dvi" to "dvi",
            "application/x-gtar" to "gtar",
            "application/x-hdf" to "hdf",
            "application/x-hdf5" to "h5",
            "application/x-latex" to "latex",
            "application/x-mif" to "mif",
            "application/x-netcdf" to "cdf",
            "application/x-pkcs12" to "p12",
            "application/x-pn-realaudio" to "ram",
            "application/x-python-code" to "pyc",
            "application/x-sh" to "sh",
            "application/x-shar" to "shar",
            "application/x-shockwave-flash" to "swf",
            "application/x-sv4cpio" to "sv4cpio",
            "application/x-sv4crc" to "sv4crc",
            "application/x-tar" to "tar",
            "application/x-tcl" to "tcl",
            "application/x-tex" to "tex",
            "application/x-texinfo" to "texi",
            "application/x-troff" to "roff",
            "application/x-troff-man" to "man",
            "application/x-troff-me" to "me",
            "application/x-troff-ms" to "ms",
            "application/x-ustar" to "ustar",
            "application/x-wais-source" to "src",
            "application/xml" to "xsl",
            "application/zip" to "zip",
            "audio/3gpp" to "3gp",
            "audio/3gpp2" to "3g2",
            "audio/aac" to "aac",
            "audio/basic" to "au",
            "audio/mpeg" to "mp3",
            "audio/opus" to "opus",
            "audio/x-aiff" to "aiff",
            "audio/x-pn-realaudio" to "ra",
            "audio/x-wav" to "wav",
            "image/avif" to "avif",
            "image/bmp" to "bmp",
            "image/gif" to "gif",
            "image/ief" to "ief",
            "image/jpeg" to "jpg",
            "image/heic" to "heic",
            "image/heif" to "heif",
            "image/png" to "png",
            "image/svg+xml" to "svg",
            "image/tiff" to "tiff",
            "image/vnd.microsoft.icon" to "ico",
            "image/webp" to "webp",
            "image/x-cmu-raster" to "ras",
            "image/x-portable-anymap" to "pnm",
            "image/x-portable-bitmap" to "pbm",
            "image/x-portable-graymap" to "pgm",
            "image/x-portable-pixmap" to "ppm",
            "image/x-rgb" to "rgb",
            "image/x-xbitmap" to "xbm",
            "image/x-xpixmap" to "xpm",
            "image/x-xwindowdump" to "xwd",
            "message/rfc822" to "eml",
            "text/css" to "css",
            "text/csv" to "csv",
            "text/html" to "html",
            "text/n3" to "n3",
            "text/plain" to "txt",
            "text/richtext" to "rtx",
            "text/tab-separated-values" to "tsv",
            "text/vtt" to "vtt",
            "text/x-python" to "py",
            "text/x-setext" to "etx",
            "text/x-sgml" to "sgm",
            "text/x-vcard" to "vcf",
            "text/xml" to "xml",
            "video/mp4" to "mp4",
            "video/mpeg" to "mpeg",
            "video/quicktime" to "qt",
            "video/webm" to "webm",
            "video/x-msvideo" to "avi",
            "video/x-sgi-movie" to "movie"
        ).toMap()


    /**
     * For example, ("clip", "video/mp4") gives "clip.mp4". An unknown type leaves the name
     * unchanged, and an extension already present is not checked, so "clip.mp4" becomes
     * "clip.mp4.mp4".
     */
    @JvmStatic
    fun fileNameWithExtension(fileName: String, contentType: String): String {
        val extension = mimeExtensions[contentType] ?: ""
        return if (extension.isEmpty()) fileName else fileName.plus(".").plus(extension)
    }

    /**
     * The file name is the key's hashCode, so a null key maps to "0.png" and keys with equal
     * hashes share a file. StoragePaths.defaultDir is used when the external "icon" directory is
     * unavailable.
     */
    fun getIconCachePath(key: String?): String {
        val fav = StringBuilder().append(key?.hashCode() ?: 0).append(".png").toString()
        val dir = PathUtils.normalize(
            AppContext.getApp().getExternalFilesDir("icon")?.absolutePath ?: StoragePaths.defaultDir
        )
        return dir + File.separator + fav
    }

    /**
     * Non-opaque drawables get ARGB_4444 so they keep transparency, and opaque ones get RGB_565. A
     * drawable with no intrinsic size gets a 1x1 bitmap instead of an iconSize square.
     */
    fun drawableToBitmap(drawable: Drawable?, iconSize: Int): Bitmap? {
        if (drawable == null) return null
        val bitmap: Bitmap = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
            try {
                Bitmap.createBitmap(
                    iconSize, iconSize, if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_4444 else Bitmap.Config.RGB_565
                )
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                return null
            }
        } else {
            Bitmap.createBitmap(
                1, 1, if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_4444 else Bitmap.Config.RGB_565
            )
        }
        // A drawing error is only printed, so the returned bitmap may be blank.
        try {
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return bitmap
    }

    fun getLastPathSegment(orgUrl: String): String {
        if (TextUtils.isEmpty(orgUrl)) return ""
        var url = orgUrl
        val fragmentIndex = url.lastIndexOf('#')
        // The > 0 checks leave the string unchanged at this step when '#' or '?' is its first
        // character.
        if (fragmentIndex > 0) {
            url = url.substring(0, fragmentIndex)
        }
        val queryIndex = url.indexOf('?')
        if (queryIndex > 0) {
            url = url.substring(0, queryIndex)
        }
        val slashIndex = url.lastIndexOf('/')
        if (slashIndex >= 0) {
            url = url.substring(slashIndex + 1)
        }
        return url
    }

    fun findSiteByHost(url: String): VersionedRecord? {
        return try {
            val normalizedUrl = if (url.startsWith("https://") || url.startsWith("http://")) {
                url
            } else {
                "http://$url"
            }
            val host = URI(normalizedUrl).host?.lowercase()
            host?.let { h ->
                sites.find { site ->
                    h.contains(site.value)
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun getFileNameFromUrl(url: String): String {
        return try {
            val uri = URI(url)
            val path = uri.path
            let {
                val fileName = path.substring(path.lastIndexOf('/') + 1)
                // URI.getPath returns the decoded path, so an encoded %3F in the name appears here
                // as '?' and is cut off.
                val queryIndex = fileName.indexOf("?")
                if (queryIndex != -1) {
                    fileName.substring(0, queryIndex)
                } else {
                    fileName
                }
            }
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Phases 0 to 4 select the first five illustrations, and any other value, negatives included,
     * gets the sixth.
     */
    @DrawableRes
    fun getIconResId(phase: Int): Int {
        return when (phase) {
            0 -> R.drawable.box_illustration1
            1 -> R.drawable.box_illustration2
            2 -> R.drawable.box_illustration3
            3 -> R.drawable.box_illustration4
            4 -> R.drawable.box_illustration5
            else -> R.drawable.box_illustration6
        }
    }

    fun getFileExtension(filename: String): String {
        // Names with any other character, such as a space in "my file.txt", return an empty
        // string.
        if (filename.isEmpty() || !filename.matches("[a-zA-Z_0-9\\.\\-\\(\\)\\%]+".toRegex())) {
            return ""
        }
        val lastDotIndex = filename.lastIndexOf('.')
        if (lastDotIndex < 0) {
            return ""
        }
        // For example, "a.tar.gz" gives "gz", and "name." gives an empty string.
        return filename.substring(lastDotIndex + 1)
    }

    /**
     * "?a=1&b&a=2" yields {a=2, b=""}: a later duplicate overwrites the value but keeps the key's
     * first position in the LinkedHashMap. Keys and values are trimmed but not URL-decoded.
     */
    @Throws(MalformedURLException::class)
    fun parseQueryParams(url: String): LinkedHashMap<String, String> {
        val queryParams = LinkedHashMap<String, String>()
        val query = URL(url).query ?: return queryParams
        val pairs = query.split("&")
        pairs.forEach { pair ->
            val keyValue = pair.split("=", limit = 2).map { it.trim() }
            queryParams[keyValue[0]] = keyValue.getOrElse(1) { "" }
        }
        return queryParams
    }

    fun isValidUrl(urlString: String?): Boolean {
        if (urlString.isNullOrEmpty()) return false
        // '[' and ']' are percent-encoded before the trimmed string is matched against Android's
        // WEB_URL pattern.
        return Patterns.WEB_URL.matcher(
            urlString.trim().replace("[", "%5B").replace("]", "%5D")
        ).matches()
    }

    /**
     * Writes a PNG to path/fileName and overwrites any existing file. Empty arguments and any
     * exception return false.
     */
    fun saveBitmap(bitmap: Bitmap, path: String, fileName: String): Boolean {
        try {
            if (TextUtils.isEmpty(path) || TextUtils.isEmpty(fileName)) return false
            val directory = File(path)
            if (!directory.exists()) {
                // If mkdirs fails, the FileOutputStream below throws FileNotFoundException, which
                // is caught and returns false.
                directory.mkdirs()
            }
            val outputFile = File(directory, fileName)
            // use closes the stream even when compress or flush throws.
            FileOutputStream(outputFile).use { stream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                stream.flush()
            }
            return true
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return false
    }
}
