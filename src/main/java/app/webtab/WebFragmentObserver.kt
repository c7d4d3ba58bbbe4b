/*
 * Reacts to observed events by refreshing the home view, shortcut panel or tab count, or by
 * showing download UI. The kind fixed at construction decides which event type onChanged casts to,
 * so an observer whose event does not match its kind throws ClassCastException. Kinds 4 and 6 need
 * a live activity, and kind 2 hands its work to a coroutine in the fragment's lifecycle scope.
 */
package app.webtab

import app.browser.chrome.getWebView
import android.net.Uri
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import analytics.Analytics
import app.account.DomainInfo
import analytics.DownloadItem
import analytics.InstallMarker
import analytics.PageGroup
import analytics.RetentionRecord
import analytics.SessionMarker
import analytics.ToggleFlag
import analytics.TrackingEvent
import analytics.UserProfile
import app.download.ui.DownloadConfirmDialog
import app.download2.RenameAction
import app.screenshot.TabManager
import app.browser.chrome.VideoSniffer
import app.config.DialogHelper
import app.ui.switchtab.TabAnimationListener
import app.util2.FragmentAction
import ads.AdManager
import runtime.ValueHolder
import app.coroutine.CoroutineLauncher
import util.ToastUtil

class WebFragmentObserver(
    val fragment: HomeWebFragment,
    val kind: Int,
) : Observer<Any> {

    override fun onChanged(event: Any) {
        when (this.kind) {
            0 -> {
                // A RetentionRecord only triggers a home view reload; its contents are not read.
                event as RetentionRecord
                val binding = this.fragment.getBinding()
                binding.homeView.reload()
            }
            1 -> {
                event as DomainInfo
                // Acts only when the event's domain has the same host as the current web view's
                // URL. With no browser, web view or URL, the event is dropped.
                val pageHost = Uri.parse(event.domain).host
                val current = TabManager.browser?.getWebView()?.url
                if (current != null && pageHost == Uri.parse(current).host) {
                    val snapshot: ArrayList<*>
                    // The sniffer cache is copied while VideoSniffer.lock is held, and the count
                    // is taken from that copy.
                    synchronized(VideoSniffer.lock) {
                        snapshot = ArrayList(VideoSniffer.cache.values)
                    }
                    val count = snapshot.size
                    val binding = this.fragment.getBinding()
                    // The button is updated only while a web page shows (home view GONE). While
                    // home shows, only the count label is hidden.
                    if (binding.homeView.visibility == 8) {
                        // For example, three cached entries show the button labelled 3 and report
                        // the show event; zero entries hide it and reset the label to 0.
                        if (count > 0) {
                            Analytics.reportEvent("Kib_Video_download_show")
                            binding.downloadButton.visibility = 0
                            binding.downloadCount.text = count.toString()
                        } else {
                            binding.downloadButton.visibility = 8
                            binding.downloadCount.text = "0"
                        }
                        // The loaded bounce animation is not started here; it goes into a holder
                        // that is handed to FragmentAction 5.
                        val ref = ValueHolder<Animation?>(null)
                        val ctx = binding.downloadButton.context
                        val anim = AnimationUtils.loadAnimation(ctx, com.ai.king.browser.R.anim.download_button_bounce)
                        ref.value = anim
                        anim.setAnimationListener(
                            TabAnimationListener(this.fragment, 1)
                        )

                        val action = FragmentAction(5, this.fragment, ref)
                        // Runs now, or once the fragment is back in the foreground
                        this.fragment.doFuncForeground(action)
                    } else {
                        binding.downloadCount.visibility = 8
                    }
                }
            }
            2 -> {
                event as SessionMarker
                // The flag is set before the coroutine is launched, so it is already true when
                // PendingEventCoroutine runs.
                this.fragment.hasPendingEvent = true
                CoroutineLauncher.launch(
                    ToastUtil.lifecycleScope(this.fragment),
                    null,
                    PendingEventCoroutine(this.fragment, null),
                    3
                )
            }
            3 -> {
                event as InstallMarker
                val binding = this.fragment.getBinding()
                binding.homeView.refresh()
                binding.shortcutPanel.refresh()
            }
            4 -> {
                event as PageGroup
                val a = this.fragment.activity
                // The confirm dialog is skipped when the activity is missing, finishing or
                // destroyed, or when the group has no items.
                if (a != null &&
                    !a.isFinishing &&
                    !a.isDestroyed
                ) {
                    val act = a as AppCompatActivity
                    val items = event.items
                    if (items != null && items.size != 0) {
                        val dialog = DownloadConfirmDialog()
                        dialog.configure(
                            "",
                            event.name,
                            event.url,
                            (items[0].duration * 1000).toLong(),
                            false,
                            items,
                            RenameAction(event.url, 1),
                        )
                        val mgr = act.supportFragmentManager
                        dialog.showDialog(mgr)
                    }
                }
            }
            5 -> {
                event as DownloadItem
                val popup = this.fragment.tipPopup
                if (popup != null) {
                    // Any DownloadItem moves the tip popup, if one exists, to state 3.
                    popup.updateState(3)
                }
            }
            6 -> {
                event as TrackingEvent
                val a = this.fragment.activity
                if (a != null) {
                    // The result of showInsertAd picks the path. True shows a dialog through
                    // DialogHelper that carries FragmentAction 6; false creates the fragment's tip
                    // directly.
                    val showNow = AdManager.showInsertAd(
                        a, "Ad_Download_Insert", false, null, true
                    )
                    if (showNow) {
                        val mgr = a.supportFragmentManager
                        DialogHelper.showDialogAndDismiss(
                            mgr,
                            true,
                            FragmentAction(6, a, this.fragment)
                        )
                    } else {
                        this.fragment.createTip(a)
                    }
                }
            }
            7 -> {
                event as UserProfile
                val binding = this.fragment.getBinding()
                // The tab count is read from TabManager when the event arrives; the UserProfile
                // itself is not read.
                val tabCount = TabManager.getTabCount().toString()
                binding.bottomBar.setTabCount(tabCount)
            }
            else -> {
                // Any kind outside 0 to 7 expects a ToggleFlag and refreshes the shortcut panel,
                // home view and tab count together.
                event as ToggleFlag
                val binding = this.fragment.getBinding()
                binding.shortcutPanel.refresh()
                binding.homeView.refresh()
                val tabCount = TabManager.getTabCount().toString()
                binding.bottomBar.setTabCount(tabCount)
            }
        }
    }
}
