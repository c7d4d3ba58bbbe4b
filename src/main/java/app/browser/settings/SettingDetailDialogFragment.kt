/*
 * Builds one AlertDialog whose content is chosen by the fragment's tag when the dialog is created,
 * so it must be shown under one of those tags; any other tag, null included, falls to the about
 * view. Button actions run clearBrowserData or openPage, and both quit when the fragment has lost
 * its context or activity.
 */
package app.browser.settings

import android.app.AlertDialog
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import app.config.SearchEngines
import app.work.constraints2.BookmarkActivityCompanion
import com.ai.king.browser.R

/**
 * One settings row's detail, picked by the tag it is shown under: "provider" (where search
 * results come from), "cache" (clears the browser's stored data) or "about" (version and the
 * policy pages).
 */
class SettingDetailDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val builder = AlertDialog.Builder(context)
        when (tag) {
            "provider" -> {
                // The message names the engine's title and only the host part of its URL.
                val engine = SearchEngines.currentEngine()
                builder.setTitle(R.string.search_provider)
                    .setMessage(getString(R.string.search_provider_detail, getString(engine.title), Uri.parse(engine.url).host))
                    .setPositiveButton(R.string.confirm, null)
            }
            "cache" -> builder.setTitle(R.string.clear_data)
                .setMessage(R.string.confirm_clean)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm) { _, _ -> clearBrowserData() }
            else -> {
                // A missing package info or version name leaves the version blank rather than
                // failing the dialog.
                val version = runCatching {
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName
                }.getOrNull() ?: ""
                builder.setTitle(R.string.about)
                    .setMessage(getString(R.string.about_version, getString(R.string.app_name), version))
                    .setNeutralButton(R.string.settings_privacy_policy) { _, _ -> openPage(PRIVACY_URL) }
                    .setPositiveButton(R.string.settings_terms_of_service) { _, _ -> openPage(TERMS_URL) }
            }
        }
        return builder.create()
    }

    /** Drops the web cache, cookies, web storage and the app's cache folder. */
    private fun clearBrowserData() {
        val context = context?.applicationContext ?: return
        // A failure in the web calls is only logged; the cache folder is still emptied and the
        // toast shown.
        runCatching {
            // A throwaway WebView is made only to call clearCache, which clears the cache shared
            // by all of the app's WebViews, and is then destroyed.
            WebView(context).apply { clearCache(true); destroy() }
            CookieManager.getInstance().removeAllCookies(null)
            WebStorage.getInstance().deleteAllData()
        }.onFailure { it.printStackTrace() }
        // listFiles gives null when the folder can't be read, and then nothing is deleted; the
        // folder itself always stays.
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        Toast.makeText(context, R.string.delete_data_success, Toast.LENGTH_SHORT).show()
    }

    private fun openPage(url: String) {
        val context = activity ?: return
        BookmarkActivityCompanion.openUrl(context, url, false)
    }

    companion object {
        private const val PRIVACY_URL = "https://www.browser-app.example/privacy-policy.html"
        private const val TERMS_URL = "https://www.browser-app.example/terms-service.html"
    }
}
