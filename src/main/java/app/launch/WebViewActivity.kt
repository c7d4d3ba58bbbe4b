/*
 * Shows one web page in a WebView with a title bar, a back icon and a progress bar. createBinding
 * inflates the layout and wraps its views in a BookmarkType. initWebView then takes the target URL
 * from saved state or the launching intent, sets a fixed title for two known pages, configures the
 * WebView and loads the page. Back presses walk the WebView history first, onSaveInstanceState
 * keeps the URL for recreation, and finish can reopen MainActivity when START_TO_MAIN was set.
 * openExternalUrl hands a link to another app at most once per URL for each activity instance.
 */
package app.launch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding

import com.ai.king.browser.BaseApplication
import com.ai.king.browser.R
import com.ai.king.browser.ui.main.MainActivity

import base.BaseActivity
import app.databinding.BookmarkType
import app.news.ChromeClient
import app.workdb.ActivityNavigator.Companion.textZoomScale
import app.statusbar.getStatusBarHeightVersionS
import app.statusbar.statusColor
import androidx.viewbinding.ViewBindings.findChildViewById
import util.onClick

import kotlinx.coroutines.launch

abstract open class WebViewActivity : BaseActivity<ViewBinding>() {
    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
    /**
     * Set in initWebView and saved under "WEB_URL", so a recreated activity reloads the same page.
     */
    var url: String? = null
    /**
     * Comes from the "START_TO_MAIN" intent extra; when true, finish reopens MainActivity if no
     * running activity is a MainActivity.
     */
    var startToMain: Boolean = false
    /**
     * initWebView sets this to false only for the two pages that get a fixed title.
     */
    var useDefaultTitle: Boolean = true

    val externalSchemes: Array<String> = arrayOf("market://", "mailto:", "tel:")
    /**
     * Created on the first openExternalUrl call; it keeps every URL already passed on, so the same
     * link is never launched twice.
     */
    var openedExternalUrls: ArrayList<String>? = null

    public final override fun finish() {
        // Reopen the main screen when it is no longer among the running activities
        if (startToMain && BaseApplication.activityList?.any { it.javaClass == MainActivity::class.java } != true) {
            startActivity(Intent(this, MainActivity::class.java))
            // super@WebViewActivity reaches BaseActivity's finish instead of this override; the
            // call runs in a coroutine on lifecycleScope, started after MainActivity has been
            // requested.
            lifecycleScope.launch { super@WebViewActivity.finish() }
        } else {
            super.finish()
        }
    }

    /** The activity's own finish, without the return to the main screen. */
    fun finishFromInner() = super.finish()

    /**
     * An empty URL returns at once. For example, a first call with "tel:123" creates the list,
     * records the URL and fires ACTION_VIEW; a second call with the same string finds it and does
     * nothing. The URL is recorded before the launch, so a failed launch is not retried either.
     */
    fun openExternalUrl(context: Context, url: String) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        val previousUrls = openedExternalUrls
        val urlffNotOpened = if (previousUrls != null) {
            previousUrls.contains(url).not()
        } else {
            openedExternalUrls = ArrayList()
            true
        }
        if (urlffNotOpened) {
            openedExternalUrls?.add(url)
            if (!TextUtils.isEmpty(url)) {
                try {
                    val uri = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                    // context that is not an Activity.
                    if (context !is Activity) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    // startActivity throws when no installed app handles the URI; the catch below
                    // drops that error.
                    context.startActivity(intent)
                } catch (e: Exception) {
                    // no app is able to open the link
                }
            }
        }
    }

    final override fun initWebView(bundle: Bundle?) {
        getWindow().statusColor(ContextCompat.getColor(applicationContext, R.color.js_settings_bottom_panel_icon))
        (binding as BookmarkType).container.setPadding(0, getStatusBarHeightVersionS(), 0, 0)
        // A saved bundle takes priority over the intent extra, so after recreation the stored URL
        // wins.
        url = bundle?.getString("WEB_URL") ?: intent.getStringExtra("WEB_URL")
        startToMain = intent.getBooleanExtra("START_TO_MAIN", false)
        // Only exact string matches get the fixed titles; any other URL, null included, keeps the
        // default title.
        when(url) {
            "https://www.browser-app.example/privacy-policy.html" -> {
                useDefaultTitle = false
                (binding as BookmarkType).tvTitle.setText(getString(R.string.txt_page_privacy))
            }
            "https://www.browser-app.example/terms-service.html" -> {
                useDefaultTitle = false
                (binding as BookmarkType).tvTitle.setText(getString(R.string.txt_page_terms))
            }
            else -> {
                useDefaultTitle = true
            }
        }
        val webViewClient = WebViewClientActivity(this, 0)
        (binding as BookmarkType).webView.run {
            setWebViewClient(webViewClient)
            settings.run {
                WebView.setWebContentsDebuggingEnabled(false)
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                databaseEnabled = true
                domStorageEnabled = true
                cacheMode = WebSettings.LOAD_DEFAULT
                defaultTextEncodingName = "UTF-8"
                loadWithOverviewMode = true
                mediaPlaybackRequiresUserGesture = true
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                setSupportZoom(true)
                useWideViewPort = true
                displayZoomControls = false
                builtInZoomControls = true
                allowContentAccess = true
                allowFileAccess = true
                // The scale factor becomes a percentage. 1.2 gives 120, and toInt truncates, so
                // 1.155 gives 115.
                val textZoom = textZoomScale()
                setTextZoom((textZoom * 100).toInt())
            }
            setDownloadListener(DownloadHandler(this@WebViewActivity))
            webChromeClient = ChromeClient(this@WebViewActivity, 1)
            // Nothing loads when no URL was supplied.
            this@WebViewActivity.url?.also {
                loadUrl(it)
            }
        }
    }

    /**
     * id is updated before each lookup, so when a child view is missing the exception names the
     * first missing resource. The root ConstraintLayout is passed twice, as both root and
     * container.
     */
    final override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131558462, null, false)
        var id = 2131362797
        val ivTitleBack = findChildViewById(view, 2131362797) as AppCompatImageView?
        if (ivTitleBack != null) {
            id = 2131363224
            val progressBar = findChildViewById(view, 2131363224) as ProgressBar?
            if (progressBar != null) {
                val container = view as ConstraintLayout
                id = 2131363636
                val tvTitle = findChildViewById(view, 2131363636) as AppCompatTextView?
                if (tvTitle != null) {
                    id = 2131363725
                    val webView = findChildViewById(view, 2131363725) as WebView?
                    if (webView != null) {
                        return BookmarkType(container, ivTitleBack, progressBar, container, tvTitle, webView)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Besides wiring the back icon, this also calls WebView.onResume.
     */
    final override fun setupBackButton() {
        (binding as BookmarkType).ivTitleBack.onClick {
            onBackPressed()
        }
        (binding as BookmarkType).webView.onResume()
    }

    /**
     * Steps back through the page history first; the normal back handling, which can end in
     * finish, runs only when there is no history left.
     */
    final override fun onBackPressed() {
        if ((binding as BookmarkType).webView.canGoBack()) {
            (binding as BookmarkType).webView.goBack()
        } else super.onBackPressed()
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        url?.let {
            outState.putString("WEB_URL", it)
        }
    }

    /**
     * Teardown runs inside runCatching, so an error while destroying the WebView is only printed
     * and does not crash the app. Loading is stopped and history, cache and child views are
     * cleared before destroy.
     */
    final override fun onDestroy() {
        super.onDestroy()
        runCatching {
            val webView: WebView? = (binding as BookmarkType).webView
            webView?.run {
                stopLoading()
                clearHistory()
                clearCache(true)
                removeAllViews()
                destroy()
            }
        }
            .onFailure {
                it.printStackTrace()
            }
    }
}
