/*
 * Runs a junk-cleaning screen, from the scan animation through to the result list and the clean
 * button. initData sets up the start: it records timestamps, posts bus events, reads the entry
 * point and starts a color animation and staggered row reveals. It then asks the view model for a
 * quick scan when the last clean was recent, or a full scan otherwise. As a ScanCallback the
 * activity receives byte deltas in addScannedSize, and runScan later swaps the scanning panel for
 * the result list. State is shared through InterstitialState, AdManager flags and KvStore keys,
 * and back presses use InterstitialState.scanState to pick a confirmation dialog or finishing.
 */
package com.ai.king.browser.ui.garbage.ui

import action.ActivityAction
import ads.AdManager
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.apkcache.EntryPoint
import analytics.Analytics
import analytics.PromoInfo
import analytics.SessionMarker
import app.clean.AdapterCallback
import app.clean.AnimatorEventListener
import app.clean.ApiClient
import app.clean.CleanExitAction
import app.clean.CleanItemAnimator
import app.clean.GarbageTaskRunnable
import app.clean.GlobalLayoutListener
import app.clean.HideRunnable
import app.clean.HideViewRunnable
import app.config.KvStore
import app.coroutine.ConsentLazyInit
import app.databinding.GarbageBinding
import app.file.category.SingletonProvider
import app.garbage.scan.InterstitialState
import app.garbage.scan.ScanCallback
import app.ui.overlay.AnimationUpdater
import app.util2.FragmentAction
import base.BaseActivity
import app.browser.tasks.ConfirmDialog
import com.jeremyliao.liveeventbus.LiveEventBus as MessageBus
import click.CleanClickAction
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.hjq.permissions.XXPermissions
import app.res.ColorResolver
import config.StoragePaths
import app.coroutine.CoroutineLauncher
import font.FontUtils
import format.ArrayUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import statusbar.StatusBarUtils
import util.ViewUtils
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The binding is typed as a plain ViewBinding, so each access casts requireBinding() to
 * GarbageBinding. The cast holds because inflateBinding either returns a GarbageBinding or throws.
 */
class GarbageActivity : BaseActivity<ViewBinding>(), ScanCallback {
    /**
     * Stays UNKNOWN unless the ex_key_from extra is present. initData parses it, and a PUSH value
     * makes initData post a SessionMarker.
     */
    var fromSource: EntryPoint = EntryPoint.UNKNOWN
    /**
     * Supplies quickScan and fullScan, and initData calls exactly one of them, passing this
     * activity.
     */
    val viewModel: ConsentLazyInit by viewModels()
    var layoutManager: LinearLayoutManager? = null
    /**
     * Created in initView and then replaced by a fresh adapter in runScan. finishAndRelease
     * destroys the ad renderers of whichever adapter is current at that moment.
     */
    var garbageAdapter: ApiClient? = null
    /**
     * Created and attached in initView; runScan later gives it an AnimatorEventListener through a
     * null-safe call.
     */
    var itemAnimator: CleanItemAnimator? = null
    /**
     * Holds the last dialog built by onBackPressed, even one that was never shown.
     * scheduleCleanFinish dismisses it only while it is visible.
     */
    var dialogFragment: ConfirmDialog? = null
    /**
     * True only when LAST_CLEAN_LEFT is 0 and the last clean is within
     * StoragePaths.recentCleanWindowMs. It picks the quick scan and the short animation duration.
     */
    var recentlyCleaned: Boolean = false
    /**
     * Evaluated on first use and then cached, so isDarkMode keeps returning that first answer for
     * the life of this activity.
     */
    val isDarkModeLazy: Lazy<Boolean> = lazy { app.sort.DeeplinkState.isDarkTheme() }
    var scanStep: Int = 0

    /** Height of the found-size header once the result list is laid out (0 before). */
    var headerHeight: Int = 0

    /**
     * Handles back presses by itself and never calls the default back handling. Scan state ordinal
     * 1 shows an exit confirmation, ordinal 3 shows one that quotes the found size, and any other
     * ordinal finishes the screen at once and releases ads.
     */
    override fun onBackPressed() {
        if (isFinishing || isDestroyed) return
        @Suppress("DEPRECATION")
        when (InterstitialState.scanState.ordinal) {
            1 -> {
                @Suppress("DEPRECATION")
                val builder = ConfirmDialog().apply {
                    setContent(
                        this@GarbageActivity.getString(2131821631),
                        this@GarbageActivity.getString(2131820556),
                    )
                    setButtons(
                        this@GarbageActivity.getString(2131821171),
                        this@GarbageActivity.getString(2131821556),
                    )
                    // The negative button runs CleanExitAction with code 3; no positive action is
                    // set in this branch.
                    this.onNegativeClick = CleanExitAction(this@GarbageActivity, 3)
                }
                // The dialog is only shown while the activity is alive, but it is stored in
                // dialogFragment either way.
                if (!isFinishing && !isDestroyed) {
                    builder.showDialog(supportFragmentManager)
                }
                @Suppress("DEPRECATION")
                dialogFragment = builder
            }
            3 -> {
                if (isFinishing || isDestroyed) return
                val binding = requireBinding() as GarbageBinding
                // Reads the size as displayed text, whatever addScannedSize, runScan or
                // updateCleanSummary last wrote, not as a number.
                val content = binding.tvSize.text.toString()
                val titleStringId: Int
                @Suppress("DEPRECATION")
                val message: SpannableString = if (content == "0") {
                    titleStringId = 2131821530
                    SpannableString(getString(2131820923))
                } else {
                    val suffix = "$content${binding.tvUnit.text}"
                    titleStringId = 2131820651
                    val spannable = SpannableString(getString(2131820954, suffix))
                    // An empty suffix, which happens when both labels are empty, is skipped.
                    // Otherwise indexOf would match it at 0 and color nothing useful.
                    if (!TextUtils.isEmpty(suffix)) {
                        try {
                            // Only the first occurrence of the size text gets colored; -1 means
                            // the formatted message does not contain it, and the text stays plain.
                            val start = spannable.indexOf(suffix)
                            if (start > -1) {
                                spannable.setSpan(
                                    ForegroundColorSpan(ColorResolver.getColor(this, 2131100482)),
                                    start,
                                    start + suffix.length,
                                    33,
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    spannable
                }
                @Suppress("DEPRECATION")
                val builder2 = ConfirmDialog().apply {
                    setContent(this@GarbageActivity.getString(2131821631), message)
                    setButtons(
                        this@GarbageActivity.getString(2131821645),
                        this@GarbageActivity.getString(titleStringId),
                    )
                    // The positive button gets FragmentAction with code 2 and the displayed size
                    // text; the negative button gets CleanExitAction with code 5.
                    onPositiveClick = FragmentAction(2, content, this@GarbageActivity)
                    onNegativeClick = CleanExitAction(this@GarbageActivity, 5)
                }
                if (!isFinishing && !isDestroyed) {
                    builder2.showDialog(supportFragmentManager)
                }
                @Suppress("DEPRECATION")
                dialogFragment = builder2
            }
            else -> {
                @Suppress("DEPRECATION")
                finishAndRelease()
            }
        }
    }

    /**
     * Replaces the scanning panel with the result list. The scan info and path views fade and
     * slide up by their own heights over 500 ms, and llScan slides up by both heights together, so
     * 120 px plus 40 px moves it 160 px. It touches views before and after the IO wait, so it must
     * run in a main-thread coroutine; withContext resumes in that caller's context. Every view
     * access goes through the view argument, which the companion fills with the same activity.
     */
    suspend fun runScan(totalSize: Long, view: GarbageActivity) {
        val binding = view.requireBinding() as GarbageBinding
        CoroutineLauncher.releaseLottie(binding.lottieLine, view)
        binding.clScanInfo.animate()
            .alpha(0.0f)
            .translationY(-binding.clScanInfo.height.toFloat())
            .setDuration(500L)
            .withEndAction(HideViewRunnable(binding, 0))
        binding.tvScanPath.animate()
            .alpha(0.0f)
            .translationY(-binding.tvScanPath.height.toFloat())
            .setDuration(500L)
            .withEndAction(HideViewRunnable(binding, 1))
        binding.llScan.animate()
            .translationY(-(binding.tvScanPath.height + binding.clScanInfo.height).toFloat())
            .setDuration(500L)
        CoroutineLauncher.releaseLottie(binding.lottiePop, view)
        (binding.clHeader.layoutParams as AppBarLayout.LayoutParams).scrollFlags = 1
        // Waits the same 500 ms as the animations, so the panels are swapped only after they have
        // finished sliding.
        delay(500L)
        (view.requireBinding() as GarbageBinding).tvResultTitle.setVisibility(0)
        (view.requireBinding() as GarbageBinding).llScan.setVisibility(8)
        @Suppress("DEPRECATION")
        (view.requireBinding() as GarbageBinding).rvGarbage.setVisibility(0)
        (view.requireBinding() as GarbageBinding).rvGarbage.getViewTreeObserver()
            .addOnGlobalLayoutListener(GlobalLayoutListener(view))
        @Suppress("DEPRECATION")
        view.itemAnimator?.eventListener = AnimatorEventListener(view)
        @Suppress("DEPRECATION")
        val adapter = ApiClient()
        @Suppress("DEPRECATION")
        adapter.garbageData = InterstitialState.garbageData
        adapter.callback = AdapterCallback(adapter, view)
        @Suppress("DEPRECATION")
        adapter.eventListener = AnimatorEventListener(view)
        adapter.items.clear()
        adapter.notifyDataSetChanged()
        @Suppress("DEPRECATION")
        view.garbageAdapter = adapter
        (view.requireBinding() as GarbageBinding).rvGarbage.setAdapter(adapter)
        // The layout animation and its notify are each wrapped in try. A failure is printed and
        // the list simply appears without that animation.
        try {
            val ctx = view.applicationContext
            val anim = AnimationUtils.loadLayoutAnimation(ctx, com.ai.king.browser.R.anim.layout_garbage_list)
            (view.requireBinding() as GarbageBinding).rvGarbage.setLayoutAnimation(anim)
            try {
                (view.requireBinding() as GarbageBinding).rvGarbage.adapter?.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            (view.requireBinding() as GarbageBinding).rvGarbage.scheduleLayoutAnimation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The button is visible but disabled, with interim text, until the wait below ends.
        binding.btnCleanAll.apply {
            setVisibility(0)
            setText(view.getString(2131820547))
            setEnabled(false)
        }
        @Suppress("DEPRECATION")
        val parts = ArrayUtils.formatSize(totalSize, true)
        @Suppress("DEPRECATION")
        val sizeStr = ArrayUtils.formatNumber(parts)
        @Suppress("DEPRECATION")
        (view.requireBinding() as GarbageBinding).tvSize.setText(sizeStr)
        @Suppress("DEPRECATION")
        (view.requireBinding() as GarbageBinding).tvUnit.setText(parts.unit)
        @Suppress("DEPRECATION")
        val waitMs = if (AdManager.hasAnyAdLoaded()) 0L else 3000L
        if (waitMs > 0L) {
            InterstitialState.isReady = false
            val dispatcher = Dispatchers.IO
            withContext(dispatcher) {
                delay(waitMs)
            }
            InterstitialState.isReady = true
        }
        (view.requireBinding() as GarbageBinding).btnCleanAll.setEnabled(true)
        // Reported once per runScan, after the button is enabled.
        Analytics.reportEvent("Kib_use_fun_clean_scan")
        (view.requireBinding() as GarbageBinding).btnCleanAll.setSelected(parts.value == 0.0)
        (view.requireBinding() as GarbageBinding).btnCleanAll.setText(
            String.format(
                Locale.ENGLISH,
                "%s%s%s",
                view.getString(2131821040),
                " " + ArrayUtils.formatNumber(parts),
                parts.unit,
            ),
        )
    }

    /** Runs [action] on the main thread after the current frame. */
    fun postAction(action: () -> Unit) {
        window.decorView.post { action() }
    }

    /**
     * Dismisses the dialog with state loss allowed, so it works even after the state has been
     * saved. It then posts HideRunnable with the total size. The post itself has no delay: the
     * 2000 ms (an ad is loaded) or 3000 ms (none) value is only handed to HideRunnable.
     */
    fun scheduleCleanFinish(totalSize: Long) {
        @Suppress("DEPRECATION")
        if (dialogFragment != null && dialogFragment?.isVisible == true) {
            @Suppress("DEPRECATION")
            dialogFragment?.dismissAllowingStateLoss()
        }
        @Suppress("DEPRECATION")
        val delay = if (AdManager.hasAnyAdLoaded()) 2000L else 3000L
        @Suppress("DEPRECATION")
        postAction(HideRunnable(this, delay, totalSize))
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Inflates the layout detached and checks each required child in a fixed order. The first
     * missing one ends the search, and its ID becomes a resource name in the NullPointerException
     * message. clVirusSummary must exist, even though it is not passed to the binding.
     */
    override fun inflateBinding(): ViewBinding {
        val inflater = layoutInflater
        val root = inflater.inflate(2131558438, null, false)
        // Records which lookup failed; each else branch below sets it to the ID checked at that
        // nesting depth.
        var id: Int
        val btnCleanAll = ViewUtils.findChildViewById(2131362260, root) as TextView?
        if (btnCleanAll != null) {
            val clVirusSummary = ViewUtils.findChildViewById(2131362348, root) as ConstraintLayout?
            if (clVirusSummary != null) {
                val lyClean1 = ViewUtils.findChildViewById(2131362351, root) as ConstraintLayout?
                if (lyClean1 != null) {
                    val lyClean2 = ViewUtils.findChildViewById(2131362365, root) as ConstraintLayout?
                    if (lyClean2 != null) {
                        val lyClean3 = ViewUtils.findChildViewById(2131362370, root) as ConstraintLayout?
                        if (lyClean3 != null) {
                            val ivTitleBack = ViewUtils.findChildViewById(2131362797, root) as AppCompatImageView?
                            if (ivTitleBack != null) {
                                val llScan = ViewUtils.findChildViewById(2131362897, root) as LinearLayout?
                                if (llScan != null) {
                                    val mTvWx = ViewUtils.findChildViewById(2131362898, root) as LinearLayout?
                                    if (mTvWx != null) {
                                        val mTvVersion = ViewUtils.findChildViewById(2131362899, root) as LinearLayout?
                                        if (mTvVersion != null) {
                                            val mTvVideoLayout = ViewUtils.findChildViewById(2131362900, root) as LinearLayout?
                                            if (mTvVideoLayout != null) {
                                                val mTvSystemLayout = ViewUtils.findChildViewById(2131362901, root) as LinearLayout?
                                                if (mTvSystemLayout != null) {
                                                    val lottie0 = ViewUtils.findChildViewById(2131362932, root) as LottieAnimationView?
                                                    if (lottie0 != null) {
                                                        val lottie1 = ViewUtils.findChildViewById(2131362933, root) as LottieAnimationView?
                                                        if (lottie1 != null) {
                                                            val lottie2 = ViewUtils.findChildViewById(2131362934, root) as LottieAnimationView?
                                                            if (lottie2 != null) {
                                                                val lottie3 = ViewUtils.findChildViewById(2131362935, root) as LottieAnimationView?
                                                                if (lottie3 != null) {
                                                                    val lottieLine = ViewUtils.findChildViewById(2131362940, root) as LottieAnimationView?
                                                                    if (lottieLine != null) {
                                                                        val lottiePop = ViewUtils.findChildViewById(2131362942, root) as LottieAnimationView?
                                                                        if (lottiePop != null) {
                                                                            val llSd = ViewUtils.findChildViewById(2131363247, root) as RecyclerView?
                                                                            if (llSd != null) {
                                                                                val tvTitleWx = ViewUtils.findChildViewById(2131363597, root) as TextView?
                                                                                if (tvTitleWx != null) {
                                                                                    val tvTitleVersion = ViewUtils.findChildViewById(2131363603, root) as TextView?
                                                                                    if (tvTitleVersion != null) {
                                                                                        val tvTitleVideo = ViewUtils.findChildViewById(2131363606, root) as TextView?
                                                                                        if (tvTitleVideo != null) {
                                                                                            val tvTitleSystem = ViewUtils.findChildViewById(2131363607, root) as TextView?
                                                                                            if (tvTitleSystem != null) {
                                                                                                val tvRz = ViewUtils.findChildViewById(2131363636, root) as AppCompatTextView?
                                                                                                if (tvRz != null) {
                                                                                                    // These two are views found by ID, not the lifecycle
                                                                                                    // callbacks of the same names, and they stay plain
                                                                                                    // View.
                                                                                                    val onPause = ViewUtils.findChildViewById(2131363685, root)
                                                                                                    if (onPause != null) {
                                                                                                        val onResume = ViewUtils.findChildViewById(2131363693, root)
                                                                                                        if (onResume != null) {
                                                                                                            // The argument order must match GarbageBinding's
                                                                                                            // constructor, and the root must be a
                                                                                                            // ConstraintLayout or this cast throws.
                                                                                                            return GarbageBinding(
                                                                                                                root as ConstraintLayout,
                                                                                                                btnCleanAll,
                                                                                                                lyClean1,
                                                                                                                lyClean2,
                                                                                                                lyClean3,
                                                                                                                ivTitleBack,
                                                                                                                llScan,
                                                                                                                mTvWx,
                                                                                                                mTvVersion,
                                                                                                                mTvVideoLayout,
                                                                                                                mTvSystemLayout,
                                                                                                                lottie0,
                                                                                                                lottie1,
                                                                                                                lottie2,
                                                                                                                lottie3,
                                                                                                                lottieLine,
                                                                                                                lottiePop,
                                                                                                                llSd,
                                                                                                                tvTitleWx,
                                                                                                                tvTitleVersion,
                                                                                                                tvTitleVideo,
                                                                                                                tvTitleSystem,
                                                                                                                tvRz,
                                                                                                                onPause,
                                                                                                                onResume,
                                                                                                            )
                                                                                                        }
                                                                                                        id = 2131363693
                                                                                                    } else {
                                                                                                        id = 2131363685
                                                                                                    }
                                                                                                } else {
                                                                                                    id = 2131363636
                                                                                                }
                                                                                            } else {
                                                                                                id = 2131363607
                                                                                            }
                                                                                        } else {
                                                                                            id = 2131363606
                                                                                        }
                                                                                    } else {
                                                                                        id = 2131363603
                                                                                    }
                                                                                } else {
                                                                                    id = 2131363597
                                                                                }
                                                                            } else {
                                                                                id = 2131363247
                                                                            }
                                                                        } else {
                                                                            id = 2131362942
                                                                        }
                                                                    } else {
                                                                        id = 2131362940
                                                                    }
                                                                } else {
                                                                    id = 2131362935
                                                                }
                                                            } else {
                                                                id = 2131362934
                                                            }
                                                        } else {
                                                            id = 2131362933
                                                        }
                                                    } else {
                                                        id = 2131362932
                                                    }
                                                } else {
                                                    id = 2131362901
                                                }
                                            } else {
                                                id = 2131362900
                                            }
                                        } else {
                                            id = 2131362899
                                        }
                                    } else {
                                        id = 2131362898
                                    }
                                } else {
                                    id = 2131362897
                                }
                            } else {
                                id = 2131362797
                            }
                        } else {
                            id = 2131362370
                        }
                    } else {
                        id = 2131362365
                    }
                } else {
                    id = 2131362351
                }
            } else {
                id = 2131362348
            }
        } else {
            id = 2131362260
        }
        // getResourceName throws Resources.NotFoundException if the ID has no name, which replaces
        // the intended message.
        val resourceName = root.resources.getResourceName(id)
        val missingId = "Missing required view with ID: ".concat(resourceName)
        throw NullPointerException(missingId)
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Stamps SHOW_TRASH_RED_TIME with the current time and posts a PromoInfo on the bus channel
     * named after its class. It then sets up the entry point, the recent-clean flag and the
     * animations before any scan starts, so quickScan or fullScan runs last.
     */
    override fun initData() {
        KvStore.put(System.currentTimeMillis(), "SHOW_TRASH_RED_TIME")
        MessageBus.get<Any>(PromoInfo::class.java.name).post(PromoInfo())
        val fromIntent = intent.getStringExtra("ex_key_from")
        if (fromIntent != null) {
            // valueOf throws IllegalArgumentException when the extra matches no EntryPoint name.
            fromSource = EntryPoint.valueOf(fromIntent)
        }
        val markerType = SessionMarker::class.java
        if (fromSource == EntryPoint.PUSH) {
            MessageBus.get<Any>(markerType.name).post(SessionMarker())
        }
        val now = System.currentTimeMillis()
        val lastClean = KvStore.getLong("LAST_CLEAN_TRASH_TIME", 0L)
        // Elapsed time since the last clean. With the default 0 it equals the current epoch time,
        // so a first run is never recent. If the last clean was 60000 ms ago and the window is
        // 300000 ms, the clean counts as recent, provided LAST_CLEAN_LEFT is 0. A last-clean time
        // in the future gives a negative value, which also counts as recent.
        val isClean = now - lastClean
        val lastCleanLeft = KvStore.getLong("LAST_CLEAN_LEFT", 0L)
        this.recentlyCleaned =
            lastCleanLeft == 0L && isClean < StoragePaths.recentCleanWindowMs
        run {
            val c1 = ColorResolver.getColor(this, 2131099885)
            val c2 = ColorResolver.getColor(this, 2131099886)
            val c3 = ColorResolver.getColor(this, 2131099887)
            val c4 = ColorResolver.getColor(this, 2131099888)
            val c5 = ColorResolver.getColor(this, 2131099889)
            // ArgbEvaluator blends through five color stops, and AnimationUpdater with code 2
            // receives each frame. The duration is quickAnimDurationMs after a recent clean;
            // otherwise scanAnimSeconds is converted, so 8 becomes 8000 ms.
            val animator = ValueAnimator.ofObject(ArgbEvaluator(), c1, c2, c3, c4, c5)
            val duration = if (recentlyCleaned) {
                InterstitialState.quickAnimDurationMs
            } else {
                TimeUnit.SECONDS.toMillis(InterstitialState.scanAnimSeconds)
            }
            animator.setDuration(duration)
            animator.addUpdateListener(AnimationUpdater(this, 2))
            // The animator is bound to the activity lifecycle before it starts.
            CoroutineLauncher.bindAnimator(animator, lifecycle)
            animator.start()
        }
        // The rows are set INVISIBLE, keeping their space, and each is revealed by its own
        // coroutine. Because the delays start together, the rows appear at 500, 800, 1500 and 2000
        // ms, not at the running sums. lifecycleScope cancels any pending reveal when the activity
        // is destroyed. The rowViews and delays arrays must stay the same length.
        val rowViews = arrayOf(
            (requireBinding() as GarbageBinding).llItem0,
            (requireBinding() as GarbageBinding).llItem1,
            (requireBinding() as GarbageBinding).llItem2,
            (requireBinding() as GarbageBinding).llItem3,
        )
        val delays = arrayOf(500L, 800L, 1500L, 2000L)
        for (i in rowViews.indices) {
            rowViews[i].setVisibility(4)
            // Reveals each row after its own delay
            lifecycleScope.launch {
                delay(delays[i])
                rowViews[i].setVisibility(0)
            }
        }
        // This is the only place a scan starts; the result arrives later through the ScanCallback
        // methods.
        if (recentlyCleaned) {
            val vm = viewModel
            vm.quickScan(this)
        } else {
            val vm = viewModel
            vm.fullScan(this)
        }
    }

    /**
     * Clears the three AdManager shown flags so this screen starts with none marked. It gives the
     * status bar the same color resource as the first stop of the initData animation.
     */
    override fun initView(savedInstanceState: Bundle?) {
        AdManager.wasInsertShown = false
        AdManager.wasOpenShown = false
        AdManager.wasInterstitialShown = false
        StatusBarUtils.setStatusBarColor(window, ColorResolver.getColor(applicationContext, 2131099885))
        StatusBarUtils.setLightStatusBar(window, false)
        Analytics.reportEvent("Kib_use_fun_clean")
        val binding = requireBinding() as GarbageBinding
        // The title typeface is only applied on API level 28 and above.
        if (Build.VERSION.SDK_INT >= 28) {
            val typeface = FontUtils.titleTypeface()
            binding.tvTitle.setTypeface(typeface)
        }
        // The back icon uses ActivityAction code 13 and the clean button CleanClickAction code 10,
        // both through the single-click wrapper.
        ViewUtils.setOnSingleClick(binding.ivTitleBack, ActivityAction(this, 13))
        ViewUtils.setOnSingleClick(binding.btnCleanAll, CleanClickAction(10, binding, this))
        // Each of the six Lottie views is bound to this activity's lifecycle.
        CoroutineLauncher.bindLottie(binding.lottiePop, this, lifecycle)
        CoroutineLauncher.bindLottie(binding.lottieLine, this, lifecycle)
        CoroutineLauncher.bindLottie(binding.lottie0, this, lifecycle)
        CoroutineLauncher.bindLottie(binding.lottie1, this, lifecycle)
        CoroutineLauncher.bindLottie(binding.lottie2, this, lifecycle)
        CoroutineLauncher.bindLottie(binding.lottie3, this, lifecycle)
        // The layout manager, adapter and item animator created here are kept in fields; runScan
        // replaces the adapter and reuses the item animator.
        val manager = LinearLayoutManager(this)
        layoutManager = manager
        binding.rvGarbage.setLayoutManager(manager)
        val adapter = ApiClient()
        garbageAdapter = adapter
        binding.rvGarbage.setAdapter(adapter)
        val animator = CleanItemAnimator()
        itemAnimator = animator
        binding.rvGarbage.setItemAnimator(animator)
    }

    /**
     * Keeps the running total as a Long in tvSize's tag, and a missing or non-Long tag counts as
     * 0. A tag of 1000000 plus a delta of 500000 stores 1500000 and shows its formatted size.
     * runScan and updateCleanSummary change only the text, so the tag counts only what this method
     * adds.
     */
    override fun addScannedSize(deltaBytes: Long) {
        val accumulated = (requireBinding() as GarbageBinding).tvSize.tag as? Long
        val total = (accumulated ?: 0L) + deltaBytes
        @Suppress("DEPRECATION")
        val parts = ArrayUtils.formatSize(total, true)
        @Suppress("DEPRECATION")
        val display = ArrayUtils.formatNumber(parts)
        @Suppress("DEPRECATION")
        (requireBinding() as GarbageBinding).tvSize.setText(display)
        @Suppress("DEPRECATION")
        (requireBinding() as GarbageBinding).tvUnit.setText(parts.unit)
        (requireBinding() as GarbageBinding).tvSize.setTag(total)
    }

    /**
     * Swaps lottie0 to the dark or light animation chosen by isDarkMode and sets the repeat count
     * to 0, so it plays one pass instead of the endless loop set in showScanning.
     */
    fun restartLottieZero() {
        (requireBinding() as GarbageBinding).lottie0.c()
        val lottieRes = if (isDarkMode()) {
            2131755017
        } else {
            2131755016
        }
        (requireBinding() as GarbageBinding).lottie0.setAnimation(lottieRes)
        (requireBinding() as GarbageBinding).lottie0.setRepeatCount(0)
        (requireBinding() as GarbageBinding).lottie0.e()
    }

    /**
     * Same sequence as restartLottieZero, applied to lottie1.
     */
    fun restartLottieOne() {
        (requireBinding() as GarbageBinding).lottie1.c()
        val lottieRes = if (isDarkMode()) {
            2131755017
        } else {
            2131755016
        }
        (requireBinding() as GarbageBinding).lottie1.setAnimation(lottieRes)
        (requireBinding() as GarbageBinding).lottie1.setRepeatCount(0)
        (requireBinding() as GarbageBinding).lottie1.e()
    }

    /**
     * Same sequence as restartLottieZero, applied to lottie2.
     */
    fun restartLottieTwo() {
        (requireBinding() as GarbageBinding).lottie2.c()
        val lottieRes = if (isDarkMode()) {
            2131755017
        } else {
            2131755016
        }
        (requireBinding() as GarbageBinding).lottie2.setAnimation(lottieRes)
        (requireBinding() as GarbageBinding).lottie2.setRepeatCount(0)
        (requireBinding() as GarbageBinding).lottie2.e()
    }

    /**
     * Does nothing once the activity is finishing or destroyed. The button is enabled unless the
     * size text is exactly "0", so "0.0" still enables it. GarbageTaskRunnable is posted on the
     * root with the size, the unit and sizeStampMs, so it runs after the current frame. tvSize's
     * tag is left as it was.
     */
    fun updateCleanSummary(sizeStampMs: Int, size: String, unit: String) {
        if (isFinishing || isDestroyed) return
        (requireBinding() as GarbageBinding).btnCleanAll.setEnabled(size != "0")
        (requireBinding() as GarbageBinding).tvSize.setText(size)
        (requireBinding() as GarbageBinding).tvUnit.setText(unit)
        @Suppress("DEPRECATION")
        val binding = requireBinding() as GarbageBinding
        val run = GarbageTaskRunnable(this, size, unit, sizeStampMs)
        binding.root.post(run)
    }

    fun showScanning() {
        val binding = requireBinding() as GarbageBinding
        binding.llScan.setVisibility(0)
        // The path label is shown only with MANAGE_EXTERNAL_STORAGE granted. Otherwise it is
        // INVISIBLE rather than GONE, so it keeps its height and runScan's slide distance still
        // includes it.
        if (XXPermissions.isGranted(applicationContext, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            binding.tvScanPath.setVisibility(0)
        } else {
            binding.tvScanPath.setVisibility(4)
        }
        // The button stays disabled, showing the scanning text, until runScan or
        // updateCleanSummary enables it.
        binding.btnCleanAll.apply {
            setEnabled(false)
            setText(getString(2131820626))
        }
        // A repeat count of -1 loops these four animations without end until restartLottie* sets a
        // single pass.
        binding.lottie0.apply {
            setVisibility(0)
            setRepeatCount(-1)
            e()
        }
        binding.lottie1.apply {
            setVisibility(0)
            setRepeatCount(-1)
            e()
        }
        binding.lottie2.apply {
            setVisibility(0)
            setRepeatCount(-1)
            e()
        }
        binding.lottie3.apply {
            setVisibility(0)
            setRepeatCount(-1)
            e()
        }
    }

    /**
     * Returns the cached value of isDarkModeLazy, so repeated calls give the same result.
     */
    fun isDarkMode(): Boolean {
        return isDarkModeLazy.value
    }

    /**
     * Calls finish first and then, if an adapter exists, destroys each ad renderer and clears the
     * list. A second call therefore finds nothing left to destroy.
     */
    fun finishAndRelease() {
        finish()
        val adapter = garbageAdapter ?: return
        val ads = adapter.adRenderers
        for (ad in ads) {
            ad.destroy()
        }
        ads.clear()
    }

    /** The found-size summary, under the name the trash-size callback uses (see [updateCleanSummary]). */
    fun changeChooseTrashSize(sizeStampMs: Int, size: String, unit: String) = updateCleanSummary(sizeStampMs, size, unit)

    companion object {
        const val DEFAULT_VALUE = 0

        /** Opens the junk cleaner from [from] (read back as ex_key_from in initData). */
        @JvmStatic
        fun openGarbage(activity: android.app.Activity, from: EntryPoint) {
            activity.startActivity(android.content.Intent(activity, GarbageActivity::class.java).putExtra("ex_key_from", from.name))
        }

        /** Shows the scan result of [totalSize] bytes on [activity] (see the instance runScan). */
        suspend fun runScan(totalSize: Long, activity: GarbageActivity) = activity.runScan(totalSize, activity)
    }
}
