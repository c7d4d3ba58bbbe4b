/*
 * Collects downloadable video URLs for browser pages into a URL-keyed cache that JsBridge also
 * fills. enqueue queues intercepted resource URLs, and a single coroutine running processQueue on
 * the IO dispatcher drains them in order. It strips the range parameter from each URL, resolves
 * it, checks its type and caches any accepted video as a DownloadFile. The pending queue, the job
 * reference and the filter list are accessed under lock. The worker clears job when it finds the
 * queue empty, and that lets the next enqueue start a new worker.
 */
package app.browser.chrome

import app.account.DomainInfo
import app.config.ScreenUtils
import app.download.DownloadFile
import app.download2.MimeTypes
import app.work.constraints2.AppContext
import com.bumptech.glide.Glide
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus
import app.account.DomainInfo as VideoFoundEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.network.ApiConfig
import org.json.JSONObject
import java.io.IOException
import java.util.LinkedList
import java.util.UUID

internal object VideoSniffer {
    /**
     * Keys are playlist URLs for JSON reports and resolved URLs for queued requests; a key already
     * present makes a new report of it do nothing.
     */
    val cache = HashMap<String, DownloadFile>()
    /**
     * Used as both width and height, in pixels, of the Glide preload.
     */
    val delayMs = ScreenUtils.dpToPx(38)
    /**
     * Domains matched by isAllowedUrl; a queued URL matching one is never cached.
     */
    val filters = arrayListOf(DomainInfo(1))
    /**
     * The running worker, or null when none runs; it is written only while lock is held.
     */
    @JvmField
    var job: Job? = null

    val lock = ByteArray(0)

    @JvmField
    val pending = LinkedList<PageRequest>()

    /**
     * The null check and launch share the lock with the worker's empty-queue check, so a request
     * added after the worker decides to stop always gets a new worker.
     */
    internal fun enqueue(url: String, pageUrl: String) {
        synchronized(lock) {
            pending.add(PageRequest(url, pageUrl))
            if (job == null) {
                job = ScreenUtils.scope.launch { processQueue() }
            }
        }
    }

    internal fun handlePlaylistJson(pageUrl: String, playlistjson: String) {
        // As in JsBridge, a missing key throws JSONException out of the call, and a null media
        // type leaves nothing cached.
        if (!AppContext.isBlockedPage(pageUrl)) {
            val playList = JSONObject(playlistjson)
            val videoUrl = playList.getString("m3u8_video_url") ?: return
            // Checked against the playlist URL, under which the entry is stored too.
            if (cache.containsKey(videoUrl)) return
            val pair = ApiConfig.resolveUrl(videoUrl)
            val url = pair.first
            val resolvedType = MimeTypes.resolveExtension(url, pair.second.get("Content-Type").toString())
            if (resolvedType != null) {
                val download = DownloadFile()
                download.url = url
                val uuid = UUID.randomUUID().toString()
                download.title = playList.getString("video_title")
                val thumb = playList.getString("image_url")
                download.thumbnail = thumb
                download.pageUrl = pageUrl
                download.id = uuid
                if (thumb != null) {
                    MimeTypes.typeCache.put(url, thumb)
                }
                cache.put(videoUrl, download)
                EventBus.get<Any>(VideoFoundEvent::class.java.getName()).post(VideoFoundEvent(pageUrl))
            }
        }
    }

    @JvmStatic
    suspend fun processQueue() {
        // flowOn moves the loop to Dispatchers.IO and the empty collect only drives it; an
        // exception escaping the loop body is printed by catch and ends the loop.
        flow { while (true) {
            val request = synchronized(lock) { pending.removeFirst() }
            var url = request.url
            val pageUrl = request.pageUrl
            // Requests whose URL or page URL mentions vimeo.com skip resolution but still reach
            // the event and drain steps.
            if (!url.contains("vimeo.com") && !pageUrl.contains("vimeo.com")) {
                val index = url.indexOf("?")
                var stringBuilder: StringBuilder? = null
                if (index != -1) {
                    val path = url.substring(0, index)
                    stringBuilder = StringBuilder(path)
                }
                // Rebuild the query string without its "range" parameter
                if (url.length > index && stringBuilder != null) {
                    stringBuilder.append("?")
                    val query = url.substring(index + 1)
                    val array = query.split("&").toTypedArray()
                    for (value in array) {
                        val params = value.split("=").toTypedArray()
                        // Pieces without exactly one equals sign, such as a bare flag or a=b=c,
                        // are kept.
                        if (params.size == 2) {
                            if (params[0] == "range") {
                                continue
                            }
                            stringBuilder.append(value)
                            stringBuilder.append("&")
                        } else {
                            stringBuilder.append(value)
                            stringBuilder.append("&")
                        }
                    }
                    val builder = stringBuilder
                    url = builder.substring(0, builder.length - 1)
                }
                // The lookup uses the stripped URL while an accepted entry is stored under the
                // resolved URL, so the two match only when resolution leaves the URL unchanged.
                if (!cache.containsKey(url)) {
                    try {
                        val pair = ApiConfig.resolveUrl(url)
                        val resolvedUrl = pair.first ?: ""
                        if (!isAllowedUrl(resolvedUrl)) {
                            val headers = pair.second
                            // Without a Content-Type header the request is dropped.
                            if (headers.containsKey("Content-Type")) {
                                val extension = MimeTypes.resolveExtension(resolvedUrl, headers.get("Content-Type").toString())
                                if (extension != null) {
                                    val download = DownloadFile()
                                    // HLS playlists get a zero duration; other types take the
                                    // first Content-Length value, which falls back to 0 when the
                                    // header is missing or empty or is not a number.
                                    if ("m3u8" == extension) {
                                        download.duration = 0.0
                                    } else {
                                        var contentLength: Long = 0
                                        if (headers.containsKey("Content-Length")) {
                                            val contentLengths = headers.get("Content-Length")!!
                                            if (contentLengths.size > 0) {
                                                val value = contentLengths.get(0)
                                                try {
                                                    contentLength = value.toLong()
                                                } catch (e2: NumberFormatException) {
                                                    e2.printStackTrace()
                                                }
                                            }
                                        }
                                        download.contentLength = contentLength
                                    }
                                    download.url = resolvedUrl
                                    download.id = UUID.randomUUID().toString()
                                    download.title = ""
                                    download.pageUrl = pageUrl
                                    if (MimeTypes.isDownloadableVideo(download)) {
                                        cache.put(resolvedUrl, download)
                                        if (!resolvedUrl.endsWith("m3u8")) {
                                            // Non-m3u8 URLs are preloaded by Glide as a bitmap of
                                            // delayMs by delayMs pixels.
                                            Glide.with(AppContext.application()).asBitmap().load(resolvedUrl).listener(BitmapRequestListener()).preload(delayMs, delayMs)
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                    }
                }
            }
            // While the job is active, the event and an emission happen for every request,
            // including skipped and duplicate ones.
            val currentJob = job
            if (currentJob != null && currentJob.isActive) {
                EventBus.get<Any>(VideoFoundEvent::class.java.getName()).post(VideoFoundEvent(pageUrl))
                emit(Unit)
            }
            // Clearing job once pending is empty lets the next enqueue launch a new worker.
            val drained = synchronized(lock) {
                // Clearing and testing job in one locked block makes drained true only when the
                // queue was empty at that moment.
                if (pending.isEmpty()) job = null
                job == null
            }
            if (drained) break
        } }.flowOn(Dispatchers.IO).cancellable().catch { it.printStackTrace() }.collect { }
    }

    fun isAllowedUrl(url: String): Boolean {
        synchronized(lock) {
            val iterator = filters.iterator()
            while (iterator.hasNext()) {
                val filter = iterator.next().domain.toString().lowercase()
                if (url.contains(filter) || filter.contains(url)) {
                    return true
                }
            }
            return false
        }
    }
}
