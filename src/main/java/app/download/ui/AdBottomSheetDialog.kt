/*
 * A bottom-sheet dialog that shows a downloaded file's name, a play or resume prompt and a native
 * ad. Callers set mediaName before setupListeners runs, because it reads mediaName to fill both
 * text views. setupListeners also registers dismissObserver forever on the DownloadDialogEvent
 * channel of the event bus. onDismiss removes that observer and destroys the current ad, so the
 * two calls must stay paired or the observer outlives the dialog. loadAd keeps at most one live ad
 * loader in adView by destroying the previous one before asking AdManager for a new one.
 */
package app.download.ui

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import ads.AdManager
import ads.showNativeAd
import analytics.DownloadDialogEvent
import app.ads.AdDelegate
import app.ads.MultiFormatAdLoader
import base.BaseBindingDialogFragment
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus
import app.callbacks.DispatchFunction1
import app.databinding.DialogDownloadPlayBinding
import app.dispatch2.DispatchObserver
import app.filetype.VideoType
import com.ai.king.browser.R
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.c_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dj.o_2

class AdBottomSheetDialog : BaseBindingDialogFragment<DialogDownloadPlayBinding>() {
    /**
     * The loader returned by the last loadAd call; it is destroyed when a new ad loads and when
     * the dialog is dismissed.
     */
    var adView: MultiFormatAdLoader? = null
    var mediaName: String? = null
    var mediaTitle: String? = null
    val dismissObserver = DispatchObserver(
        this, 3
    )

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Looks up each required child in turn and keeps the ID of the current lookup in id, so the
     * exception below names the first one missing. For example, if rl_ad is absent the message
     * names rl_ad and the later views are never checked. The Lottie view must exist but is not
     * stored in the binding.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogDownloadPlayBinding {
        val root =
            inflater.inflate(R.layout.dialog_download_play, container, false)
        var id = R.id.lottie_view
        if (o_2.B(id, root) as LottieAnimationView? != null) {
            id = R.id.rl_ad
            val extraInfoLayout = o_2.B(id, root) as RelativeLayout?
            if (extraInfoLayout != null) {
                id = R.id.tv_name
                val floatMode = o_2.B(id, root) as TextView?
                if (floatMode != null) {
                    id = R.id.tv_play
                    val gmode = o_2.B(id, root) as TextView?
                    if (gmode != null) {
                        val binding =
                            DialogDownloadPlayBinding(
                                root as LinearLayout,
                                extraInfoLayout,
                                floatMode,
                                gmode
                            )
                        return binding
                    }
                }
            }
        }
        val resName = root.resources.getResourceName(id)
        val exceptionMessage = "Missing required view with ID: $resName"
        throw NullPointerException(exceptionMessage)
    }

    override fun initViews() {
        loadAd(false)
    }

    override fun setupListeners() {
        val binding = binding
        val nameText =
            binding.tvName
        val fileName = mediaName
        nameText.setText(fileName)
        val name = mediaName
        val text = binding.tvPlay
        // When mediaName is null the play text keeps its layout value. Otherwise the value c_2.A
        // derives from the name selects the video prompt if VideoType.videoExtensions contains it,
        // and the resume prompt if not.
        if (name != null) {
            val mediaSuffix = c_2.A(name)
            val extensions = VideoType.videoExtensions
            if (extensions.contains(mediaSuffix)) {
                text.setText(R.string.who_thought_it_was_a_great_router_video)
            } else {
                text.setText(R.string.resume_your_download)
            }
        }
        val fty = DispatchFunction1(
            this, 8
        )
        o_2.q0(text, fty)
        // This must be the same observer instance that onDismiss removes, or the removal has no
        // effect.
        val size1 = dismissObserver
        val classNameVideo = DownloadDialogEvent::class.java.name
        val dialogEvent = EventBus.get<Any>(classNameVideo)
        dialogEvent.observeForever(size1)
    }

    /**
     * The Boolean parameter shadows the adView field and is passed straight on to showNativeAd, so
     * the field is read and written through this.
     */
    fun loadAd(adView: Boolean) {
        val oldAdView = this.adView
        if (oldAdView != null) {
            oldAdView.destroy()
        }
        val floatMode = AdManager.instance
        val bgColorStateBuilderCache = activity
        val adContainer =
            binding.rlAd
        // The placement name and the big native card layout go to AdManager, which puts the ad
        // into the rl_ad container.
        val arg2 = "Ad_Download_Native"
        val arg3 = R.layout.native_card_big
        this.adView = floatMode.showNativeAd(
            bgColorStateBuilderCache,
            adContainer,
            arg2,
            arg3,
            adView,
            AdDelegate(
                this, 2
            )
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val adView = adView
        if (adView != null) {
            adView.destroy()
        }
        val size1 = dismissObserver
        val classNameVideo = DownloadDialogEvent::class.java.name
        val dialogEvent = EventBus.get<Any>(classNameVideo)
        dialogEvent.removeObserver(size1)
    }

    override fun onStart() {
        super.onStart()
        val view = view
        val parent = if (view != null) view.parent else null
        val view2 = if (parent is View) parent else null
        if (view2 != null) {
            view2.setBackgroundResource(R.color.transparent)
        }
        // setState(3) is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens at full height
        // instead of its peek height.
        val behavior = BottomSheetBehavior.from(view2!!)
        behavior.setState(3)
    }
}
