/*
 * Shows the result of a scan: initContent reads the scan kind and payload from the launching
 * intent, fills the icon and up to three text lines, and builds a four-column grid of actions
 * whose click listener gets the same payload. The listeners call back into copyToClipboard and the
 * companion's openUrl and openSearchQuery, which open a web tab and then launch MainActivity. A
 * native ad is loaded into the rlNative frame at the end of initContent. Its callback sets
 * needsAdReload, and the next onResume clears the frame and loads again, while onDestroy releases
 * the loader.
 */
package app.focus

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import ads.AdManager
import ads.showNativeAd
import analytics.Analytics
import app.ads.MultiFormatAdLoader
import app.config.SearchEngines
import app.config.isValidUrl
import app.databinding.QrResultBinding
import app.screenshot.TabManager
import app.webtab.HomeWebFragment
import app.work.constraints2.AppContext
import base.BaseActivity
import com.ai.king.browser.R
import com.ai.king.browser.ui.main.MainActivity
import util.onClick
import kotlin.jvm.internal.Ref
import util.ToastUtil
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * 扫码结果页面
 */
abstract class QrResultActivity : BaseActivity<QrResultBinding>() {
    /**
     * Current ad loader; loadNativeAd destroys the previous one before storing a new one, so at
     * most one is held at a time.
     */
    private var nativeAd: MultiFormatAdLoader? = null
    /**
     * Set to true only by the callback passed in loadNativeAd; read and cleared in onResume.
     */
    var needsAdReload = false

    /** True while the native ad is on screen (its frame holds it and is shown). */
    val adShowing: Boolean
        get() = viewBinding.rlNative.childCount > 0 && viewBinding.rlNative.isShown

    /**
     * The ad loader is destroyed before the base class tears the activity down.
     */
    final override fun onDestroy() {
        nativeAd?.destroy()
        super.onDestroy()
    }

    final override fun onResume() {
        super.onResume()
        if (needsAdReload) {
            // The flag is cleared before the reload runs. A reload that throws is swallowed by
            // runCatching and is not retried on later resumes until the ad callback sets the flag
            // again.
            needsAdReload = false
            runCatching {
                with(viewBinding) {
                    // Old ad views are removed first so the new ad does not stack on top of them
                    // in the frame.
                    rlNative.removeAllViewsInLayout()
                    loadNativeAd(force = false)
                }
            }
        }
    }

    final override fun inflateBinding() = QrResultBinding.inflate(layoutInflater)

    final override fun setupListeners() {
        viewBinding.ivTitleBack.onClick { finish() }
    }

    final override fun initContent(savedInstanceState: Bundle?) {
        Analytics.reportEvent("Kib_qrcode_scan_result")
        // Local time to the minute, in the device's default locale and time zone, marks when the
        // result screen opened.
        val dateFormat = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault())
        dateFormat.timeZone = TimeZone.getDefault()
        val currentDateTime = dateFormat.format(System.currentTimeMillis())
        viewBinding.tvTime.text = currentDateTime

        // The order in which items are added to this list becomes their adapter position. The
        // click listeners map positions back to actions by the same numbers, so adding, removing
        // or reordering an item here needs the same change in the listener.
        val actions: MutableList<ActionItem> = mutableListOf<ActionItem>()

        // With four columns, the text kind's three actions fit on one row, while the phone and
        // Wi-Fi kinds have five, so their fifth action wraps to a second row.
        val layoutManager = GridLayoutManager(this@QrResultActivity, 4)
        viewBinding.rvActions.layoutManager = layoutManager

        // A missing FOCUS_TYPE extra gives 1, which no branch tests for, so it is handled as plain
        // text by the final else.
        var type = intent.getIntExtra("FOCUS_TYPE", 1)
        if (type == 3) {
            val strUrl = intent.getStringExtra("FOCUS_URL")
            // Each branch finishes and returns when its required extra is null or empty, which
            // also skips the ad load at the end of this method.
            if (strUrl.isNullOrEmpty()) {
                finish()
                return
            }
            viewBinding.ivIcon.setImageResource(R.drawable.ic_result_web)
            viewBinding.tvContent.text = strUrl
            viewBinding.tvContent1.visibility = View.GONE
            viewBinding.tvContent2.visibility = View.GONE

            val openWeb = ActionItem(R.string.qr_action_open, R.drawable.ic_qr_open)
            actions.add(openWeb)
            val copy = ActionItem(R.string.qr_action_copy, R.drawable.ic_qr_copy)
            actions.add(copy)
            val search = ActionItem(R.string.qr_action_search, R.drawable.ic_qr_search)
            actions.add(search)
            val share = ActionItem(R.string.qr_action_share, R.drawable.ic_share_link)
            actions.add(share)
            viewBinding.rvActions.adapter = ItemAdapter(actions).apply {
                // Kind 0 makes the listener treat positions 0 to 3 as open, copy, search and
                // share, matching the four items added above.
                onItemClickListener = ResultItemClickListener(
                    activity = this@QrResultActivity,
                    text = strUrl,
                    kind = 0
                )
            }
        } else if (type == 0) {
            val strPhone = intent.getStringExtra("FOCUS_PHONE")
            if (strPhone.isNullOrEmpty()) {
                finish()
                return
            }
            viewBinding.ivIcon.setImageResource(R.drawable.ic_result_phone)
            viewBinding.tvContent.text = "${getString(R.string.qr_tel_number)}: $strPhone"
            viewBinding.tvContent1.visibility = View.GONE
            viewBinding.tvContent2.visibility = View.GONE

            val call = ActionItem(R.string.qr_action_call, R.drawable.ic_qr_call)
            actions.add(call)
            val sms = ActionItem(R.string.qr_action_send_message, R.drawable.ic_qr_message)
            actions.add(sms)
            val copy = ActionItem(R.string.qr_action_copy, R.drawable.ic_qr_copy)
            actions.add(copy)
            val search = ActionItem(R.string.qr_action_search, R.drawable.ic_qr_search)
            actions.add(search)
            val share = ActionItem(R.string.qr_action_share, R.drawable.ic_share_link)
            actions.add(share)
            viewBinding.rvActions.adapter = ItemAdapter(actions).apply {
                // Kind 1 maps positions 0 to 4 to dial, SMS, copy, search and share.
                onItemClickListener = ResultItemClickListener(
                    activity = this@QrResultActivity,
                    text = strPhone,
                    kind = 1
                )
            }
        } else if (type == 2) {
            val strSsid = intent.getStringExtra("FOCUS_WIFI_SSID")
            val strPwd = intent.getStringExtra("FOCUS_WIFI_PWD")
            // -1 marks a missing type extra and leads to the type line being hidden below.
            val wifiType = intent.getIntExtra("FOCUS_WIFI_TYPE", -1)
            if (strSsid.isNullOrEmpty()) {
                finish()
                return
            }
            viewBinding.ivIcon.setImageResource(R.drawable.ic_result_wifi)
            val ssidContent = "${getString(R.string.qr_wifi_title)}: $strSsid"
            viewBinding.tvContent.text = ssidContent
            // A mutable holder is handed to the Wi-Fi listener, which reads the password line
            // through it when sharing. It stays empty when there is no password, so the shared
            // text then ends with a bare separator.
            val pwdContent = Ref.ObjectRef<String>()
            pwdContent.element = ""
            if (strPwd.isNullOrEmpty()) {
                viewBinding.tvContent1.visibility = View.GONE
            } else {
                pwdContent.element = "${getString(R.string.wifi_password)}: $strPwd"
                viewBinding.tvContent1.text = pwdContent.element
                viewBinding.tvContent1.visibility = View.VISIBLE
            }
            var typeText = ""
            if (wifiType != -1) {
                // Only 1, 2 and 3 have labels. For example, wifiType 0 maps to an empty string,
                // and the type line is hidden just as when the extra is missing.
                typeText = when (wifiType) {
                    3 -> "WEP"
                    2 -> "WPA"
                    1 -> "OPEN"
                    else -> ""
                }
                if (typeText.isEmpty()) {
                    viewBinding.tvContent2.visibility = View.GONE
                } else {
                    viewBinding.tvContent2.text = "${getString(R.string.wifi_type_title)}: $typeText"
                    viewBinding.tvContent2.visibility = View.VISIBLE
                }
            } else {
                viewBinding.tvContent2.visibility = View.GONE
            }

            val open = ActionItem(R.string.qr_wifi_open, R.drawable.ic_qr_settings)
            actions.add(open)
            val copySsid = ActionItem(R.string.qr_wifi_copy_network, R.drawable.ic_qr_copy)
            actions.add(copySsid)
            val copyPwd = ActionItem(R.string.qr_wifi_copy_pwd, R.drawable.ic_qr_copy)
            actions.add(copyPwd)
            val search = ActionItem(R.string.qr_action_search, R.drawable.ic_qr_search)
            actions.add(search)
            val share = ActionItem(R.string.qr_action_share, R.drawable.ic_share_link)
            actions.add(share)
            viewBinding.rvActions.adapter = ItemAdapter(actions).apply {
                // Wi-Fi uses its own listener, which takes the raw SSID and password for copying
                // and the display lines for sharing.
                onItemClickListener = WifiItemClickListener(
                    activity = this@QrResultActivity,
                    ssid = strSsid,
                    password = strPwd,
                    ssidContent = ssidContent,
                    pwdContent = pwdContent
                )
            }
        } else if (type == 4) {
            // Type 4 reads the same FOCUS_URL extra as the link kind, but it offers an email
            // action and passes kind 2, so the payload is used as a mailto address.
            val strUrl = intent.getStringExtra("FOCUS_URL")
            if (strUrl.isNullOrEmpty()) {
                finish()
                return
            }
            viewBinding.ivIcon.setImageResource(R.drawable.ic_result_bar)
            viewBinding.tvContent.text = strUrl
            viewBinding.tvContent1.visibility = View.GONE
            viewBinding.tvContent2.visibility = View.GONE

            val email = ActionItem(R.string.qr_action_send_email, R.drawable.ic_qr_bar_open)
            actions.add(email)
            val copy = ActionItem(R.string.qr_action_copy, R.drawable.ic_qr_copy)
            actions.add(copy)
            val search = ActionItem(R.string.qr_action_search, R.drawable.ic_qr_search)
            actions.add(search)
            val share = ActionItem(R.string.qr_action_share, R.drawable.ic_share_link)
            actions.add(share)
            viewBinding.rvActions.adapter = ItemAdapter(actions).apply {
                onItemClickListener = ResultItemClickListener(
                    activity = this@QrResultActivity,
                    text = strUrl,
                    kind = 2
                )
            }
        } else {
            val strText = intent.getStringExtra("FOCUS_TEXT")
            if (strText.isNullOrEmpty()) {
                finish()
                return
            }
            viewBinding.ivIcon.setImageResource(R.drawable.ic_result_text)
            // Scrolling lets long text be read within the content view.
            viewBinding.tvContent.movementMethod = ScrollingMovementMethod()
            viewBinding.tvContent.text = strText
            viewBinding.tvContent1.visibility = View.GONE
            viewBinding.tvContent2.visibility = View.GONE

            val copy = ActionItem(R.string.qr_action_copy, R.drawable.ic_qr_copy)
            actions.add(copy)
            val search = ActionItem(R.string.qr_action_search, R.drawable.ic_qr_search)
            actions.add(search)
            val share = ActionItem(R.string.qr_action_share, R.drawable.ic_share_link)
            actions.add(share)
            viewBinding.rvActions.adapter = ItemAdapter(actions).apply {
                // Any type other than 0, 2, 3 and 4 lands here with kind 3, which the listener
                // handles as copy, search and share at positions 0 to 2.
                onItemClickListener = ResultItemClickListener(
                    activity = this@QrResultActivity,
                    text = strText,
                    kind = 3
                )
            }
        }

        loadNativeAd(force = false)
    }

    /**
     * If the service cannot be cast to ClipboardManager, nothing is copied, but the success toast
     * still shows. A null textToCopy, as for a Wi-Fi code without a password, is passed on as is.
     */
    fun copyToClipboard(textToCopy: String?) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        clipboard?.setText(textToCopy)
        ToastUtil.showToast(R.string.qr_result_copy_success)
    }

    /**
     * The callback only sets needsAdReload, so a reload happens on the next onResume rather than
     * right away. force is passed through as forceShowFallback.
     */
    fun loadNativeAd(force: Boolean) {
        nativeAd?.destroy()
        val adContainer: RelativeLayout = viewBinding.rlNative
        nativeAd = AdManager.showNativeAd(
            hostActivity = this@QrResultActivity,
            adContainer = adContainer,
            location = "Ad_Qr_Result_Native",
            layoutId = R.layout.layout_native_ad_item,
            forceShowFallback = force,
            callback = { needsAdReload = true }
        )
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0

        /**
         * A string that passes isValidUrl is opened as is; anything else, such as plain words,
         * goes through SearchEngines.buildSearchUrl first. In both cases MainActivity is launched
         * afterwards.
         */
        fun openUrl(url: String) {
            if (url.isValidUrl()) {
                TabManager.openTabOfClass(HomeWebFragment::class.java, url)
            } else {
                TabManager.openTabOfClass(
                    HomeWebFragment::class.java,
                    SearchEngines.buildSearchUrl(url)
                )
            }
            AppContext.launchActivity(MainActivity::class.java)
        }

        /**
         * Always builds a search URL, even for input that would pass isValidUrl.
         */
        fun openSearchQuery(url: String) {
            TabManager.openTabOfClass(HomeWebFragment::class.java, SearchEngines.buildSearchUrl(url))
            AppContext.launchActivity(MainActivity::class.java)
        }
    }
}
