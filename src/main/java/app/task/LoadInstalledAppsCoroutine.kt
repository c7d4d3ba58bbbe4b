/*
 * Builds AppInfoItem entries for installed packages, skipping the caller-given package and any
 * whose application flags hit the mask, then emits 100 once the scan ends. Labels come from a
 * second PackageManager lookup per package, and each package's failure is caught so one bad entry
 * does not stop the scan.
 */
package app.task

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.work.g0_2
import com.ai.king.browser.BaseApplication
import com.bumptech.glide.c_2
import app.work.constraints2.AppContext
import kotlinx.coroutines.flow.FlowCollector
import app.util.AdConfigHolder

suspend fun FlowCollector<Int?>.LoadInstalledAppsCoroutine(
    applicationName: String,
    appList: ArrayList<AppInfoItem>
) {
    val applicationContext = BaseApplication.instance
    val installedPackages: List<PackageInfo> = AppContext.getApp().packageManager.getInstalledPackages(0)
    // Each iteration has its own try, so an exception such as a null applicationInfo skips only
    // that package.
    installedPackages.forEachIndexed { _, packageInfo ->
        try {
            // Skip our own package as well as system and stopped apps
            if (packageInfo.packageName != applicationName && (packageInfo.applicationInfo.flags and 2097153) == 0) {
                appList.add(
                    AppInfoItem(
                        packageInfo.packageName,
                        c_2.J(packageInfo.packageName).let { hasUsage ->
                            if (hasUsage) "" else {
                                val pm = AdConfigHolder.getApp().packageManager

                                try {
                                    val appPackageInfo = pm.getPackageInfo(
                                        packageInfo.packageName,
                                        0
                                    )
                                    if (appPackageInfo != null) return@let appPackageInfo.applicationInfo.loadLabel(
                                        pm
                                    ).toString() else ""
                                } catch (e: PackageManager.NameNotFoundException) {
                                    e.printStackTrace()
                                    ""

                                }
                            }

                        },
                        g0_2.N(packageInfo.packageName)
                    )
                )
            }
        } catch (t: Throwable) {
            t.printStackTrace()

        }
    }
    // Emitted once after the loop, so the collector gets a single value and sees the finished
    // list.
    emit(100)
}
