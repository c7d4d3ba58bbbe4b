/*
 * Holds the methods that page JavaScript calls through the WebView to record visited pages and
 * report video playlists. For the callbacks with bodies, the playlist JSON is parsed, its stream
 * URL is resolved through ApiConfig and checked with MimeTypes, and the result becomes a
 * DownloadFile in VideoSniffer.cache, after which a VideoFoundEvent for the page is posted on
 * LiveEventBus. Two callbacks hand the JSON to VideoSniffer.handlePlaylistJson instead. The
 * WebView runs these calls on its JavaScript bridge thread, not the main thread.
 */
package app.browser.chrome

import android.webkit.JavascriptInterface
import app.download.DownloadFile
import app.download2.MimeTypes
import app.work.constraints2.AppContext
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus
import app.account.DomainInfo as VideoFoundEvent
import app.network.ApiConfig
import org.json.JSONObject
import java.util.UUID

internal class JsBridge(owner: WebViewHost) {
    private val owner = owner

    /**
     * Pairs with setCheckedUrl: returns true only when pageUrl is the client's current URL and was
     * recorded earlier, so a URL from a page the view has since left returns false.
     */
    @JavascriptInterface
    fun checkedUrl(pageUrl: String): Boolean {
        if (pageUrl == this.owner.viewClient.currentUrl) {
            return this.owner.viewClient.visitedUrls.contains(pageUrl)
        }
        return false
    }

    @JavascriptInterface
    fun onAudioSourcesIntercept(pageUrl: String, url: String) {
    }

    @JavascriptInterface
    fun onAudioSrcIntercept(pageUrl: String, url: String) {
    }

    @JavascriptInterface
    fun onEprnerAttachedDataIntercept(pageUrl: String, attachedDataJson: String) {
    }

    @JavascriptInterface
    fun onEromeVideoIntercept(pageUrl: String, playlistjson: String) {
    }

    @JavascriptInterface
    fun onFaceBookVideoIntercept(pageUrl: String, playlistjson: String) {
    }

    @JavascriptInterface
    fun onGBingoVideoIntercept(pageUrl: String, playlistjson: String) {
    }

    @JavascriptInterface
    fun onGimyVideoIntercept(pageUrl: String, playlistjson: String) {
    }

    @JavascriptInterface
    fun onHdSx2VideoIntercept(pageUrl: String, playlistjson: String) {
    }

    @JavascriptInterface
    fun onNoodleAttachedDataIntercept(pageUrl: String, attachedDataJson: String) {
    }

    @JavascriptInterface
    fun onPrnHubVideoIntercept(pageUrl: String, playlistjson: String) {
    }

    @JavascriptInterface
    fun onPrnOneVideoIntercept(pageUrl: String, playlistjson: String) {
    }

    @JavascriptInterface
    fun onPrnTrexVideoIntercept(pageUrl: String, playlistjson: String) {
    }

    @JavascriptInterface
    fun onRdTubeVideoIntercept(pageUrl: String, playlistjson: String) {
    }

    /**
     * Expects JSON with video_title and a stream_data object holding thumbnail and an m3u8 array,
     * of which only the first entry is used; a missing key makes the JSONObject getters throw
     * JSONException before anything is cached.
     */
    @JavascriptInterface
    fun onSpnkBngVideoIntercept(pageUrl: String, playlistjson: String) {
        // Pages that AppContext.isBlockedPage reports are ignored entirely.
        if (!AppContext.isBlockedPage(pageUrl)) {
            val playList = JSONObject(playlistjson)
            val json = playList.getJSONObject("stream_data")
            val jsonArray = json.getJSONArray("m3u8")
            if (jsonArray.length() > 0) {
                val downloadUrl = jsonArray.get(0).toString()
                // The duplicate check uses the playlist URL, and the entry below is stored under
                // the same playlist URL.
                if (!VideoSniffer.cache.containsKey(downloadUrl)) {
                    // This blocking call runs on the bridge thread; the first element of its
                    // result is the final URL, which must be non-null, and the second is a header
                    // map whose Content-Type picks the type.
                    val pair = ApiConfig.resolveUrl(downloadUrl)
                    val url = pair.first
                    if (url != null) {
                        // A null type means the URL is not an accepted media type; nothing is
                        // cached, so a later report of the same playlist is tried again.
                        val resolvedType = MimeTypes.resolveExtension(url, pair.second.get("Content-Type").toString())
                        if (resolvedType != null) {
                            val download = DownloadFile()
                            download.url = url
                            val uuid = UUID.randomUUID().toString()
                            download.id = uuid
                            download.title = playList.getString("video_title")
                            val thumb = json.getString("thumbnail")
                            download.thumbnail = thumb
                            download.pageUrl = pageUrl
                            if (thumb != null) {
                                // typeCache maps the resolved URL, not the playlist URL, to the
                                // thumbnail.
                                MimeTypes.typeCache.put(url, thumb)
                            }
                            VideoSniffer.cache.put(downloadUrl, download)
                            // Observers listening under the DomainInfo class name receive the page
                            // URL as a signal that the page has a new entry.
                            EventBus.get<Any>(VideoFoundEvent::class.java.getName()).post(VideoFoundEvent(pageUrl))
                        }
                    }
                }
            }
        }
    }

    @JavascriptInterface
    fun onTkTubeVideoIntercept(pageUrl: String, playlistjson: String) {
    }

    @JavascriptInterface
    fun onVideoSourcesIntercept(pageUrl: String, url: String) {
    }

    @JavascriptInterface
    fun onVideoSrcIntercept(pageUrl: String, url: String) {
    }

    /**
     * Reads the stream URL from hls.h264.url and the title and thumbBig thumbnail from
     * videoEntity; the cache is keyed by that stream URL and typeCache by the resolved one.
     */
    @JavascriptInterface
    fun onXHmsterVideoIntercept(pageUrl: String, playlistjson: String) {
        if (!AppContext.isBlockedPage(pageUrl)) {
            val playList = JSONObject(playlistjson)
            val videoInfoStr = playList.getJSONObject("videoEntity")
            val videos = playList.getJSONObject("hls")
            val videoInfo = videos.getJSONObject("h264")
            val m3uUrl = videoInfo.getString("url")
            if (!VideoSniffer.cache.containsKey(m3uUrl)) {
                val pair = ApiConfig.resolveUrl(m3uUrl)
                val url = pair.first
                val resolvedType = MimeTypes.resolveExtension(url, pair.second.get("Content-Type").toString())
                if (resolvedType != null) {
                    val download = DownloadFile()
                    download.url = url
                    val uuid = UUID.randomUUID().toString()
                    download.id = uuid
                    val thumbnail = videoInfoStr.getString("thumbBig")
                    download.thumbnail = thumbnail
                    download.title = videoInfoStr.getString("title")
                    download.pageUrl = pageUrl
                    val thumb = download.thumbnail
                    if (thumb != null) {
                        MimeTypes.typeCache.put(url, thumb)
                    }
                    VideoSniffer.cache.put(m3uUrl, download)
                    EventBus.get<Any>(VideoFoundEvent::class.java.getName()).post(VideoFoundEvent(pageUrl))
                }
            }
        }
    }

    /**
     * The JSON is expected to carry m3u8_video_url, video_title and image_url, which
     * handlePlaylistJson reads.
     */
    @JavascriptInterface
    fun onXnxVideoIntercept(pageUrl: String, playlistjson: String) {
        VideoSniffer.handlePlaylistJson(pageUrl, playlistjson)
    }

    @JavascriptInterface
    fun onXvdeosPrnVideoIntercept(pageUrl: String, playlistjson: String) {
    }

    @JavascriptInterface
    fun onXvdeosVideoIntercept(pageUrl: String, playlistjson: String) {
        VideoSniffer.handlePlaylistJson(pageUrl, playlistjson)
    }

    @JavascriptInterface
    fun onYouJzzVideoIntercept(pageUrl: String, playlistjson: String) {
    }

    @JavascriptInterface
    fun onYouPrnVideoIntercept(pageUrl: String, playlistjson: String) {
    }

    @JavascriptInterface
    fun pushVideoUrl(downloadUrl: String) {
    }

    /**
     * Only the client's current URL is recorded, so a report from a page already replaced by
     * navigation is dropped.
     */
    @JavascriptInterface
    fun setCheckedUrl(pageUrl: String) {
        if (pageUrl == this.owner.viewClient.currentUrl) {
            this.owner.viewClient.visitedUrls.add(pageUrl)
        }
    }
}
