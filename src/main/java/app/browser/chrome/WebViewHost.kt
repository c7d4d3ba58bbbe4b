/*
 * Builds and owns one WebView for a tab. The init block sets its settings and attaches the page
 * clients, the download, long-click and find listeners, the JS interface and a gesture detector
 * that feeds ScrollGestureListener. configureCache clears the cache, switches database and cache
 * mode by incognito flag and passes that flag to chromeClient. attachToContainer moves the web
 * view from any earlier parent into a new FrameLayout and carries along a sibling with id 1311001.
 * Scroll tracking reaches a fragment only while bridge is set.
 */
package app.browser.chrome

import android.content.Context
import android.graphics.Color
import android.os.Looper
import android.text.TextUtils
import android.view.GestureDetector
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.view.children
import app.browser.settings.TouchListener
import app.config.KvStore
import app.config.ScreenUtils
import app.receiver.CallbackHandler
import app.webtab.WebFragmentActions
import app.workdb.ActivityNavigator
import listener.LongClickListener

class WebViewHost(context: Context) {
    /**
     * Assigned at the start of init, outside the try, so it is always initialized once
     * construction finishes.
     */
    lateinit var webView: WebView

    /**
     * Bound to the main looper, so anything it handles runs on the UI thread.
     */
    val handler = CallbackHandler(this, Looper.getMainLooper(), 4)

    val chromeClient = BrowserChromeClient()
    val viewClient = BrowserWebViewClient()

    var enabled = false

    /**
     * While null, ScrollGestureListener skips all position tracking.
     */
    var bridge: WebFragmentActions? = null

    /** The web view of the tab this host shows. */
    fun currentWebView(): WebView = webView

    init {
        webView = WebView(context)
        try {
            val webView = this.webView
            val webSettings = webView.settings

            WebView.setWebContentsDebuggingEnabled(false)

            //设置是否允许执行JavaScript脚本
            webSettings.javaScriptEnabled = true

            ////设置允许JS弹窗
            webSettings.javaScriptCanOpenWindowsAutomatically = true

            //设置默认字符编码
            webSettings.defaultTextEncodingName = "UTF-8"

            //设置Web视图中使用的布局算法
            webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL

            //设置WebView是否从网络加载图像资源
            webSettings.blockNetworkImage = KvStore.getBoolean("BLOCK_NETWORK_IMAGE", false)

            webSettings.mediaPlaybackRequiresUserGesture = true

            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

            webSettings.savePassword = false
            webSettings.saveFormData = false

            // Safe to call here because property initializers such as chromeClient run before this
            // init block.
            configureCache(false)

            webSettings.setSupportZoom(true)
            webSettings.allowContentAccess = true
            webSettings.allowFileAccess = true
            webSettings.allowFileAccessFromFileURLs = false
            webSettings.allowUniversalAccessFromFileURLs = false
            webSettings.useWideViewPort = true
            webSettings.loadWithOverviewMode = true

            //禁用默认缩放控件
            webSettings.setDisplayZoomControls(false)
            webSettings.builtInZoomControls = true

            // Converts the scale to a percentage: a scale of 1.2 gives a textZoom of 120.
            webSettings.textZoom = (ActivityNavigator.textZoomScale() * 100).toInt()

            webSettings.setDisabledActionModeMenuItems(WebSettings.MENU_ITEM_PROCESS_TEXT)

            //保存默认User-Agent
            webView.settings.userAgentString?.takeIf {
                !TextUtils.isEmpty(it)
            }?.let { userAgentString ->
                KvStore.put(userAgentString, "KEY_WEBVIEW_AGENT")
            }

            //添加默认交互
            webView.setDownloadListener(DownloadStartListener(this@WebViewHost))
            webView.webViewClient = this@WebViewHost.viewClient
            webView.webChromeClient = this@WebViewHost.chromeClient
            webView.setOnLongClickListener(LongClickListener(1, this@WebViewHost, webView))

            webView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES

            webView.isHorizontalScrollBarEnabled = false // 水平不显示小方块
            webView.isScrollbarFadingEnabled = true // 滚动条渐隐
            webView.isSaveEnabled = true // 保存视图状态
            webView.isFocusableInTouchMode = true //触摸模式下获取焦点
            webView.isFocusable = true // 支持获取手势焦点
            webView.setAnimationCacheEnabled(false) // 禁止动画缓存
            webView.setAlwaysDrawnWithCacheEnabled(false) // 禁止总是绘制缓存
            webView.setDrawingCacheEnabled(true) // 启用绘制缓存

            webView.overScrollMode = View.OVER_SCROLL_NEVER
            webView.setNetworkAvailable(true)
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            CookieManager.getInstance().setAcceptThirdPartyCookies(this@WebViewHost.webView, true)
            // An initial scale of 0 leaves the WebView's default scaling in effect.
            webView.setInitialScale(0)
            webView.addJavascriptInterface(JsBridge(this@WebViewHost), "JsInterface")
            webView.setFindListener(FindResultListener(this))

            // The catch below swallows any exception, so if an earlier step throws, this detector
            // and its touch listener are never installed and scroll tracking stays off.
            GestureDetector(
                webView.context,
                ScrollGestureListener(this, webView)
            ).let {
                webView.setOnTouchListener(TouchListener(it, 1))
            }
        } catch (e: Throwable) {
            // 忽略配置过程中的异常
        }
        // Outside the try, so the transparent background is applied even when configuration
        // failed.
        webView.setBackgroundColor(Color.TRANSPARENT) // 设置透明背景色
    }

    /**
     * 清除缓存，并按是否无痕模式设置缓存策略
     */
    fun configureCache(incognito: Boolean) {
        val webView = this.webView
        // Passing true also deletes disk cache files, so every call discards cached content,
        // including a plain switch into or out of incognito.
        webView.clearCache(true)
        chromeClient.incognito = incognito

        webView.settings.let {
            if (!incognito) {
                it.databaseEnabled = true
                it.cacheMode = WebSettings.LOAD_DEFAULT
            } else {
                it.databaseEnabled = false
                it.cacheMode = WebSettings.LOAD_NO_CACHE
            }
            // DOM storage stays on in both modes; only the database and the HTTP cache differ.
            it.domStorageEnabled = true
        }
    }

    /**
     * 将当前WebView附加到目标容器，并同步页面内快捷入口位置
     */
    fun attachToContainer(bindViewGroup: FrameLayout) {
        var quicklyEntranceView: View? = null
        val webViewParent = webView.parent

        // On the first attach there is no parent, so the entrance view search is skipped.
        if (webViewParent is ViewGroup) {
            // A view can have only one parent; without this removal, the addView call below would
            // throw.
            webViewParent.removeView(webView)

            val iterator = webViewParent.children.iterator()

            // Scans the old parent's remaining children and takes only the first one with the
            // entrance id.
            while (iterator.hasNext()) {
                val next = iterator.next()

                // 快捷入口视图的 id
                if (next.id == 1311001) {
                    quicklyEntranceView = next
                    break
                }
            }

            if (quicklyEntranceView != null) {
                quicklyEntranceView.visibility = View.GONE
                // Detached from the old parent so it can be added to the new container.
                webViewParent.removeView(quicklyEntranceView)
            }
        }

        // Reuses any existing params but forces both dimensions to fill the container.
        val webViewLayoutParams = webView.layoutParams ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        webViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        webViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bindViewGroup.addView(webView, webViewLayoutParams)

        if (quicklyEntranceView != null) {
            val layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Leaves a 59 dp gap at the bottom of the container below the entrance view.
            layoutParams.bottomMargin = ScreenUtils.dpToPx(59)
            bindViewGroup.addView(
                quicklyEntranceView,
                layoutParams
            )
        }
    }

    companion object {
        /**
         * Eleven factors from 0.8 to 1.8 in steps of 0.1; index 2 is the unscaled 1.0.
         */
        val ZOOM_LEVELS = arrayOf(
            0.8f, 0.9f,
            1.0f,
            1.1f, 1.2f, 1.3f, 1.4f, 1.5f, 1.6f, 1.7f, 1.8f
        )
    }
}
