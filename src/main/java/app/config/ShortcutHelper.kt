/*
 * Asks the launcher to pin a home-screen shortcut that opens StartActivity with a URL and title,
 * then tells the user the outcome. requestPinShortcut builds the shortcut and a broadcast
 * PendingIntent with action "shortcut_action", which the ShutdownReceiver registered in init
 * listens for. Before the request it resets the static ShutdownReceiver.received flag. About a
 * second later, a DelayedTask calls finishPinRequest, which shows a success toast if the flag is
 * set and a failure toast otherwise. release unregisters the receiver and cancels any pending
 * check.
 */
package app.config

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.lifecycle.LifecycleHook
import util.ToastUtil
import com.ai.king.browser.R
import com.ai.king.browser.ui.start.StartActivity

class ShortcutHelper(private val activity: FragmentActivity) {

    /**
     * The handler uses the main looper, so the delayed checks and their toasts run on the UI
     * thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private var mHasRequestPin = false
    private val mShutdownReceiver = ShutdownReceiver()

    init {
        // Receives the pin result broadcast sent through the PendingIntent built below, which uses
        // the same action.
        activity.registerReceiver(mShutdownReceiver, IntentFilter("shortcut_action"))
        activity.lifecycle.addObserver(LifecycleHook(this, 1))
    }

    /**
     * 添加固定到桌面的快捷方式
     */
    fun requestPinShortcut(url: String?, title: String?) {
        if (url.isNullOrEmpty() || title.isNullOrEmpty())
            return
        // first is whether the launcher accepted the request and second is whether a request was
        // made at all. Both stay false when pinning is unsupported, which leads to the failure
        // toast.
        var result = Pair(false, false)
        val shortcutManager: ShortcutManager? = activity.getSystemService(ShortcutManager::class.java)
        if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported) {
            // The URL serves as the shortcut ID, so pinning the same URL again reuses that ID.
            val pinShortcutInfo: ShortcutInfo =
                ShortcutInfo.Builder(activity, url)
                    .setShortLabel(title)
                    .setLongLabel(title)
                    .setIcon(Icon.createWithResource(activity, 2131232186))
                    .setIntent(
                        Intent(Intent.ACTION_MAIN).apply {
                            setClass(activity, StartActivity::class.java)
                            putExtra("SHORTCUT_URL", url)
                            putExtra("SHORTCUT_NAME", title)
                        })
                    .build()

            val pinnedShortcutCallbackIntent: Intent =
                shortcutManager.createShortcutResultIntent(pinShortcutInfo)
                    .setAction("shortcut_action")

            // Because the request code is always 0 and FLAG_UPDATE_CURRENT is set, each request
            // updates the same pending intent instead of creating another one.
            val successCallback = PendingIntent.getBroadcast(
                activity, 0,
                pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            result = Pair(shortcutManager.requestPinShortcut(
                pinShortcutInfo,
                successCallback.intentSender
            ),
                true
            )
        }
        val success = result.first
        val requested = result.second

        if (!success) {
            ToastUtil.showToast(R.string.shortcut_failed)
            return
        }
        if (requested) {
            // The flag is cleared before the check is scheduled, so a broadcast from an earlier
            // request does not count for this one.
            ShutdownReceiver.received = false
            mHasRequestPin = true
            val currentTime = System.currentTimeMillis()
            // The check runs one second after the request.
            mHandler.postDelayed(DelayedTask(this, currentTime, 1), 1000)
        } else {
            ToastUtil.showToast(R.string.shortcut_failed)
        }
    }

    fun finishPinRequest(requestTime: Long) {
        // No toast is shown once the activity is finishing.
        if (activity.isFinishing)
            return
        // If this is called less than 500 ms after requestTime, it reposts itself to run again 500
        // ms later.
        if (System.currentTimeMillis() - requestTime < 500) {
            mHandler.postDelayed(DelayedTask(this, requestTime, 0), 500)
            return
        }

        // The flag is read once, after the delay. A broadcast that arrives after this point still
        // results in the failure toast.
        val received = ShutdownReceiver.received

        if (!received) {
            ToastUtil.showToast(R.string.shortcut_failed)
        } else {
            ToastUtil.showToast(R.string.shortcut_added)
        }
        mHasRequestPin = false
    }

    /** The activity is gone: stops listening for pin results and drops the pending check. */
    fun release() {
        // Passing null removes every pending DelayedTask on this handler.
        mHandler.removeCallbacksAndMessages(null)
        // runCatching absorbs the IllegalArgumentException that Android throws when the receiver
        // is no longer registered, for example on a second release.
        runCatching { activity.unregisterReceiver(mShutdownReceiver) }
    }

}
