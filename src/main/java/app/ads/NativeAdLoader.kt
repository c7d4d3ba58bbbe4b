/*
 * Loads a native ad for a placement through ATNative and renders it into a NativeAdContainer
 * wrapped in an ATNativeAdView. show fills the title, description, call-to-action, icon and media
 * slots from the ad's material, hiding slots with nothing to show. It collects the filled views as
 * click views, then calls renderAdContainer and prepare. load, show and onResume each remove this
 * placement from the shared SdkInitializer's pendingCallbacks, and that SdkInitializer is created
 * in AdConfigHolder if absent.
 */
package app.ads

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.ads.AdConfigHolder
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeImageView
import com.anythink.nativead.api.ATNativePrepareInfo
import com.anythink.nativead.api.NativeAd
import app.work.constraints2.AppContext as ContextProvider
import listeners.NativeLoadListener
import app.view.NativeAdContainer

class NativeAdLoader(delegate: AdDelegate) : BannerLoaderBase(delegate) {

    /**
     * Set by load and used by show and onResume to clear this placement's pending callback.
     */
    var placementId: String = ""
    /**
     * Built on the first load with a context and reused by later loads until release clears it.
     */
    var loader: ATNative? = null
    /**
     * Refreshed from the loader at the start of each show.
     */
    var nativeAd: NativeAd? = null

    override fun load(placementId: String, params: HashMap<*, *>) {
        this.placementId = placementId
        ContextProvider.getContext()?.let { context ->
            if (loader == null) {
                loader = ATNative(context, placementId, NativeLoadListener(placementId, this))
            }
            // When the loader reports no ready ad, the pending callback is removed first. The
            // request below is made either way.
            loader?.checkAdStatus()?.let { status ->
                if (!status.isReady) {
                    if (AdConfigHolder.sdkInitializer == null) {
                        AdConfigHolder.sdkInitializer = SdkInitializer()
                    }
                    val bidder = AdConfigHolder.sdkInitializer
                    if (bidder is SdkInitializer) {
                        bidder.pendingCallbacks.remove(this.placementId)
                    }
                }
            }
            loader?.makeAdRequest()
        } ?: run {
            // Without an app context, no loader is built and the load fails at once.
            onLoadFailed(-10008, "ERROR_LOAD_NULL")
        }
    }

    override fun show(parent: ViewGroup, container: NativeAdContainer?): Boolean {
        if (AdConfigHolder.sdkInitializer == null) {
            AdConfigHolder.sdkInitializer = SdkInitializer()
        }
        AdConfigHolder.sdkInitializer.let { bidder ->
            if (bidder is SdkInitializer) {
                bidder.pendingCallbacks.remove(placementId)
            }
        }

        loader?.let { atLoader ->
            nativeAd = atLoader.nativeAd
        }
        // No loaded ad means nothing is drawn and show returns false.
        val currentAd = nativeAd ?: return false
        currentAd.setNativeEventListener(NativeAdEventListener(this))
        currentAd.setDislikeCallbackListener(NativeDislikeListener(this))

        // Express ads and ads without material are refused before any view is touched.
        if (currentAd.isNativeExpress || currentAd.adMaterial == null) {
            return false
        }

        return try {
            // A null container throws here inside the try, so show ends as false.
            val nativeView = ATNativeAdView(container!!.context)
            val layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.addRule(RelativeLayout.END_OF)
            // The parent is emptied so only this ad's view remains in it.
            parent.removeAllViews()
            parent.addView(nativeView, layoutParams)

            val prepareInfo = ATNativePrepareInfo()
            val nativeAdMaterial = currentAd.adMaterial
            val clickViews = ArrayList<View>()

            val nativeTitle = nativeAdMaterial.title
            val titleView = container.titleView
            // Each text slot follows the same rule: it is filled, registered and made clickable
            // only for non-empty text, and hidden with GONE otherwise. A slot that is not a
            // TextView is still registered but gets no text.
            if (titleView != null) {
                if (nativeTitle?.isNotEmpty() == true) {
                    if (titleView is TextView) {
                        titleView.text = nativeTitle
                    }
                    prepareInfo.setTitleView(titleView)
                    clickViews.add(titleView)
                    titleView.visibility = View.VISIBLE
                } else {
                    titleView.visibility = View.GONE
                }
            }

            val descText = nativeAdMaterial.descriptionText
            val descView = container.descView
            if (descView != null) {
                if (descText?.isNotEmpty() == true) {
                    if (descView is TextView) {
                        descView.text = descText
                    }
                    prepareInfo.setDescView(descView)
                    clickViews.add(descView)
                    descView.visibility = View.VISIBLE
                } else {
                    descView.visibility = View.GONE
                }
            }

            val ctaText = nativeAdMaterial.callToActionText
            val ctaView = container.callToActionView
            if (ctaView != null) {
                if (ctaText?.isNotEmpty() == true) {
                    if (ctaView is TextView) {
                        ctaView.text = ctaText
                    }
                    prepareInfo.setCtaView(ctaView)
                    clickViews.add(ctaView)
                    ctaView.visibility = View.VISIBLE
                } else {
                    ctaView.visibility = View.GONE
                }
            }

            val adIcon = nativeAdMaterial.adIconView
            val iconUrl = nativeAdMaterial.iconImageUrl
            val adIconContainer = container.adIconView
            if (adIconContainer != null) {
                adIconContainer.removeAllViews()
                val imageView = ATNativeImageView(container.context)
                // The icon prefers the SDK's own view, then an image loaded from the icon URL.
                // With neither, the slot becomes INVISIBLE, keeping its space unlike the hidden
                // text slots.
                when {
                    adIcon != null -> {
                        adIconContainer.addView(adIcon)
                        prepareInfo.setIconView(adIcon)
                        clickViews.add(adIcon)
                        adIconContainer.visibility = View.VISIBLE
                    }
                    iconUrl?.isNotEmpty() == true -> {
                        adIconContainer.addView(imageView)
                        imageView.setImage(iconUrl)
                        prepareInfo.setIconView(imageView)
                        clickViews.add(imageView)
                        adIconContainer.visibility = View.VISIBLE
                    }
                    else -> {
                        adIconContainer.visibility = View.INVISIBLE
                    }
                }
            }

            val mediaContainer = FrameLayout(container.context)
            val mediaView = nativeAdMaterial.getAdMediaView(mediaContainer)
            val mediaParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            mediaContainer.removeAllViews()
            when {
                mediaView != null -> {
                    // A view can have only one parent, so the media view is detached from any
                    // former one before adding it here.
                    if (mediaView.parent != null) {
                        (mediaView.parent as ViewGroup).removeView(mediaView)
                    }
                    mediaParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                    mediaView.layoutParams = mediaParams
                    mediaContainer.addView(mediaView, mediaParams)
                    clickViews.add(mediaView)
                    mediaContainer.visibility = View.VISIBLE
                }
                // A main image is used only when there is no media view, and only this branch
                // registers a main image view with prepareInfo.
                nativeAdMaterial.mainImageUrl?.isNotEmpty() == true -> {
                    val imageView = ATNativeImageView(container.context)
                    imageView.setImage(nativeAdMaterial.mainImageUrl)
                    imageView.layoutParams = mediaParams
                    mediaContainer.addView(imageView, mediaParams)
                    prepareInfo.setMainImageView(imageView)
                    clickViews.add(imageView)
                    mediaContainer.visibility = View.VISIBLE
                }
                else -> {
                    mediaContainer.removeAllViews()
                    mediaContainer.visibility = View.GONE
                }
            }

            // The built media container ends up in the container's media slot when that slot
            // exists.
            container.mediaView?.removeAllViews()
            container.mediaView?.addView(mediaContainer)
            prepareInfo.clickViewList = clickViews
            (container.parent as? ViewGroup)?.removeView(container)
            nativeView.addView(container)
            // The container is rendered first, then prepare registers the collected click views.
            currentAd.renderAdContainer(nativeView, container)
            currentAd.prepare(nativeView, prepareInfo)
            true
        } catch (t: Throwable) {
            t.printStackTrace()
            false
        }
    }

    override fun release() {
        nativeAd = null
        loader = null
    }

    /**
     * Reports released unless the loader exists and says an ad is ready, so a fresh loader with
     * nothing loaded also counts as released.
     */
    override fun isReleased(): Boolean {
        return loader?.checkAdStatus()?.isReady != true
    }

    override fun onResume() {
        if (AdConfigHolder.sdkInitializer == null) {
            AdConfigHolder.sdkInitializer = SdkInitializer()
        }
        val bidder = AdConfigHolder.sdkInitializer
        if (bidder is SdkInitializer) {
            bidder.pendingCallbacks.remove(placementId)
        }
    }

    /** A native ad has no activity of its own to close. */
    override fun canShow(activity: android.app.Activity): Boolean = false

    /** A native ad shows inside a view (show), not over an activity. */
    override fun canShowInActivity(activity: android.app.Activity): Boolean = false
}
