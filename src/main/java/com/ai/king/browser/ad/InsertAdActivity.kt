/*
 * Shows a native ad in a full-screen activity. It inflates and binds its layout, stores the
 * launching intent's scene id in AdManager, and reads the configs of the two native ad managers.
 * With neither config it reports the ad closed and preloads every source. Otherwise it wraps the
 * ad's title, text, icon, media, label and call-to-action views in a NativeAdContainer, picks a
 * manager by price and shows the ad in the binding's ad layout. The result is then written to the
 * AdManager shown flags whose scene lists contain the scene id.
 */
package com.ai.king.browser.ad

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.ai.king.browser.R
import com.openmediation.sdk.api.nativead.AdIconView
import com.openmediation.sdk.api.nativead.MediaView
import app.ads.AdDelegate
import app.databinding.InsertAdBinding
import ads.AdManager
import ads.AdPlacement as AdPlacement2
import ads.AdEventAdapterB
import app.view.NativeAdContainer
import common.ErrorLogger
import statusbar.StatusBarUtils
import androidx.viewbinding.ViewBindings

class InsertAdActivity : AppCompatActivity() {

    /**
     * All set-up runs in initContent, which calls super.onCreate itself, so calling initContent
     * anywhere else would run super.onCreate a second time.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initContent(savedInstanceState)
    }

    fun initContent(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Masks uiMode down to its night bits; the status bar call gets true only when night mode
        // is off.
        val isNightMode =
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        StatusBarUtils.setLightStatusBar(window, !isNightMode)
        val view = layoutInflater.inflate(2131558441, null, false)
        // The binding cannot be built without the ad RelativeLayout, so a missing view ends
        // creation with an exception that names its resource.
        val adLayout = findChildViewById(2131363257, view) as RelativeLayout?
        if (adLayout == null) {
            val resourceName = view.resources.getResourceName(2131363257)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val rootView = view as ConstraintLayout
        binding = InsertAdBinding(rootView, adLayout, 0)
        setContentView(rootView)
        val container = binding.rlAd
        // A missing extra becomes an empty id. It is stored before the configs are checked, so the
        // scene-list checks at the end compare against this launch's id.
        val sceneId = intent.getStringExtra("INSERT_POSITION_ID") ?: ""
        val callBack = AdDelegate(this, 0)
        try {
            AdManager.lastInsertSceneId = sceneId
            val aConfig = AdManager.getNativeManagerA().getConfig()
            val bConfig = AdManager.getNativeManagerB().getConfig()
            // An ad can be shown if at least one of the two managers has a config; the price
            // choice below needs the configs, not just this flag.
            val hasAd = aConfig != null || bConfig != null
            if (!hasAd) {
                callBack.onAdClosed()
                AdManager.preloadAll()
                return
            }
            val osAdView =
                LayoutInflater.from(this).inflate(R.layout.os_ad_layout_insert, null)
            val adTitle = osAdView.findViewById<TextView>(R.id.title)
            val adContent = osAdView.findViewById<TextView>(R.id.content)
            val ctaButton = osAdView.findViewById<Button>(R.id.cta)
            val mediaView: MediaView = osAdView.findViewById(R.id.adMedia)
            // The container holds the inflated ad view and is told which child plays each role, so
            // the manager can fill those views when it shows the ad.
            val adContainer = NativeAdContainer(this)
            val adIcon: AdIconView = osAdView.findViewById(R.id.adIcon)
            val adLabel: ImageView = osAdView.findViewById(R.id.adLabel)
            adContainer.addView(osAdView)
            adContainer.setTitleView(adTitle)
            adContainer.setDescView(adContent)
            adContainer.setAdIconView(adIcon)
            adContainer.setCallToActionView(ctaButton)
            adContainer.setMediaView(mediaView)
            adContainer.setAdFlagView(adLabel)
            // Prefer the source with the higher positive price; the second source only wins when it is better
            val pick = when {
                aConfig != null && bConfig != null -> {
                    val ap = aConfig.price.toDouble()
                    val bp = bConfig.price.toDouble()
                    when {
                        // Both prices positive: 1.5 against 2.0 gives SECOND, 2.0 against 1.5
                        // gives DEFAULT, and a tie stays on DEFAULT.
                        ap > 0 && bp > 0 -> if (ap > bp) AdPlacement2.DEFAULT else if (ap < bp) AdPlacement2.SECOND else AdPlacement2.DEFAULT
                        // Only one price is positive here: A at 0 and B at 0.3 gives SECOND, and A
                        // at 0.3 and B at 0 gives DEFAULT.
                        ap > 0 || bp > 0 -> if (ap <= 0) AdPlacement2.SECOND else AdPlacement2.DEFAULT
                        else -> AdPlacement2.DEFAULT
                    }
                }
                aConfig != null -> AdPlacement2.DEFAULT
                bConfig != null -> AdPlacement2.SECOND
                else -> AdPlacement2.DEFAULT
            }
            val adManager2 = when (pick) {
                AdPlacement2.SECOND -> AdManager.getNativeManagerB()
                else -> AdManager.getNativeManagerA()
            }
            // ok is true only when a manager exists and showNative returns a non-null result; a
            // null manager makes the safe call yield null, so ok is false.
            val ok = adManager2?.showNative(this, container, adContainer, AdEventAdapterB(callBack, 0)) != null
            // The three scene lists are checked on their own, so one scene id can set more than
            // one shown flag.
            if (AdManager.stopProcessScenes.contains(AdManager.lastInsertSceneId)) AdManager.wasInsertShown = ok
            if (AdManager.finishScenes.contains(AdManager.lastInsertSceneId)) AdManager.wasOpenShown = ok
            if (AdManager.stopOrFinishScenes.contains(AdManager.lastInsertSceneId)) AdManager.wasInterstitialShown = ok
        } catch (e: Throwable) {
            // Any failure is logged, reported as the ad closed (which finishes the activity), and
            // all sources are reloaded.
            ErrorLogger.logError(e)
            callBack.onAdClosed()
            AdManager.preloadAll()
        }
    }

    /**
     * Assigned in initContent before any code reads it.
     */
    lateinit var binding: InsertAdBinding
}

// Same arguments as the calls above (id first); ViewBindings takes the view first.
private fun findChildViewById(id: Int, view: android.view.View): android.view.View? =
    ViewBindings.findChildViewById<android.view.View>(view, id)
