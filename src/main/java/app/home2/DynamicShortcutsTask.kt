/*
 * Delayed start-up work: after about 1.2 s it replaces the dynamic shortcuts with four entries
 * (scan, search, clean, process). After another 1.2 s it starts network monitoring and a retry
 * loop.
 */
package app.home2

import android.content.Context
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import app.billing.PurchaseManager
import app.billing.RetryLoopCoroutine
import app.config.KvStore
import app.config.ScreenUtils
import app.ktx.createShortcut
import app.monitor.NetworkMonitor
import app.notify.service.NotifyConstants
import app.work.constraints2.AppContext
import com.ai.king.browser.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DynamicShortcutsTask(
    private val ctx: MainActivityBase?
) {
    suspend operator fun invoke() {
        delay(1234)
        val context: Context = ctx ?: AppContext.getContext()
        // Any failure while building or setting the shortcuts is swallowed, so the later start-up
        // steps still run.
        try {
            val sm = context.getSystemService(ShortcutManager::class.java)
            val shortcuts = ArrayList<ShortcutInfo>()
            shortcuts.add(
                createShortcut(context, "scan", R.string.start_scan, R.drawable.ic_switch, NotifyConstants.typeScan)
            )
            shortcuts.add(
                createShortcut(context, "search", R.string.search_list, R.drawable.srdrct_ic, NotifyConstants.typeSearch)
            )
            shortcuts.add(
                createShortcut(context, "garbage", R.string.garbage_clean, R.drawable.rubshct_ic, NotifyConstants.typeCleanHome)
            )
            shortcuts.add(
                createShortcut(context, "task", R.string.power_optimization, R.drawable.ractprcct_ic, NotifyConstants.typeProcess)
            )
            // setDynamicShortcuts replaces the previously published dynamic set, so repeated runs
            // leave the same four.
            sm.setDynamicShortcuts(shortcuts)
        } catch (t: Throwable) {
            // 快捷方式设置失败时忽略
        }
        delay(1234)
        NetworkMonitor.start()
        KvStore.getInt("USER_POWER_FLAG", 0)
        // retryCount rises once per run. The loop runs on the app-wide scope with the IO
        // dispatcher, so it is not tied to the activity's lifecycle.
        PurchaseManager.retryCount++
        ScreenUtils.appScope.launch(Dispatchers.IO, block = RetryLoopCoroutine(true))
    }
}
