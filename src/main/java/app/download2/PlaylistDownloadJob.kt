/*
 * Downloads an HLS playlist from a URL, saves it as preload.m3u8, and sorts it into one of two
 * cases. A master playlist listing more than one variant is split into one small .m3u8 per variant
 * in the app cache. Each of those files carries the shared tags, the chosen subtitle and audio
 * renditions, and its own stream line with an absolute URI. Any other playlist is copied whole as
 * original.m3u8. Durations are summed from EXTINF tags and sizes are estimated from bandwidth. The
 * resulting local files are posted as DownloadFile pages in one PageGroup on the EventBus.
 */
package app.download2

import android.net.Uri
import com.ai.king.browser.download.DownloadService
import com.bumptech.glide.c_2
import app.work.constraints2.AppContext
import app.network.ApiConfig
import app.locale.LocaleHelper
import app.util.FileUtil
import app.util.UrlUtils
import analytics.PageGroup
import app.topic.EventBus
import app.download.DownloadFile
import java.io.File
import java.io.FileWriter
import java.net.URI
import java.util.HashMap
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * parser is used only for parseAttributes on EXT-X-MEDIA and EXT-X-STREAM-INF attribute lists;
 * relative URIs are resolved through M3u8Downloader.resolve with the master url as base.
 */
class PlaylistDownloadJob(
    private val url: String,
    private val parser: M3u8Downloader,
) {

    /**
     * Builds baseFolder/name.m3u8 and returns it only if its canonical parent is exactly
     * baseFolder, otherwise null. Example: baseFolder /c/m with name 720p gives /c/m/720p.m3u8,
     * while "../x" or "a/b" resolves elsewhere, yields null, and leaves that variant without a
     * file.
     */
    private fun variantFile(baseFolder: String, name: String?): File? {
        val file = File("$baseFolder${File.separator}$name.m3u8")
        return if (file.canonicalFile.parentFile == File(baseFolder).canonicalFile) file else null
    }

    /**
     * Returns without posting when the fetch throws, answers with status 300 or more, or has an
     * empty body. On the single-playlist path it also returns without posting when the cache
     * folder cannot be made.
     */
    suspend fun invokeSuspend() {
        // The saved copy lives in downloadDir/m3u8/ plus the c_2.a(url) segment, so repeat runs
        // for the same url share that folder.
        val baseDir = DownloadService.downloadDir + File.separator + "m3u8" + File.separator + c_2.a(url)
        val title = UrlUtils.getTitle(url)

        val playlistDir = File(baseDir)
        if (!playlistDir.exists()) playlistDir.mkdirs()


        val playlistFile = File(playlistDir.absolutePath, "preload.m3u8")


        // Opening the writer creates or truncates preload.m3u8 at once, so an early return leaves
        // an empty file behind; each exit path below closes the writer.
        val playlistWriter = FileWriter(playlistFile)

        var playlistContent = ""

        try {

            val mediaPlaylistResponse = ApiConfig.fetch(url)
            playlistContent = mediaPlaylistResponse.body
            if (mediaPlaylistResponse.code >= 300 || playlistContent.isEmpty()) {
                withContext(Dispatchers.Main) {
                }
                playlistWriter.close()
                return
            }

            if (playlistContent.isEmpty()) {
                withContext(Dispatchers.Main) {
                }
                playlistWriter.close()
                return
            }

            playlistWriter.write(playlistContent)
            playlistWriter.close()

        } catch (_: Exception) {
            // Any exception from the fetch or the write ends the job with nothing posted.
            withContext(Dispatchers.Main) {
            }
            playlistWriter.close()
            return
        }


        // parse content
        val playlistLines = if (playlistContent.indexOf("\r\n") == -1)
            // Splits on CRLF when one appears anywhere in the body, else on LF; "a\r\nb" and
            // "a\nb" both give [a, b].
            playlistContent.split("\n")
        else playlistContent.split("\r\n")
        val playlistUrls = mutableListOf<String>()

        var isChunk = false
        var playlistDuration = 0.0
        for (line in playlistLines) {
            // A URI line naming .ts or .vtt, or any EXTINF line, marks this as a media playlist;
            // any other URI line is counted as a variant.
            if (!line.startsWith("#") && line.isNotEmpty()) {
                // This is a substring test on the lowercased line, so seg.ts?x=1 or a path
                // containing .ts anywhere also counts as a segment.
                if (line.lowercase().contains(".ts") || line.lowercase().contains(".vtt")) {
                    isChunk = true
                } else {
                    playlistUrls.add(line)
                }
            } else if (line.startsWith("#EXTINF:")) {
                isChunk = true
                // Takes the text between the tag and the first comma: "#EXTINF:9.009,title" adds
                // 9.009, and an unparsable value adds 0.
                val d = line.replace("#EXTINF:", "").substringBefore(",")
                playlistDuration += d.trim().toDoubleOrNull() ?: 0.0
            }
        }

        // Only a playlist with no segment markers and at least two variant URIs is split. A master
        // playlist with a single variant falls to the else branch and is copied whole.
        if (!isChunk && playlistUrls.size > 1) {

            val cacheDir = AppContext.context.cacheDir.absolutePath
            // Variant files go in the app cache under m3u8Download plus the c_2.a(url) segment,
            // apart from the downloadDir copy made above.
            val baseFolder =
                cacheDir + File.separator + "m3u8Download" + File.separator + c_2.a(url)

                val mediaFiles = mutableListOf<DownloadInfo>()
                val storageDir = File(baseFolder)
                // If the folder cannot be made, mediaFiles stays empty and a PageGroup with no
                // pages is still posted below.
                val validFolder = storageDir.exists() || storageDir.mkdirs()

                if (validFolder) {
                    val contentLines = if (playlistContent.contains("\r\n")) playlistContent.split("\r\n")
                    else playlistContent.split("\n")

                    var totalDuration = 0.0
                    // audioMap holds the chosen SUBTITLES line per GROUP-ID, and audioUrlMap the
                    // chosen AUDIO line per GROUP-ID. Stream lines look them up through their
                    // SUBTITLES and AUDIO attributes.
                    val audioMap = HashMap<String, String>()
                    val audioUrlMap = HashMap<String, String>()
                    val subtitleBuilder = StringBuilder()
                    var mediaStream: DownloadInfo? = null
                    // Each EXT-X-STREAM-INF line sets isFirst, so only the next line that is not a
                    // media or stream tag is taken as that variant's URI.
                    var isFirst = false
                    var durationFetched = false

                    // collect audio and subtitle renditions
                    for (line in contentLines) {
                        if (!line.startsWith("#EXT-X-MEDIA")) continue
                        if (line.contains("TYPE=AUDIO")) {
                            val data = line.replace("#EXT-X-MEDIA:", "")
                            val audio = parser.parseAttributes(data)
                            val id = audio["GROUP-ID"] ?: ""
                            if (id.isEmpty()) continue

                            // save audio
                            if(audioUrlMap.containsKey(id)) {
                                // The first AUDIO line of a group is kept unless a later line in
                                // the group has AUTOSELECT=YES; if several do, the last of them
                                // wins.
                                if ((audio["AUTOSELECT"] ?: "") == "YES") {
                                    audioUrlMap[id] = line
                                }
                            } else {
                                audioUrlMap[id] = line
                            }

                            // rewrite a relative audio URI as absolute
                            val audioUri = audio["URI"] ?: ""
                            if (audioUri.isNotEmpty()) {
                                // This rewrites the group's entry only when this line was stored
                                // above. A malformed URI throws.
                                val uri = URI(audioUri)
                                // Replaces the URI text inside the stored line, so the copy later
                                // written into a variant file points at the absolute address.
                                if (!uri.isAbsolute && audioUrlMap[id] == line) audioUrlMap[id] = line.replace(
                                    audioUri,
                                    M3u8Downloader.resolve(url, audioUri)
                                )
                            }
                        } else if (line.contains("TYPE=SUBTITLES")) {
                            val data = line.replace("#EXT-X-MEDIA:", "")
                            val subTitle = parser.parseAttributes(data)
                            val id = subTitle["GROUP-ID"] ?: ""
                            if (id.isEmpty()) continue

                            // save subtitle url
                            if (audioMap.containsKey(id)) {
                                // For a group already seen, a later line replaces the stored one
                                // when its LANGUAGE is contained in the current locale string or
                                // equals en. The last match wins, so an en line after a locale
                                // match overrides it. Lines without LANGUAGE never replace.
                                val locale = subTitle["LANGUAGE"] ?: ""
                                if (locale.isNotEmpty()) {
                                    if (LocaleHelper.currentLocale()
                                            .contains(locale, ignoreCase = true)
                                    ) {
                                        audioMap[id] = line
                                    } else if (locale.equals("en", ignoreCase = true)) {
                                        audioMap[id] = line
                                    }
                                }
                            } else {
                                audioMap[id] = line
                            }

                            // rewrite a relative subtitle URI as absolute, only when this line
                            // was stored above
                            val subTitleUri = subTitle["URI"] ?: ""
                            if (subTitleUri.isNotEmpty()) {
                                val uri = URI(subTitleUri)
                                if (!uri.isAbsolute && audioMap[id] == line) audioMap[id] = line.replace(
                                    subTitleUri,
                                    M3u8Downloader.resolve(url, subTitleUri)
                                )
                            }
                        }
                    }

                    loop@ for (line in contentLines) {

                        when {
                            // Media lines were handled in the first pass and are kept out of the
                            // shared tag block.
                            line.startsWith("#EXT-X-MEDIA") -> continue@loop

                            line.startsWith("#EXT-X-STREAM-INF") -> {
                                isFirst = true
                                mediaStream = DownloadInfo()
                                val data = line.replace("#EXT-X-STREAM-INF:", "")
                                val attr = parser.parseAttributes(data)

                                val name = attr["NAME"] ?: ""
                                // A NAME ending in p or P, such as 720p, names the file directly.
                                // Otherwise the height from RESOLUTION is used: 1280x720 gives
                                // 720P.m3u8, and a value without x is used as it stands.
                                if (name.isNotEmpty() && name.endsWith("p",true))
                                    mediaStream.file = variantFile(baseFolder, name)

                                if (mediaStream.file == null && attr.containsKey("RESOLUTION")) {
                                    val resolution = attr["RESOLUTION"]
                                    val fileName =
                                        if (resolution != null && resolution.contains("x")) {
                                            val tmp = resolution.split("x")
                                            if (tmp.size > 1) "${tmp[1]}P" else resolution
                                        } else resolution

                                    mediaStream.file = variantFile(baseFolder, fileName)
                                }

                                // A name an earlier variant already took gets this variant's place
                                // in the list added: a second "720P" listed second is "720P_2".
                                val taken = mediaStream.file
                                if (taken != null && mediaFiles.any { it.file == taken })
                                    mediaStream.file =
                                        variantFile(baseFolder, "${taken.nameWithoutExtension}_${mediaFiles.size + 1}")

                                val bandwidth =
                                    attr["AVERAGE-BANDWIDTH"] ?: (attr["BANDWIDTH"] ?: "0")
                                mediaStream.highestBandwidth = bandwidth.toLong()

                                val subtitles = attr["SUBTITLES"]
                                if (subtitles != null) {
                                    mediaStream.subtitle = audioMap[subtitles]
                                }

                                val audio = attr["AUDIO"]
                                if (audio != null) {
                                    mediaStream.audio = audioUrlMap[audio]
                                }

                                // The full stream line is kept so it can be written back just
                                // before the variant's URI.
                                mediaStream.manifest = line
                                mediaFiles.add(mediaStream)
                            }

                            isFirst && mediaStream != null -> {
                                var fullUrl = line
                                // The line after a stream tag is taken as that variant's URI; if
                                // it is relative, it is resolved against the master url.
                                if (!URI(line).isAbsolute) fullUrl = M3u8Downloader.resolve(url, line)
                                mediaStream.playlistUrl = fullUrl

                                // only the first variant playlist is fetched to sum up the duration
                                if (!durationFetched) {
                                    // A failed or non-2xx fetch leaves totalDuration at 0, yet
                                    // durationFetched is still set, so no later variant is tried.
                                    try {
                                        val channel = ApiConfig.fetch(fullUrl)
                                        if (channel.code < 300) {
                                            val contentInfo = channel.body
                                            val content =
                                                if (contentInfo.contains("\r\n")) contentInfo.split("\r\n")
                                                else contentInfo.split("\n")

                                            for (x in content) {
                                                if (x.startsWith("#EXTINF:")) {
                                                    val d = x.replace("#EXTINF:", "")
                                                    // Summed the same way as in the top-level parse;
                                                    // three segments of 6.0 give 18.0 seconds.
                                                    totalDuration += d.substringBefore(",").trim().toDoubleOrNull() ?: 0.0
                                                }
                                            }
                                            mediaStream.duration = totalDuration
                                        }
                                    } catch (_: Exception) {
                                    }
                                    durationFetched = true
                                }

                                isFirst = false
                            }

                            // Every other nonempty line, such as #EXTM3U or #EXT-X-VERSION, goes
                            // into subtitleBuilder. Despite its name, this is the block of shared
                            // tags written at the top of every variant file.
                            line != "\n" && line != "\n\r" -> {
                                if (line.isNotEmpty()) {
                                    subtitleBuilder.append(line)
                                    subtitleBuilder.append("\n")
                                }
                            }

                            else -> continue@loop
                        }
                    }

                    // update media
                    for (media in mediaFiles) {
                        val file = media.file
                        // A file that already exists is left as it is, so a rerun for the same url
                        // keeps the earlier content. A new file gets the shared tags, then the
                        // subtitle and audio lines, then the stream line and its URI, forming a
                        // one-variant master playlist.
                        if (file != null && !file.exists()) {
                            val mediaWriter = FileWriter(file)
                            mediaWriter.appendLine(subtitleBuilder)
                            media.subtitle?.apply { mediaWriter.appendLine(this) }
                            media.audio?.apply { mediaWriter.appendLine(this) }
                            mediaWriter.appendLine(media.manifest)
                            mediaWriter.appendLine(media.playlistUrl)
                            mediaWriter.close()
                        }
                        // Every variant gets the first variant's duration. Size is bits per second
                        // times seconds over 8: 2,000,000 × 18.0 / 8 = 4,500,000 bytes.
                        media.duration = totalDuration
                        media.totalBytes =
                            (((media.highestBandwidth ?: 0L) * totalDuration) / 8).toLong()
                    }
                }


            // Registers the url as text/html, and each page's mimeType below is read back from
            // AppConstants.mimeTypes under the same key.
            AppConstants.registerType(url, "text/html")
            val pages = mutableListOf<DownloadFile>()

            for (media in mediaFiles) {
                val page = DownloadFile()
                val record = media.file
                // A variant without a file keeps the DownloadFile's default url.
                if (record != null) {
                    page.url = Uri.parse("file://${record.absolutePath}").toString()
                }
                page.id = UUID.randomUUID().toString()
                page.parentUrl = url
                page.mimeType = AppConstants.mimeTypes[url]
                // progress is filled with the duration in seconds rather than a download fraction.
                page.progress = media.duration ?: 0.0
                page.totalBytes = media.totalBytes ?: 0L
                pages.add(page)
            }
            // Posted on the poster keyed by PageGroup's class name, with the master url, the title
            // and one page per variant in playlist order.
            EventBus.poster(PageGroup::class.java.name).post(PageGroup(url, title, pages))


        } else {
            val cacheDir = AppContext.context.cacheDir.absolutePath
            val baseFolder =
                cacheDir + File.separator + "m3u8Download" + File.separator + c_2.a(url)

                val storageDir = File(baseFolder)
                val validFolder = storageDir.exists() || storageDir.mkdirs()

                // Unlike the variant path, a folder that cannot be made here ends the job with
                // nothing posted.
                if (!validFolder) return


            val download = mutableListOf<DownloadFile>()
            AppConstants.registerType(url, "text/html")
            val originalFile = File(baseFolder, "original.m3u8")

            // Copies the downloaded preload.m3u8 into the cache folder as original.m3u8, the file
            // the single page points to.
            if (playlistFile.isDirectory) FileUtil.copyDirectory(playlistFile, originalFile)
            else FileUtil.copyFile(playlistFile, originalFile)

            val page = DownloadFile()
            page.url = Uri.parse("file://${originalFile.absolutePath}").toString()
            page.id = UUID.randomUUID().toString()
            page.parentUrl = url
            page.mimeType = AppConstants.mimeTypes[url]
            // Duration is the EXTINF total from the top-level parse; totalBytes is set to 0
            // because no bandwidth estimate is made on this path.
            page.progress = playlistDuration
            page.totalBytes = 0

            download.add(page)
            EventBus.poster(PageGroup::class.java.name).post(PageGroup(url, title, download))
        }
    }
}
