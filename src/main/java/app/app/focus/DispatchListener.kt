/*
 * Routes several SDK and UI callbacks through one class: the selector fixed at construction picks
 * the branch each callback runs, and the untyped target is cast to whatever that branch expects. A
 * finished task either closes a camera frame or runs a stored function. An item click either
 * chooses a bookmark folder or inserts a suggestion into the search box. Audience Network init
 * results go to an init callback, and each paid ad event fills in the ad source id, buckets the
 * revenue, may report it and is then passed on. If the selector and target do not match, the cast
 * throws ClassCastException.
 */
package app.focus

import app.adapter.BaseItemAdapter as ItemAdapter
import app.adapter.OnItemClickListener as ItemClickListener
import app.ads.AppOpenAdapter
import app.ads.AdInitListener as AudienceInitCallback
import app.ads.AdInitListener as InitCallback
import app.ads.AdMobInterstitialAdapter as InterstitialAdapter
import app.ads.MetricStore as RevenueReporter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import app.databinding.ActivitySearchBinding as SearchPanelBinding
import app.bookmark.FolderAdapter
import app.bookmark.BookmarkItem as FolderItem
import app.bookmark.MoveToFolderBlock
import com.ai.king.browser.ui.bookmarkhistory.bookmark.SelectBookmarkFolderActivity
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import app.coroutine.CoroutineLauncher as CoroutineBuilders
import androidx.camera.core.ImageProxy as FrameImage
import androidx.lifecycle.lifecycleScope
import app.download.Utils
import java.io.File
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.Locale
import java.util.Objects
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReference
import app.ads.BidInfo
import app.core.AdBase
import app.download.BookmarkEntity
import base.BaseActivity
import databinding.SearchInputBarBinding
import pricing.ObservableBase

// The names the merged callbacks below use for members of the project classes they work on.
private var SelectBookmarkFolderActivity.selectedKey: String?
    get() = currentBookmarkId
    set(value) { currentBookmarkId = value }
/**
 * The selected key and title are written by onItemClick and read back for the comparison with
 * originalKey.
 */
private var SelectBookmarkFolderActivity.selectedTitle: String?
    get() = folderTitle
    set(value) { folderTitle = value }
/**
 * This is read-only; onItemClick compares it with the selected key to decide between launching a
 * move and simply finishing.
 */
private val SelectBookmarkFolderActivity.originalKey: String? get() = initialBookmarkId
private fun BookmarkEntity.key(): String = uuid
private fun BookmarkEntity.title(): String = name
private val SearchPanelBinding.searchInputBar get() = searchBar
private val SearchInputBarBinding.input get() = etSearch
/**
 * These two map the callback's success and failure onto execute() and fail(message), which
 * onInitialized calls.
 */
private fun InitCallback.onReady() = execute()
private fun InitCallback.onFailed(message: String?) = fail(message)
/**
 * The returned BidInfo is used both for the revenue check and as the argument to onPaid.
 */
private fun Utils.toPaidValue(value: AdValue, adSourceId: String): BidInfo = ObservableBase.fromAdValue(value, adSourceId)
private val BidInfo.revenue: Double get() = price
/**
 * A null unit name is sent to addValue as an empty string.
 */
private fun RevenueReporter.report(revenue: Double, unitName: String?) = addValue(revenue, unitName ?: "")
private fun AdBase.onPaid(bid: BidInfo) = notifyBid(bid)
private val AppOpenAdapter.ad get() = appOpenAd
/**
 * For each adapter, one price field gates reporting and a second is the value the computed bucket
 * is compared against.
 */
private val AppOpenAdapter.reportThreshold: Double get() = bidCpm
private val AppOpenAdapter.lastBucket: Double get() = floorCpm
private val AppOpenAdapter.unitName: String? get() = unitId
private val InterstitialAdapter.ad get() = interstitialAd
private val InterstitialAdapter.reportThreshold: Double get() = bidPrice
private val InterstitialAdapter.lastBucket: Double get() = displayPrice
private val InterstitialAdapter.unitName: String? get() = adUnitId

/**
 * Shared callback object: [selector] picks which callback this instance stands for,
 * [target] is the object that callback works on.
 */
class DispatchListener(
    val target: Any?,
    val selector: Int
) :
    OnCompleteListener<Any?>,
    OnPaidEventListener,
    AudienceNetworkAds.InitListener,
    ItemClickListener {

    /**
     * With selector 0 the completed task's frame is closed, and with selector 1 a stored function
     * is invoked and its result dropped; any other selector does nothing.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<Any?>) {
        when (selector) {
            0 -> {
                // The cast is nullable, so a null target is skipped. The task's result is never
                // read, so the frame is closed whether the task succeeded or failed.
                val image = target as FrameImage?
                image?.close()
            }

            1 -> {
                // A cast to a function type cannot be checked at runtime, so a wrong target only
                // fails when invoke is called.
                val onReviewComplete = target as () -> Any?
                onReviewComplete.invoke()
            }

            // Selector 2 (location settings check result) is built by no project file: taken out

            // R8-merged Firebase messaging / futures internals, not built by the app: taken out
        }
    }

    /**
     * Selector 0 handles the folder picker, and every other selector takes the search-suggestion
     * branch.
     */
    override fun onItemClick(adapter: ItemAdapter, view: View, position: Int) {
        when (selector) {
            0 -> {
                val activity = target as SelectBookmarkFolderActivity
                // The cast is nullable, so an empty position leaves both the selected key and the
                // selected title null.
                val item = (activity.folderAdapter.value as FolderAdapter).getItem(position) as FolderItem?
                activity.selectedKey = item?.bookmark?.key()
                activity.selectedTitle = item?.bookmark?.title()
                // A move is launched only when an original key exists and the new key is non-empty
                // and different. Otherwise (no original, empty selection, or the same folder) the
                // activity just finishes.
                if (!activity.originalKey.isNullOrEmpty()) {
                    if (!activity.selectedKey.isNullOrEmpty() && activity.originalKey != activity.selectedKey) {
                        // The move block runs on the activity's lifecycle scope and is handed the
                        // activity.
                        CoroutineBuilders.launch(
                            activity.lifecycleScope,
                            null,
                            MoveToFolderBlock(activity, null),
                            3
                        )
                        // Returning here skips finish(), so the activity stays open while the move
                        // is launched.
                        return
                    }
                }
                activity.finish()
            }

            // Selector 1 (a record list's item click) is built by no project file: taken out

            else -> {
                val fragment = target as BaseActivity<*>
                // requireBinding is expected to return the search panel's binding; any other
                // binding type throws here.
                val binding = fragment.requireBinding() as SearchPanelBinding
                // A null item, or a non-String one cast as nullable, leaves the input unchanged.
                val item = adapter.getItem(position) as String?
                val inputBar = binding.searchInputBar
                if (item != null) {
                    val selectionEnd = inputBar.binding.input.selectionEnd
                    val editableText = inputBar.binding.input.editableText
                    // For text "abc" with the cursor at 1, the item lands between "a" and "bc".
                    // When the cursor is at 3 (the end) or at -1 (no selection), the code appends
                    // instead.
                    if (selectionEnd >= 0 && selectionEnd < editableText.length) {
                        editableText.insert(selectionEnd, item)
                    } else {
                        editableText.append(item)
                    }
                }
            }
        }
    }

    // R8-merged Firebase Crashlytics internals (component registration), not built by the app: taken out

    // R8-merged CameraX internals (capture pipeline), not built by the app: taken out

    // R8-merged CameraX internals (image readers), not built by the app: taken out

    // R8-merged Firebase sessions internals (event encoder), not built by the app: taken out

    // R8-merged Vungle internals (impression tracking), not built by the app: taken out

    override fun onInitialized(result: AudienceNetworkAds.InitResult) {
        // The selector is ignored here, and the target is always the init callback.
        val callback = target as InitCallback
        if (result.isSuccess) {
            try {
                (callback as AudienceInitCallback).onReady()
            } catch (e: Exception) {
                // An exception thrown by the success handler is caught and printed so it does not
                // escape into the ad SDK's callback.
                e.printStackTrace()
            }
        } else {
            // The failure path has no try block, so an exception from onFailed propagates.
            val message = result.message
            (callback as AudienceInitCallback).onFailed(message)
        }
    }

    // R8-merged Vungle internals (app set id), not built by the app: taken out

    override fun onPaidEvent(value: AdValue) {
        // Selector 1 handles an app-open ad, and any other selector is treated as an interstitial.
        when (selector) {
            1 -> {
                val adapter = target as AppOpenAdapter
                // The source id is read from the loaded response only while it is still empty. If
                // the ad or its response info is null, it stays empty and is tried again on the
                // next event.
                if (adapter.adSourceId.length == 0) {
                    adapter.adSourceId =
                        adapter.ad?.responseInfo?.loadedAdapterResponseInfo?.adSourceId ?: ""
                }
                // The BidInfo is built after the id lookup so that it carries the filled-in id.
                val paidValue = Utils.toPaidValue(value, adapter.adSourceId)
                // Reporting happens only when the gating price is above a tiny tolerance, so a
                // zero price, even with floating-point noise, turns it off.
                if (adapter.reportThreshold > 1e-09) {
                    val revenue = paidValue.revenue
                    // Round the revenue down to a coarse bucket; report only when the bucket changed
                    val bucket: Double = if (revenue >= 80.0) {
                        ((revenue / 10).toInt() * 10).toDouble()
                    } else if (revenue >= 40.0) {
                        ((revenue / 5).toInt() * 5).toDouble()
                    } else if (revenue >= 24.0) {
                        ((revenue / 4).toInt() * 4).toDouble()
                    } else if (!(revenue >= 9.0)) {
                        // Traced through the chain: 85 gives 80, 42 gives 40, 27.5 gives 24, 10
                        // gives 9, 23 gives 21, 7.3 gives 7, 3.7 gives 3.5, and 0.3 gives 0.0.
                        if (revenue >= 5.0) {
                            revenue.toInt().toDouble()
                        } else {
                            (revenue / 0.5).toInt() * 0.5
                        }
                    } else {
                        ((revenue / 3).toInt() * 3).toDouble()
                    }
                    // A bucket below 0.01, such as 0.0, is compared as 0.01. The test uses exact
                    // double equality, lastBucket is not updated here, and the raw revenue, not
                    // the bucket, is reported.
                    if ((if (bucket < 0.01) 0.01 else bucket) != adapter.lastBucket) {
                        RevenueReporter.report(revenue, adapter.unitName)
                    }
                }
                // onPaid runs for every event, whether or not a report was sent.
                adapter.onPaid(paidValue)
            }

            else -> {
                // This branch repeats the app-open logic but reads the interstitial adapter's own
                // price, bucket and unit fields.
                val adapter = target as InterstitialAdapter
                if (adapter.adSourceId.length == 0) {
                    adapter.adSourceId =
                        adapter.ad?.responseInfo?.loadedAdapterResponseInfo?.adSourceId ?: ""
                }
                val paidValue = Utils.toPaidValue(value, adapter.adSourceId)
                if (adapter.reportThreshold > 1e-09) {
                    val revenue = paidValue.revenue
                    // Round the revenue down to a coarse bucket; report only when the bucket changed
                    val bucket: Double = if (revenue >= 80.0) {
                        ((revenue / 10).toInt() * 10).toDouble()
                    } else if (revenue >= 40.0) {
                        ((revenue / 5).toInt() * 5).toDouble()
                    } else if (revenue >= 24.0) {
                        ((revenue / 4).toInt() * 4).toDouble()
                    } else if (!(revenue >= 9.0)) {
                        if (revenue >= 5.0) {
                            revenue.toInt().toDouble()
                        } else {
                            (revenue / 0.5).toInt() * 0.5
                        }
                    } else {
                        ((revenue / 3).toInt() * 3).toDouble()
                    }
                    // The same 0.01 floor and exact comparison apply as in the app-open branch.
                    if ((if (bucket < 0.01) 0.01 else bucket) != adapter.lastBucket) {
                        RevenueReporter.report(revenue, adapter.unitName)
                    }
                }
                // As above, the bid is forwarded on every paid event.
                adapter.onPaid(paidValue)
            }
        }
    }
}
