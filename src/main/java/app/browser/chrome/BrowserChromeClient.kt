/*
 * Handles the WebView chrome callbacks for a browser fragment. It updates the toolbar title and
 * progress bar, swaps the page for a full-screen custom view, opens a file chooser, and asks about
 * geolocation. It also writes history and icon records to BrowserDB on a background scope.
 * onReceivedTitle creates lastEntry, and onReceivedIcon and onReceivedTouchIconUrl then fill it in
 * and pass it back through recordHistory. Setting incognito stops every history and icon write.
 */
package app.browser.chrome

import kotlinx.coroutines.MainScope
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import app.download.AppSettings
import app.download.Utils
import app.download.VersionedRecord
import app.download.WebHistoryDao
import app.browser.history.b
import app.browser.history.c
import app.browser.history.i
import app.browser.history.j
import app.browser.history.o
import app.browser.history.s
import app.browser.history.D
import app.browser.menu.ConfirmDialogFragment
import app.config.CoroutineScopes
import app.config.MediaUtils
import app.config.PrefsStore
import app.databinding.DownloadFragmentBinding
import app.screenshot.TabManager
import app.storage.StoragePaths
import app.util.AdConfigHolder
import app.webtab.HomeWebFragment
import app.webtab.NavButtonUpdater
import web.GeolocationRequest as ScanCoroutine
import app.webtab.WebFragmentActions
import app.work.constraints2.AppContext

import com.ai.king.browser.db.BrowserDB
import com.facebook.login.v_2

import dj.o_2

import java.io.File
import java.util.ArrayList
import java.util.Collections

import kotlinx.coroutines.launch

import androidx.room.RoomSQLiteQuery

import androidx.core.content.ContextCompat

/**
 * WebChromeClient for the browser's web fragment: page title, loading
 * progress, favicons and touch icons, full-screen custom views, the file
 * chooser and geolocation prompts, plus the history and icon records kept
 * in [BrowserDB].
 */
class BrowserChromeClient : WebChromeClient() {

    /** Fragment-side actions (full screen, progress bar, title, file chooser). */
    var fullscreenHost: WebFragmentActions? = null

    /** Last history entry built from a received title. */
    var lastEntry: AppSettings? = null

    /** Normal content, hidden while a custom view is shown. */
    var contentView: ViewGroup? = null

    /** Holder for the custom (full-screen) view. */
    var customViewHolder: ViewGroup? = null

    /** When set, no history or icon records are written. */
    var incognito: Boolean = false

    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?,
    ) {
        super.onGeolocationPermissionsShowPrompt(origin, callback)
        // Only fine location is checked, so the when below falls to its else branch and wraps it
        // as a one-element array.
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        val deniedPermission = ArrayList<String>()
        val requestPermission = ArrayList<String>()
        val packageName = AdConfigHolder.appContext().packageName
        val pm = AdConfigHolder.appContext().packageManager
        // If the package info cannot be read, the list is empty, so the permission goes to
        // requestPermission and the prompt path is taken.
        val manifestPermissions = try {
            val pi = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
            pi.requestedPermissions?.asList() ?: Collections.emptyList()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            Collections.emptyList<String>()
        }
        var granted = false
        permissions.forEach { perm ->
            // A permission group name expands to all of its permissions.
            val ps = when (perm) {
                "LOCATION" -> v_2.g
                "SENSORS" -> v_2.j
                "STORAGE" -> v_2.l
                "SMS" -> v_2.k
                "PHONE" -> v_2.i
                "ACTIVITY_RECOGNITION" -> v_2.m
                "CONTACTS" -> v_2.f
                "CALENDAR" -> v_2.d
                "MICROPHONE" -> v_2.h
                "CAMERA" -> v_2.e
                else -> arrayOf(perm)
            }
            for (each in ps) {
                // deniedPermission gathers the permissions the manifest declares, and only those
                // are checked at runtime below.
                if (manifestPermissions.contains(each)) {
                    deniedPermission.add(each)
                    granted = true
                }
            }
            if (!granted) requestPermission.add(perm)
        }
        val perms = Pair.create(deniedPermission, requestPermission)
        // Example: if the manifest declares ACCESS_FINE_LOCATION, the lists are [it] and [], and
        // the result depends only on whether the user has granted it at runtime.
        val grantedAll = perms.second.isEmpty() &&
            perms.first.all { perm ->
                ContextCompat.checkSelfPermission(AdConfigHolder.appContext(), perm) == PackageManager.PERMISSION_GRANTED
            }
        if (grantedAll) {
            // Allows this origin for this request only, since retain is false.
            callback?.invoke(origin, true, false)
        } else {
            // Without an attached fragment or a live activity there is nowhere to show the dialog,
            // so the callback is not answered here.
            val host = fullscreenHost ?: return
            val activity = host.fragment.activity ?: return
            if (activity.isDestroyed || activity.isFinishing) return
            if (origin == null) return
            // A stored true flag for this origin suppresses the dialog entirely.
            if (PrefsStore.getBoolean("REQUEST_LOCATION_URL_$origin", false)) return
            val dialog = ConfirmDialogFragment().apply {
                this.url = origin
                // The dialog's listener gets the activity, the WebView callback and the origin so
                // it can answer the request later.
                this.listener = ScanCoroutine(activity, callback, origin)
            }
            dialog.showDialog(activity.supportFragmentManager)
        }
    }

    override fun onHideCustomView() {
        // This reverses onShowCustomView step by step. Removing the views leaves the holder empty
        // for the next custom view.
        fullscreenHost?.setFullscreen(false)
        contentView?.visibility = View.VISIBLE
        customViewHolder?.visibility = View.GONE
        customViewHolder?.removeAllViews()
        super.onHideCustomView()
    }

    override fun onProgressChanged(view: WebView?, i: Int) {
        super.onProgressChanged(view, i)
        val host = fullscreenHost ?: return
        val frag = host.fragment
        HomeWebFragment.bindingOf(frag).progressbar.setProgress(i, true)
        // At 100 percent, navigation button updates run on the main scope. Any other value forces
        // the progress bar visible again.
        if (i == 100) {
            MainScope().launch(block = NavButtonUpdater(frag))
        } else {
            (frag.currentBinding() as DownloadFragmentBinding).progressbar.visibility = View.VISIBLE
        }
    }

    override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
        if (icon == null || view == null || view.url == null) return
        // The icon file is named from the page URL's hash code. Because an existing file counts as
        // saved, each URL's icon is written to disk only once.
        val filename = Utils.appendIntString(StringBuilder(), view.url.hashCode(), ".png")
        val iconPath = Utils.appendTwo(
            StringBuilder().append(StoragePaths.iconDir),
            File.separator,
            filename,
        )
        val imageFile = File(iconPath)

        val saved = if (imageFile.exists()) {
            true
        } else {
            MediaUtils.saveBitmap(icon, imageFile.path, filename)
        }

        if (saved && !incognito) {
            // The URL is read here on the UI thread, before the coroutine starts, because WebView
            // methods must not be called from a background thread.
            val pageUrl = view.url
            CoroutineScopes.background.launch {
                lastEntry?.let {
                    // If the last history entry still points to another URL, it is moved to this
                    // page and recorded again.
                    if (it.folder != pageUrl) {
                        it.folder = pageUrl ?: ""
                        recordHistory(this@BrowserChromeClient, it)
                    }
                }
                val id = VersionedRecord().apply {
                    name = iconPath
                    // Favicon records store the saved file path under version 2. Touch icon
                    // records store the icon URL under version 1.
                    version = 2
                    value = pageUrl ?: ""
                }
                BrowserDB.AUTO_MIGRATION_2.getAggregationGarbageDao().getMultiLanguageConfigDao().insert(id)
            }
        }
    }

    override fun onReceivedTitle(view: WebView?, s: String?) {
        super.onReceivedTitle(view, s)
        // Titles that look like URLs, and the literal "blank", do not change the toolbar, but they
        // still reach the history code below.
        if (s == null ||
            s.startsWith("http://") ||
            s.startsWith("https://") ||
            s == "blank"
        ) {
        } else {
            fullscreenHost?.fragment?.let { f ->
                val title = when {
                    // Fallback order: the received title, then the fragment's saved title, then
                    // its saved URL, then the current tab's URL, and finally an empty string.
                    s.isNotEmpty() && s != "about:blank" -> s
                    (f.savedTitle ?: "").length > 0 -> f.savedTitle ?: ""
                    (f.savedUrl ?: "").length > 0 -> f.savedUrl ?: ""
                    else -> TabManager.browser?.currentWebView()?.url ?: ""
                }
                HomeWebFragment.bindingOf(f).toolbar.setTitle(title)
            }
        }

        if (incognito) return

        view?.url?.let { url ->
            if (url.startsWith("about:blank")) return
            val title = if (s.isNullOrEmpty()) "" else s
            val entry = AppSettings().apply {
                this.title = title
                folder = url
                // source holds the first character of the title, or is empty when the title is
                // empty.
                source = title.firstOrNull()?.toString() ?: ""
            }
            val current = lastEntry
            val same = current != null && current.title == entry.title && current.folder == entry.folder
            // The difference between the timeout values of the new and previous entries. Example:
            // same title and URL with a difference of 600 is skipped but still replaces lastEntry,
            // while 1500 is recorded. With no previous entry, same is false, so the entry is
            // always recorded.
            val ttl = entry.timeout - (current?.timeout ?: 0L)
            // The same page reported again within a second is not recorded twice.
            if (same && ttl < 1000L) {
                lastEntry = entry
                return@let
            }
            lastEntry = entry
            // The history write runs off the main thread, with this client and the new entry
            // passed to it.
            CoroutineScopes.background.launch(block = GarbageActivity2(this, entry))
        }
    }

    override fun onReceivedTouchIconUrl(view: WebView?, url: String?, precomposed: Boolean) {
        if (incognito) return
        val entry = lastEntry ?: return
        view ?: return
        url ?: return
        val urlRef = view.url
        CoroutineScopes.background.launch {
            with(entry) {
                // Only the first touch icon fills in the subtitle and URL. Later ones still add an
                // icon record and call recordHistory again, which the two-second check may skip.
                if (subtitle.isEmpty()) {
                    folder = urlRef.toString()
                    subtitle = url
                }
                val id = VersionedRecord().apply {
                    name = url
                    version = 1
                    value = urlRef ?: ""
                }
                BrowserDB.AUTO_MIGRATION_2.getAggregationGarbageDao().getMultiLanguageConfigDao().insert(id)
            }
            recordHistory(this@BrowserChromeClient, entry)
        }
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        fullscreenHost?.setFullscreen(true)
        contentView?.visibility = View.GONE
        customViewHolder?.visibility = View.VISIBLE
        // The WebView's view is placed in the holder while the page content is hidden, and
        // onHideCustomView undoes this.
        customViewHolder?.addView(view)
        super.onShowCustomView(view, callback)
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams,
    ): Boolean {
        val host = fullscreenHost ?: return true
        val frag = host.fragment
        // The fragment keeps the callback so its result handling can answer the WebView once the
        // chooser returns.
        frag.filePathCallback = filePathCallback
        val intent = Intent(Intent.ACTION_CHOOSER)
        val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            // Any openable file type may be picked, and the chooser title comes from EXTRA_TITLE.
            type = "*/*"
        }
        intent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
        intent.putExtra(Intent.EXTRA_TITLE, "File Chooser")
        // The fragment's result handling must use the same request code, 1101.
        frag.startActivityForResult(intent, 1101)
        // Returning true tells the WebView that this client will deliver the result through
        // filePathCallback.
        return true
    }

    companion object {
        /** Stores [entry] in the history unless the same URL was recorded in the last two seconds. */
        fun recordHistory(client: BrowserChromeClient, entry: AppSettings) {
            // Blank pages are never stored. The check stamps lastCheckTime before any lookup, so
            // the entry is updated even when the insert is skipped.
            if ("about:blank" == entry.folder) return
            entry.lastCheckTime = AppContext.currentTime()
            val n: WebHistoryDao = BrowserDB.AUTO_MIGRATION_2.getAggregationGarbageDao().getWebHistoryDao()
            val url = entry.folder
            // Reads only the newest createTime for this URL, which is all the time check below
            // needs.
            val query = RoomSQLiteQuery.acquire("SELECT createTime FROM webhistory WHERE url = ? ORDER BY createTime DESC LIMIT 1", 1)
            if (url == null) {
                query.s(1)
            } else {
                query.i(1, url)
            }
            val db = n.database
            db.b()
            val cursor: Cursor = o_2.i0(db, query, false)
            // A missing row or a null column gives null, which always leads to an insert. The
            // finally block closes the cursor and releases the query whether or not the read
            // succeeds.
            val lastTime: Long? = try {
                if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
            } finally {
                cursor.close()
                query.release()
            }
            val now = System.currentTimeMillis()
            // Example: lastTime 10000 and now 11500 give 1500, which is not above 2000, so nothing
            // is inserted. With now at 12001 the entry is stored.
            if (lastTime == null || now - lastTime > 2000L) {
                db.b()
                db.c()
                try {
                    n.insertAdapter.D(entry)
                    db.o()
                } finally {
                    db.j()
                }
            }
        }
    }
}
