/*
 * Counts installed packages that are neither system, stopped nor this app, loads up to ten of
 * their icons, then on the main thread shows the count with its digits coloured and hands the
 * icons to the banner pager. The loading before withContext runs on the calling scope's
 * dispatcher, and views are touched only after switching to Main. Any exception along the way
 * dismisses the dialog.
 */
package app.browser.settings

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.zhpan.bannerview.BannerViewPager
import com.ai.king.browser.R
import app.databinding.DeeplinkTaskBinding as AppRowBinding
import app.util.loadAppleIcon
import com.ai.king.browser.ui.garbage.ui.e
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadInstalledAppsCoroutine(
    private val fragment: DeeplinkDialog, private val binding: AppRowBinding,
    private val bannerPager: BannerViewPager<Drawable>?
) {
    suspend operator fun CoroutineScope.invoke() {
        try {
            // Load all the user installed applications
            val packageManager = fragment.context?.packageManager
            val packageName = fragment.context?.packageName
            val myPackages = packageManager?.getInstalledPackages(0)
            val installedPackages: ArrayList<PackageInfo>? = myPackages
                ?.run {
                    // Filtering system, stopped and self app
                    filterTo(ArrayList()) {
                        // A package with FLAG_SYSTEM or FLAG_STOPPED set gives a nonzero AND, so
                        // it is dropped.
                        it.packageName != packageName && (it.applicationInfo.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_STOPPED)) == 0
                    }
                }
            // A missing context leaves the list null, so the count falls back to zero.
            val packageCount = installedPackages?.size ?: 0
            // Load App icons, at most 10
            val packagesIcon = installedPackages?.mapNotNull {
                it.packageName.let { packageName ->
                    packageName.loadAppleIcon()
                }
            }?.take(10)
            withContext(Dispatchers.Main) {
                // Stops here without touching views if the fragment was detached while loading.
                if (fragment.isDetached) return@withContext
                val countText = fragment.getString(R.string.count_installed_apps, packageCount.toString())
                val spannable = SpannableString(countText)
                // Colours only the first place where the count's digits appear in the formatted
                // text; if they are absent (-1), the text stays plain.
                val starPos = countText.indexOf(packageCount.toString())
                if (starPos != -1) {
                    spannable.setSpan(
                        fragment.context
                            ?.let { ForegroundColorSpan(ContextCompat.getColor(it, R.color.colorAccent)) },
                        starPos, starPos + packageCount.toString().length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                binding.tvAppCount.text = spannable
                // The pager is filled through post, so it runs later on the pager's message queue.
                bannerPager?.post {
                    bannerPager.create(packagesIcon)
                }
                try {
                    binding.lottieApp.e()
                } catch (e: Throwable) {
                }
            }
        } catch (e: Throwable) {
            fragment.dismissAllowingStateLoss()
        }
    }
}
