/*
 * Drives the news list by mapping view types to delegates: 9 is the footer, 10 the placeholder, 11
 * news rows and 12 content rows. showAdAt takes a type-12 row that is on screen and throttles it
 * through clickTimeLog. When AdManager has a native ad loaded, it shows the ad in the row's
 * ivImageWh container and keeps the returned loader in pendingAds.
 */
package app.news.list

import android.app.Activity
import android.os.SystemClock
import android.view.View
import ads.AdManager
import ads.showNativeAd
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DelegateAdapter
import app.ads.MultiFormatAdLoader
import app.clean.BaseListActivity
import app.handlers.MultiCallback
import arrays.ArrayUtils
import android.util.SparseLongArray
import com.ai.king.browser.R
import news.NewsState as NewsItem
import java.util.concurrent.TimeUnit

class NewsAdapter(
    activity: BaseListActivity,
    data: ArrayList<NewsItem>,
) : DelegateAdapter(data) {

    /**
     * Maps each position to the elapsedRealtime of the last ad shown there; showAdAt
     * binary-searches its sorted keys.
     */
    val clickTimeLog = SparseLongArray()

    val pendingAds = HashSet<MultiFormatAdLoader>()

    var activity: Activity = activity

    var selectedIndex = -1

    var adPlacement: String = ""

    companion object {
        const val emptyPosition = 0
        val clickIntervalMillis = TimeUnit.SECONDS.toMillis(10)
    }

    init {
        addDelegate(10, PlaceholderItemDelegate())
        addDelegate(11, NewsItemDelegate(adapter = this))
        addDelegate(9, FooterItemDelegate())
        addDelegate(12, ContentItemDelegate())
        multiCallback = MultiCallback(13)
    }

    fun showAdAt(position: Int, recyclerView: RecyclerView) {
        if (position < 0 || position >= itemCount) return
        if (getItemViewType(position) != 12) return

        // Returns when the row is not bound in recyclerView or has another holder type.
        val holder = recyclerView.findViewHolderForAdapterPosition(position) as? ConstraintBindingViewHolder ?: return
        val binding = holder.binding
        val container = binding.ivImageWh as ConstraintLayout? ?: return

        val now = SystemClock.elapsedRealtime()
        val item = getItem(position) as NewsItem
        val keys = clickTimeLog.keys
        val index = ArrayUtils.binarySearch(clickTimeLog.count, position, keys)

        // Skip positions whose ad was requested within the last interval
        if (index >= 0) {
            // With clickIntervalMillis at 10,000: an ad shown at 50,000 ms and checked at 55,000
            // ms gives a gap of 5,000, which is under the limit, so the method returns.
            val lastShown = clickTimeLog.values[index] as Long?
            if (SystemClock.elapsedRealtime() - lastShown!! < clickIntervalMillis) {
                return
            }
        }

        val adManager = AdManager.instance
        // Only a loaded ad records the time and pins the item, so a row with no ad ready is hidden
        // and can try again at once.
        if (AdManager.hasNativeAdLoaded()) {
            clickTimeLog.put(position, now)
            item.pinned = true
            try {
                val loader = AdManager.showNativeAd(activity, container, adPlacement, R.layout.item_native_ad, false, AdClickHandler(container, 0))
                if (loader != null) {
                    pendingAds.add(loader)
                }
            } catch (e: Throwable) {
                e.message
            }
        } else {
            container.visibility = View.GONE
        }
    }
}
