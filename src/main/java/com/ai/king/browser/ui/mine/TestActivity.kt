/*
 * Builds a debug screen whose binding is assembled by hand from an inflated layout. It then wires
 * each button to a numbered click action and labels toggle buttons with flags read from KvStore.
 * The binding getter casts requireBinding() to ActivityTestBinding, so it works only once
 * inflateBinding's result is in place. Most wiring goes through ClickBinder.bindClick, which
 * returns the binding so each call can reach the next button. A few buttons instead get
 * ActionRunner or ClickActions handlers through ViewUtils.setOnClick.
 */
package com.ai.king.browser.ui.mine

import actions.ClickActions
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.u2_2 as IndexedTextWatcher
import base.BaseActivity
import app.billing.BillingManager
import com.ai.king.browser.ui.start.WavyLoadingTextView
import databinding.ActivityTestBinding
import com.ai.king.browser.ui.mine.TestScreenAction as ActionRunner
import helpers.ClickBinder
import app.callbacks.ActionRunner as MultiLambda
import kotlin.Lazy as LazyValue
import app.config.KvStore
import app.domain.BrowserSyncManager
import androidx.viewbinding.ViewBinding
import util.ViewUtils

class TestActivity: BaseActivity<ViewBinding>() {
    companion object {
        /**
         * 获取指向ActivityTestBinding 的binding
         */
        @JvmStatic
        val TestActivity.binding: ActivityTestBinding
            get() {
                // Throws ClassCastException if the base class holds a binding of any other type.
                return requireBinding() as ActivityTestBinding
            }
    }

    /**
     * Set in initView from BillingManager.getInstance and null until then.
     */
    private var manager: BillingManager?=null

    /** The test screen's own binding type (the member BaseActivity.binding wins over the companion's). */
    override val binding: ActivityTestBinding
        get() = requireBinding() as ActivityTestBinding
    /**
     * Computed on first access by the runner built with this activity and index 12.
     */
    val lazyValue: LazyValue<*> = lazy(MultiLambda(this, 12))
    /**
     * Inflates without a parent, so the returned root view carries no layout params from a
     * container until the base class attaches it.
     */
    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131558457, null, false)
        // Resolves every child view; a missing one is reported by its resource name
        var id = 2131362253
        // Each lookup that yields null leaves the run block early, so control falls through to the
        // throw while id still holds the ID that failed. For example, if the third button is
        // absent, id was last set to its ID and the message names that resource. When all lookups
        // succeed, the return exits inflateBinding directly and the throw is never reached.
        run {
            val btnAdweb = ViewUtils.findChildViewById(id, view) as Button? ?: return@run
            id = 2131362255
            val btnBuy = ViewUtils.findChildViewById(id, view) as Button? ?: return@run
            id = 2131362264
            val btnCrash = ViewUtils.findChildViewById(id, view) as Button? ?: return@run
            id = 2131362267
            val btnDelayInsert = ViewUtils.findChildViewById(id, view) as Button? ?: return@run
            id = 2131362268
            val btnDplkClean = ViewUtils.findChildViewById(id, view) as Button? ?: return@run
            id = 2131362269
            val btnDplkDownload = ViewUtils.findChildViewById(id, view) as Button? ?: return@run
            id = 2131362270
            val btnDplkTask = ViewUtils.findChildViewById(id, view) as Button? ?: return@run
            id = 2131362271
            val btnDplkWeather = ViewUtils.findChildViewById(id, view) as Button? ?: return@run
            id = 2131362272
            val btnFocusEmail = ViewUtils.findChildViewById(id, view) as Button? ?: return@run
            id = 2131362273
            val btnFocusPhone = ViewUtils.findChildViewById(id, view) as Button? ?: return@run
            id = 2131362274
            val btnFocusText = ViewUtils.findChildViewById(id, view) as Button? ?: return@run
            id = 2131362275
            val btnFocusUrl = ViewUtils.findChildViewById(id, view) as Button? ?: return@run
            id = 2131362276
            val btnFocusWifi = ViewUtils.findChildViewById(id, view) as Button? ?: return@run
            id = 2131362279
            val btnJustNative = ViewUtils.findChildViewById(id, view) as Button? ?: return@run
            id = 2131362280
            val btnJustOpen = ViewUtils.findChildViewById(id, view) as Button? ?: return@run
            id = 2131362281
            val btnJustShowPrivacy = ViewUtils.findChildViewById(id, view) as Button? ?: return@run
            id = 2131362282
            val btnLottie = ViewUtils.findChildViewById(id, view) as Button? ?: return@run
            id = 2131362283
            val btnNewsStart = ViewUtils.findChildViewById(id, view) as Button? ?: return@run
            id = 2131362284
            val btnNoShowFront = ViewUtils.findChildViewById(id, view) as Button? ?: return@run
            id = 2131362287
            val btnPreloadInsert = ViewUtils.findChildViewById(id, view) as Button? ?: return@run
            id = 2131362288
            val btnPreloadOpen = ViewUtils.findChildViewById(id, view) as Button? ?: return@run
            id = 2131362290
            val btnResetGdpr = ViewUtils.findChildViewById(id, view) as Button? ?: return@run
            id = 2131362293
            val btnScore = ViewUtils.findChildViewById(id, view) as Button? ?: return@run
            id = 2131362295
            val btnShowDefaultBrowserDialog = ViewUtils.findChildViewById(id, view) as Button? ?: return@run
            id = 2131362296
            val btnShowNotifyDialog = ViewUtils.findChildViewById(id, view) as Button? ?: return@run
            id = 2131362297
            val btnShowOpenNative = ViewUtils.findChildViewById(id, view) as Button? ?: return@run
            id = 2131362298
            val btnShowScore = ViewUtils.findChildViewById(id, view) as Button? ?: return@run
            id = 2131362302
            val btnTestTopon = ViewUtils.findChildViewById(id, view) as Button? ?: return@run
            id = 2131362472
            val gdprIdInput = ViewUtils.findChildViewById(id, view) as EditText? ?: return@run
            id = 2131362797
            val ivTitleBack = ViewUtils.findChildViewById(id, view) as AppCompatImageView? ?: return@run
            id = 2131363632
            val loadingText = ViewUtils.findChildViewById(id, view) as WavyLoadingTextView? ?: return@run
            id = 2131363651
            val userIdText = ViewUtils.findChildViewById(id, view) as TextView? ?: return@run
            // The root is cast to LinearLayout, so a layout whose root has another type throws
            // ClassCastException here rather than the missing-view error.
            return ActivityTestBinding(view as LinearLayout, btnAdweb, btnBuy, btnCrash, btnDelayInsert,
                btnDplkClean, btnDplkDownload, btnDplkTask, btnDplkWeather, btnFocusEmail, btnFocusPhone,
                btnFocusText, btnFocusUrl, btnFocusWifi, btnJustNative, btnJustOpen, btnJustShowPrivacy,
                btnLottie, btnNewsStart, btnNoShowFront, btnPreloadInsert, btnPreloadOpen, btnResetGdpr,
                btnScore, btnShowDefaultBrowserDialog, btnShowNotifyDialog, btnShowOpenNative, btnShowScore,
                btnTestTopon, gdprIdInput, ivTitleBack, loadingText, userIdText)
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message; it
        // can itself throw if the ID is unknown to the resources.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    /**
     * Runs after the binding exists. Every later binding read goes through the cast getter, and
     * the order of the bindClick chain decides which button gets which index.
     */
    override fun initView(bundle: Bundle?) {
        manager=BillingManager.getInstance(this)
        // The label is the literal prefix plus the sequence value concatenated as a string.
        binding.userIdText.text="userid:"+BrowserSyncManager.getEnterRespSequence()
        // Starts the wave animation as soon as the screen is set up.
        binding.loadingText.startWave()
        // The back arrow gets the runner with index 9 instead of a bindClick action.
        ViewUtils.setOnClick(binding.ivTitleBack, ActionRunner(this, 9))
        // bindClick attaches the indexed click action and hands back the current binding
        val btnBuy = binding.btnBuy
        (ClickBinder.bindClick(btnBuy, "btnBuy", this, 19, btnBuy) as ActivityTestBinding)
            .btnNoShowFront.text = "not show front:" + KvStore.getBoolean("TEST_NOT_SHOW_FRONT", false)
        // The btnBuy call above (index 19) labelled btnNoShowFront from its returned binding. Here
        // that same button is bound with 23, and each result yields the next button: btnResetGdpr,
        // then btnShowOpenNative.
        val btnNoShowFront = binding.btnNoShowFront
        val btnResetGdpr = (ClickBinder.bindClick(btnNoShowFront, "btnNoShowFront", this, 23, btnNoShowFront) as ActivityTestBinding).btnResetGdpr
        val btnShowOpenNative = (ClickBinder.bindClick(btnResetGdpr, "btnResetGdpr", this, 24, btnResetGdpr) as ActivityTestBinding).btnShowOpenNative
        // btnShowOpenNative ends this chain with the runner for index 25.
        ViewUtils.setOnClick(btnShowOpenNative, ActionRunner(this, 25))
        // KvStore supplies the given default text when TEST_GDPR_ID has no stored value.
        val gdprId=KvStore.getString("TEST_GDPR_ID", "TEST-DEVICE-HASHED-ID")
        binding.gdprIdInput.setText(gdprId)
        // The field is filled before the watcher (index 6) is attached, so the prefilled text is
        // not reported to it.
        binding.gdprIdInput.addTextChangedListener(IndexedTextWatcher(this, 6))
        // Each toggle label is a prefix plus the Boolean flag, for example "just native:false"
        // when TEST_JUST_NATIVE was never set.
        binding.btnJustShowPrivacy.text="每次都显示GDPR弹框:"+KvStore.getBoolean("TEST_JUST_SHOW_GDPR", false)
        var btnJustShowPrivacy = binding.btnJustShowPrivacy
        (ClickBinder.bindClick(btnJustShowPrivacy, "btnJustShowPrivacy", this, 26, btnJustShowPrivacy) as ActivityTestBinding)
            .btnJustShowPrivacy.text="每次都显示GDPR弹框:"+KvStore.getBoolean("TEST_JUST_SHOW_GDPR", false)
        btnJustShowPrivacy = binding.btnJustShowPrivacy
        (ClickBinder.bindClick(btnJustShowPrivacy, "btnJustShowPrivacy", this, 27, btnJustShowPrivacy) as ActivityTestBinding)
            .btnJustNative.text = "just native:" + KvStore.getBoolean("TEST_JUST_NATIVE", false)
        // From here on, each bindClick result supplies the binding whose next toggle gets its
        // label before that button is bound on the following line. This repeats with indexes 28,
        // 0, 1 and 2 through btnPreloadOpen.
        val btnJustNative = binding.btnJustNative
        (ClickBinder.bindClick(btnJustNative, "btnJustNative", this, 28, btnJustNative) as ActivityTestBinding)
            .btnJustOpen.text = "just open:" + KvStore.getBoolean("TEST_JUST_OPEN", false)
        val btnJustOpen = binding.btnJustOpen
        (ClickBinder.bindClick(btnJustOpen, "btnJustOpen", this, 0, btnJustOpen) as ActivityTestBinding)
            .btnPreloadInsert.text = "preload insert:" + KvStore.getBoolean("TEST_PRELOAD_INSERT", false)
        val btnPreloadInsert = binding.btnPreloadInsert
        (ClickBinder.bindClick(btnPreloadInsert, "btnPreloadInsert", this, 1, btnPreloadInsert) as ActivityTestBinding)
            .btnPreloadOpen.text = "preload open:" + KvStore.getBoolean("TEST_PRELOAD_OPEN", false)
        val btnPreloadOpen = binding.btnPreloadOpen
        // btnPreloadOpen is the last toggle in this run. Its returned binding yields btnTestTopon,
        // which takes a ClickActions constant rather than an indexed action.
        val btnTestTopon = (ClickBinder.bindClick(btnPreloadOpen, "btnPreloadOpen", this, 2, btnPreloadOpen) as ActivityTestBinding).btnTestTopon
        ViewUtils.setOnClick(btnTestTopon, ClickActions.TEST_TOPON_CLICK)
        // btnDelayInsert is labelled directly from binding, since no earlier call in the chain
        // produced it.
        binding.btnDelayInsert.text = "delay insert:" + KvStore.getBoolean("TEST_DELAY_INSERT", false)
        val btnDelayInsert = binding.btnDelayInsert
        (ClickBinder.bindClick(btnDelayInsert, "btnDelayInsert", this, 3, btnDelayInsert) as ActivityTestBinding)
            .btnNewsStart.text = "news前show:" + KvStore.getBoolean("TEST_NEWS_START", true)
        // TEST_NEWS_START defaults to true, unlike the other flags here, so with no stored value
        // this label reads true.
        val btnNewsStart = binding.btnNewsStart
        // Indexes 4 through 8 go to btnNewsStart and the focus buttons in chain order.
        // btnFocusText then takes 10, while 9 went to the back arrow's runner.
        val btnFocusUrl = (ClickBinder.bindClick(btnNewsStart, "btnNewsStart", this, 4, btnNewsStart) as ActivityTestBinding).btnFocusUrl
        val btnFocusPhone = (ClickBinder.bindClick(btnFocusUrl, "btnFocusUrl", this, 5, btnFocusUrl) as ActivityTestBinding).btnFocusPhone
        val btnFocusWifi = (ClickBinder.bindClick(btnFocusPhone, "btnFocusPhone", this, 6, btnFocusPhone) as ActivityTestBinding).btnFocusWifi
        val btnFocusEmail = (ClickBinder.bindClick(btnFocusWifi, "btnFocusWifi", this, 7, btnFocusWifi) as ActivityTestBinding).btnFocusEmail
        val btnFocusText = (ClickBinder.bindClick(btnFocusEmail, "btnFocusEmail", this, 8, btnFocusEmail) as ActivityTestBinding).btnFocusText
        val btnCrash = (ClickBinder.bindClick(btnFocusText, "btnFocusText", this, 10, btnFocusText) as ActivityTestBinding).btnCrash
        // btnCrash uses a ClickActions constant, so it carries no index.
        ViewUtils.setOnClick(btnCrash, ClickActions.CRASH_CLICK)
        val btnShowDefaultBrowserDialog = binding.btnShowDefaultBrowserDialog
        // The dialog, deep-link, Lottie and ad-web buttons form one unbroken chain with indexes 11
        // through 18. Reordering any of these lines shifts which button receives which index.
        val btnShowNotifyDialog = (ClickBinder.bindClick(btnShowDefaultBrowserDialog, "btnShowDefaultBrowserDialog", this, 11, btnShowDefaultBrowserDialog) as ActivityTestBinding).btnShowNotifyDialog
        val btnDplkClean = (ClickBinder.bindClick(btnShowNotifyDialog, "btnShowNotifyDialog", this, 12, btnShowNotifyDialog) as ActivityTestBinding).btnDplkClean
        val btnDplkTask = (ClickBinder.bindClick(btnDplkClean, "btnDplkClean", this, 13, btnDplkClean) as ActivityTestBinding).btnDplkTask
        val btnDplkDownload = (ClickBinder.bindClick(btnDplkTask, "btnDplkTask", this, 14, btnDplkTask) as ActivityTestBinding).btnDplkDownload
        val btnDplkWeather = (ClickBinder.bindClick(btnDplkDownload, "btnDplkDownload", this, 15, btnDplkDownload) as ActivityTestBinding).btnDplkWeather
        val btnLottie = (ClickBinder.bindClick(btnDplkWeather, "btnDplkWeather", this, 16, btnDplkWeather) as ActivityTestBinding).btnLottie
        val btnAdweb = (ClickBinder.bindClick(btnLottie, "btnLottie", this, 17, btnLottie) as ActivityTestBinding).btnAdweb
        (ClickBinder.bindClick(btnAdweb, "btnAdweb", this, 18, btnAdweb) as ActivityTestBinding)
            .btnScore.text = "每次都显示score::" + KvStore.getBoolean("TEST_SHOW_SCORE_DIALOG", false)
        // btnScore is bound with 20. Its returned binding gives btnShowScore, which, like the back
        // arrow, gets an ActionRunner (index 22) instead of bindClick.
        val btnScore = binding.btnScore
        val btnShowScore = (ClickBinder.bindClick(btnScore, "btnScore", this, 20, btnScore) as ActivityTestBinding).btnShowScore
        ViewUtils.setOnClick(btnShowScore, ActionRunner(this, 22))
    }
}
