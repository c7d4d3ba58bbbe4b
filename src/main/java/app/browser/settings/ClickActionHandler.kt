/*
 * Routes settings-screen clicks by a fixed index, where each index opens one dialog, activity or
 * external page. The handler is also a (Any?) -> Unit, so the same object can be passed as a plain
 * callback: invoke forwards a View to onClick, except at index 11, where the value is a chosen
 * search engine. The else branch sets this up by giving the picker dialog a new handler with index
 * 11. That handler's invoke then updates the fragment's views, stores the choice and posts a
 * change event.
 */
package app.browser.settings

import android.content.Intent
import android.net.Uri
import android.view.View
import app.analytics.AnalyticsHelper
import app.config.ConsentManager
import app.config.DefaultBrowserHelper
import app.config.KvStore
import app.config.CacheKey as SearchEngine
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus
import analytics.InstallMarker as SearchEngineChangedEvent
import app.ui.search.SearchEngineDialog as SearchEnginePickerDialog
import app.domain.BrowserSyncManager
import com.ai.king.browser.ui.mine.AboutActivity
import com.ai.king.browser.ui.mine.FeedbackActivity
import com.ai.king.browser.ui.mine.login.LoginActivity
import com.ai.king.browser.ui.mine.login.SyncActivity
import com.ai.king.browser.ui.vip.VipActivity
import com.google.android.ump.UserMessagingPlatform

class ClickActionHandler(

    val fragment: SettingsFragment,

    val index: Int

) : (Any?) -> Unit {

    fun onClick(view: View) {
                when (index) {
                    0 -> {
                        // This dialog's selection callback is an empty lambda, so confirming a
                        // different entry here runs no extra code before the dialog closes.
                        val dialog = SearchEngineDialog()
                        dialog.onSelected = {
                        }
                        dialog.show(fragment.parentFragmentManager)
                    }

                    1 -> {
                        DefaultBrowserHelper.showPermissionDialog(fragment.parentFragmentManager)

                    }

                    2 -> {
                        // Does nothing when the fragment is detached and has no activity.
                        fragment.activity?.let { AnalyticsHelper.open(it) }
                    }

                    3 -> {
                        val dialog = OptionsDialog()
                        dialog.show(fragment.parentFragmentManager)
                    }

                    4 -> {
                        fragment.startActivity(Intent(fragment.context, AboutActivity::class.java))
                    }

                    5 -> {
                        // Closes the settings fragment even if its state was already saved.
                        fragment.dismissAllowingStateLoss()
                    }

                    6 -> {
                        FeedbackActivity.Companion.start(fragment.requireContext())
                    }

                    7 -> {
                        val context = fragment.requireContext()

                        // Status 0 sends the user to login, and any other status opens sync.
                        if (BrowserSyncManager.getLoginStatus() == 0) {
                            val intent = Intent(context, LoginActivity::class.java)
                            context.startActivity(intent)
                        } else {
                            val intent = Intent(context, SyncActivity::class.java)
                            context.startActivity(intent)
                        }
                    }


                    8 -> {
                        val activity = fragment.activity
                        if (activity != null) {
                            // The privacy options form is shown only when both the activity and
                            // consentHelper's value are present; otherwise the click does nothing.
                            if (fragment.consentHelper.value != null) {
                                // 调用官方 SDK 的方法来显示弹窗
                                UserMessagingPlatform.showPrivacyOptionsForm(activity, ConsentDismissListener())
                            }
                        }
                    }

                    9 -> {
                        VipActivity.Companion.start(fragment.activity)
                    }

                    10 -> {
                        val context = fragment.activity
                        if (context != null) {
                            val subscriptionUrl =
                                "https://play.google.com/store/account/subscriptions"
                            // setPackage limits the view intent to the Play Store app, so the link
                            // is not offered to browsers on this first try.
                            val subscriptionIntent = Intent(Intent.ACTION_VIEW).apply {
                                data = Uri.parse(subscriptionUrl)
                                setPackage("com.android.vending") // 优先尝试在 Google Play Store App 中打开
                            }

                            // runCatching turns a failed launch, such as having no Play Store app
                            // installed, into a Result instead of a crash.
                            val result = runCatching {
                                context.startActivity(subscriptionIntent)
                            }

                            val error = result.exceptionOrNull()
                            if (error != null) {
                                // 如果无法打开 Play Store App，则尝试在任何可用的浏览器中打开
                                val fallbackIntent = Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")
                                )
                                // The fallback intent has no package set, so any app that handles
                                // the link can open it; if this launch also fails, the error is
                                // dropped.
                                runCatching {
                                    context.startActivity(fallbackIntent)
                                }.onFailure {
                                    error.localizedMessage
                                }
                            }
                        }
                    }

                    else -> {
                        // Index 11 makes the new handler's invoke take the search-engine branch
                        // instead of calling onClick.
                        val dialog = SearchEnginePickerDialog()
                        dialog.onEngineSelected = ClickActionHandler(fragment, 11)
                        dialog.show(fragment.parentFragmentManager)
                    }
                }

    }

    override fun invoke(value: Any?) {
        when (index) {
            11 -> {
                // A value of any other type throws ClassCastException here.
                val se = value as SearchEngine
                fragment.binding.ivSearchEngine.setImageResource(se.icon)
                fragment.binding.tvSearchEngine.setText(se.title)
                KvStore.put(se.key, "KEY_CURRENT_SEARCH_ENGINE")
                // The event is posted under its class name as the channel key, so subscribers must
                // observe that same key.
                EventBus.get<Any>(SearchEngineChangedEvent::class.java.name).post(SearchEngineChangedEvent())
            }

            else -> onClick(value as View)
        }
    }
}
