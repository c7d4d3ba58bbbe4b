package app.news.list

import android.app.Activity
import android.os.SystemClock
import android.view.View
import androidx.collection.SparseArrayCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ads.MultiFormatAdLoader
import app.adapter.DelegateAdapter
import app.download.ConstantCountSource
import app.util.AdConfigHolder
import ads.AdManager
import ads.showNativeAd
import app.dispatch3.ActivityRef
import java.util.HashSet
import java.util.concurrent.TimeUnit

/**
 * Routes view types 0, 1 and 2 to the news, ad-slot and text delegates. It also fills visible ad
 * slots during scrolling.
 */
class NewsListAdapter(activity: FragmentActivity?, data: ArrayList<Any>) : DelegateAdapter(data) {
    var activity : Activity? = activity
    companion object {
        const val TYPE_NEWS: Int = 0
        /**
         * A slot that has shown an ad is not refilled until 10 seconds (10,000 ms) have passed.
         */
        val AD_INTERVAL_MS: Long = TimeUnit.SECONDS.toMillis(10)
    }

    var adStatus : Long = 0

    /** The id of the category whose news this list shows. */
    var categoryId: Long = 0L

    /**
     * Records positions that were reached while ads were not yet ready.
     */
    val pendingPositions : ArrayList<Int> = ArrayList()
    /**
     * Maps an adapter position to the elapsedRealtime stamp of its last ad.
     */
    val lastAdShownTimes : SparseArrayCompat<Long> = SparseArrayCompat()

    // 已加载的原生广告
    val loadedAds = HashSet<MultiFormatAdLoader>()

    var currentPosition : Int = -1

    /** A row whose item changed while the list was hidden, to redraw on resume; -1 for none. */
    var changedPosition: Int = -1

    /** The list this adapter is attached to; null before attaching. */
    var attachedList: RecyclerView? = null

    /**
     * The adapter of one category page: the fragment's activity hosts the native ads, the list's
     * scrolls fill the visible ad slots and report the visible range to the fragment, and each
     * item's IntProvider value is its view type.
     */
    constructor(fragment: app.news.NewsListFragment) : this(fragment.activity, ArrayList()) {
        callback = app.adapter.Mapper { position, list -> (list[position] as app.download.IntProvider).value }
        fragmentRef = fragment
    }

    /** The fragment whose list this adapter fills, when made by it. */
    var fragmentRef: app.news.NewsListFragment? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attachedList = recyclerView
        val fragment = fragmentRef ?: return
        val tracker = AddClickAction(app.news.NewsListObserver(fragment, 0), this, recyclerView, 1)
        recyclerView.addOnScrollListener(ScrollDispatchListener(VisibleRange(tracker)))
    }

    /** The list this adapter is attached to. */
    fun f(): RecyclerView = attachedList ?: throw IllegalStateException("Adapter is not attached to a RecyclerView")

    init {
        addDelegate(TYPE_NEWS, NewsItemDelegate2(this))
        addDelegate(1, PlaceholderItemDelegate2())
        addDelegate(2, TextItemDelegate())
        activityRef = ActivityRef(this, 13)
    }

    // 在可见的广告位上展示原生广告
    fun showAdAt(pos: Int, list: RecyclerView) {
        // Out-of-range and non-ad positions are ignored, so callers can pass any visible position.
        if (pos < 0 || pos >= this.itemCount) return
        if (this.getItemViewType(pos) != 1) {
            return
        }
        val holder = list.findViewHolderForAdapterPosition(pos) as? ConstraintViewHolder2 ?: return
        val b = holder.binding ?: return
        val container: ConstraintLayout? = b.header as ConstraintLayout?
        container ?: return

        // elapsedRealtime is monotonic, so changes to the wall clock cannot shorten or stretch the
        // interval.
        val loadStamp = SystemClock.elapsedRealtime()

        val data = getItem(pos) as ConstantCountSource
        // 已展示过的广告位在间隔内不重复加载
        val index = lastAdShownTimes.indexOfKey(pos)
        if (index >= 0) {
            val vaule: Long = lastAdShownTimes.valueAt(index)!!
            if ((SystemClock.elapsedRealtime() - vaule) < AD_INTERVAL_MS) {
                return
            }
        }

        //广告没有初始化
        if (this.adStatus != AdConfigHolder.AD_STATUS_READY) {
            pendingPositions.add(pos)
            return
        }

        // Without a loaded native ad, the slot collapses instead of showing an empty frame.
        if (!AdManager.hasNativeAdLoaded()) {
            container.visibility = View.GONE
            return
        }

        // The stamp and flag are set before showing, so a show that fails still blocks the slot
        // for the interval.
        lastAdShownTimes.put(pos, loadStamp)
        data.flag = true

        try {
            var loader = AdManager.showNativeAd(
                this@NewsListAdapter.activity,
                container,
                "Ad_News_List_Native",
                2131558868,
                false,
                NativeAdListener(container, 1)
            )
            // A null loader is not recorded.
            loader?.run{
                loadedAds.add(loader)
            }
        }catch (t: Throwable) {
            t.message
        }

    }
}
