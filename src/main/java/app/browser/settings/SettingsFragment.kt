/*
 * Settings dialog that shows the user header, the ad and consent rows, and the current language
 * and search engine, and opens a dialog or action behind each row. initView sets everything up
 * once. onResume rechecks the default-browser row and the user header, and a RetentionRecord event
 * also refreshes the header. The consent row depends on ConsentManager: it appears when privacy
 * options are required or a stored test flag is on. The first time it appears, it also ties the
 * stored IABTCF consent string to Firebase consent through updateGdprConsent.
 */
package app.browser.settings

import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.ai.king.browser.R
import com.bumptech.glide.Glide
import com.google.android.ump.ConsentInformation
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import base.BaseBindingDialogFragment
import app.databinding.DialogMineBinding
import util.ViewUtils
import ui.ActivityManager
import app.config.ConsentManager
import app.config.DefaultBrowserHelper
import app.config.KvStore
import app.config.SearchEngines
import app.domain.BrowserSyncManager
import app.locale.LocaleHelper
import analytics.Analytics
import analytics.RetentionRecord
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus
import app.browser.settings.SearchEngineDialog as LanguageDialogFragment
import app.ui.search.SearchEngineDialog as SearchEngineDialogFragment

class SettingsFragment : BaseBindingDialogFragment<DialogMineBinding>() {

    /**
     * Built on first use and null if the fragment has no activity at that moment. Every use below
     * goes through a null-safe call.
     */
    private val consentManager by lazy { activity?.let { ConsentManager(it) } }

    /** The consent manager as a Lazy (null without an activity), for the rows' click handler. */
    val consentHelper: Lazy<ConsentManager?>
        get() = lazyOf(consentManager)

    /**
     * Makes sure the preference listener and the first consent update are set up at most once per
     * fragment, however often visibility is refreshed.
     */
    private val consentRegistered = AtomicBoolean(false)

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // The container is ignored, so no layout params come from the dialog's parent.
        return DialogMineBinding.inflate(inflater, null, false)
    }

    override fun initData() {}

    override fun initView() {
        Analytics.reportEvent("Kib_Me_pg_enter")
        activity?.let {
            // The test flag forces the consent row visible and makes the request use the stored
            // test id instead of an empty one.
            val testConsent = KvStore.getBoolean("TEST_JUST_SHOW_GDPR", false)
            updateConsentVisibility(testConsent)

            val testId = KvStore.getString("TEST_GDPR_ID", "TEST-DEVICE-HASHED-ID")
            // The callback re-evaluates the row after the request, when the privacy options status
            // may have changed.
            consentManager?.requestConsentInfo(if (!testConsent) "" else testId, false) {
                updateConsentVisibility(testConsent)
            }
        }
        ViewUtils.setOnClick(binding.llCmp) {
            // The form opens only once consent info exists. The toast shows whether the form
            // returned an error.
            consentManager?.consentInfo?.let {
                consentManager?.showConsentForm(activity) { error ->
                    if (error == null) {
                        Toast.makeText(
                            this@SettingsFragment.context,
                            "OK!",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(
                            this@SettingsFragment.context,
                            "Click it later",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }

        // observeForever ignores the lifecycle, so removal is tied to this fragment's onDestroy.
        // Each RetentionRecord event refreshes the user header.
        val retentionEvent = EventBus.get<Any>(RetentionRecord::class.java.name)
        val retentionObserver = Observer<Any> {
            refreshUserInfo()
        }
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                EventBus.get<Any>(RetentionRecord::class.java.name).removeObserver(retentionObserver)
            }
        })
        retentionEvent.observeForever(retentionObserver)

        // The ad rows are set only here, from the stored flag. onResume does not recompute them.
        updateAdVisibility()
        ViewUtils.setOnClick(binding.llAd) {
            ActivityManager.open2(this, AppsDialogFragment.TAB_AD)

        }
        ViewUtils.setOnClick(binding.llAdManager) {
            ActivityManager.open2(this, AppsDialogFragment.TAB_AD_MANAGER)

        }
        // Shows empty text when the saved language has no entry in LocaleHelper.languages.
        binding.tvLanguage.text = LocaleHelper.languages[LocaleHelper.getSavedLanguage()]?.displayName ?: ""
        binding.ivSearchEngine.setImageResource(SearchEngines.currentEngine().expiry)
        binding.tvSearchEngine.setText(SearchEngines.currentEngine().version)
        ViewUtils.setOnClick(binding.llSearchEngine) {
            ActivityManager.open2(this, SearchEngineDialogFragment().apply { onEngineSelected = ClickActionHandler(this@SettingsFragment, 11) })
        }
        ViewUtils.setOnClick(binding.llLanguage) {
            // The chosen language is saved before restartApp is launched in this fragment's
            // lifecycleScope.
            ActivityManager.open2(this, LanguageDialogFragment().also { dialog -> dialog.onSelected = { LocaleHelper.saveLanguage(it.uploadLocal); lifecycleScope.launch { restartApp(dialog) } } }, "language")
        }
        ViewUtils.setOnClick(binding.llSetDefault) {
            DefaultBrowserHelper.bg_setDefault(activity)
        }
        ViewUtils.setOnClick(binding.llProvider) {
            ActivityManager.open2(
                this,
                SettingDetailDialogFragment(), "provider"
            )
        }
        ViewUtils.setOnClick(binding.llClearCache) {
            ActivityManager.open2(
                    this,
                    OptionsDialog(), "cache"
                )
        }
        ViewUtils.setOnClick(binding.llAbout) {
            ClickActionHandler(this, 4).onClick(it)
        }
        ViewUtils.setOnClick(binding.btnCancel) {
            dismiss()
        }
        ViewUtils.setOnClick(binding.llFeedback) {
            ClickActionHandler(this, 6).onClick(it)
        }
        ViewUtils.setOnClick(binding.llAccount) {
            ActivityManager.open2(this, AccountManageDialog(), "account")
        }

        refreshUserInfo()
    }

    /**
     * Leaves the header unchanged when no response is stored. A userId of -1 hides the ID and
     * shows the not-logged-in text. Any other userId shows the ID. A loginStatus of 0 then still
     * shows the not-logged-in name and default avatar, while null or any other status shows the
     * nickname.
     */
    private fun refreshUserInfo() {
        val userResponse = BrowserSyncManager.getEnterRespInfo()
        userResponse?.let {
            if (it.userId == -1L) {
                binding.tvUserId.visibility = View.GONE

                binding.tvUserName.setText(R.string.not_login)
                binding.ivAvatar.setImageResource(R.drawable.img_head)
            } else {
                binding.tvUserId.setText("ID:${userResponse.userId}")
                binding.tvUserId.visibility = View.VISIBLE

                val isAnimymous = userResponse.loginStatus
                if (isAnimymous == null || isAnimymous != 0) {
                    binding.tvUserName.text = userResponse.nickname
                    val head = userResponse.avatar
                    // A null avatar keeps whatever image is already shown, and an empty one resets
                    // it to the default. Glide loads anything else.
                    if (head != null) {
                        if (head.isEmpty()) {
                            binding.ivAvatar.setImageResource(R.drawable.img_head)
                        } else {
                            Glide.with(binding.ivAvatar).load(head).into(binding.ivAvatar)
                        }
                    }
                } else {
                    binding.tvUserName.setText(R.string.not_login)
                    binding.ivAvatar.setImageResource(R.drawable.img_head)
                }
            }
        }
    }

    private fun updateAdVisibility() {
        // Returns before touching the binding when the fragment is detached.
        if (isDetached) return
        val userPowerFlag = KvStore.getInt("USER_POWER_FLAG", 0)
        // Only a flag of 1 hides the ad row and its divider and shows the ad manager row and its
        // divider. For example, 0 or an unset flag shows the ad row and hides the manager.
        val needShowAd = userPowerFlag != 1
        val isShowManager = !needShowAd
        binding.llAd.visibility = if (needShowAd) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.vAdLine.visibility = if (needShowAd) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.llAdManager.visibility = if (isShowManager) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.vAdManagerLine.visibility = if (isShowManager) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Shows the consent row and divider when privacy options are REQUIRED or the test flag is set,
     * and hides them otherwise. On the first show, it also starts syncing the stored consent
     * string into Firebase.
     */
    fun updateConsentVisibility(testConsent: Boolean) {
        if (consentManager?.consentInfo?.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED || testConsent) {
            binding.llCmp.visibility = View.VISIBLE
            binding.vCmp.visibility = View.VISIBLE
            if (!consentRegistered.getAndSet(true)) {
                activity?.apply {
                    // Failures while setting up are caught and not rethrown.
                    runCatching {
                        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
                        // Each call launches a new coroutine in the fragment's lifecycleScope, so
                        // a running update is cancelled along with the fragment.
                        val updateConsent = {
                            this@SettingsFragment.lifecycleScope.launch {
                                updateGdprConsent(this@apply, preferences, "IABTCF_TCString")
                            }
                        }
                        // Runs once now for any string already stored, then again on each change
                        // to that key.
                        updateConsent()
                        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                            if (key == "IABTCF_TCString") {
                                updateConsent()
                            }
                        }
                        preferences.registerOnSharedPreferenceChangeListener(listener)
                        // Unregistered on destroy so the preferences stop calling into this
                        // fragment.
                        this@SettingsFragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
                            override fun onDestroy(owner: LifecycleOwner) {
                                preferences.unregisterOnSharedPreferenceChangeListener(listener)
                            }
                        })
                    }
                }
            }
        } else {
            binding.llCmp.visibility = View.GONE
            binding.vCmp.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on every resume, so a default-browser change made outside the app shows up on
        // return.
        val isDefault = DefaultBrowserHelper.isDefaultBrowser()
        binding.llSetDefault.visibility = if (isDefault) View.GONE else View.VISIBLE
        binding.vSetDefault.visibility = if (isDefault) View.GONE else View.VISIBLE

        refreshUserInfo()
    }

}
