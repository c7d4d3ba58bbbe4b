/*
 * Runs one of several small, unrelated UI actions, chosen by the kind given at construction,
 * against a target cast to the type that kind expects. invoke switches on kind. Some kinds build
 * and return an adapter or helper object. Others launch coroutines, show an interstitial ad while
 * the host is still alive, dismiss a dialog or navigate, and return Unit. Any kind without a
 * branch falls through to createTypes, which throws. A target of the wrong type fails with
 * ClassCastException at its cast.
 */
package app.callbacks

import android.content.Intent
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import app.bookmark.FolderAdapter
import app.focus.DispatchListener
import app.browser.menu.ClearBrowsingData
import androidx.fragment.app.DialogFragment as ScoreDialogFragment
import app.browser.settings.SearchEngineDialog
import app.browser.settings.SelectableItemAdapter
import app.browser.settings.SettingsFragment
import app.browser.tasks.loadVideos
import app.coroutine.CoroutineLauncher
import app.dispatch3.ActivityRef
import app.common.Supplier
import app.config.ConsentManager
import app.config.ScreenUtils
import app.databinding.ActivitySearchBinding
import app.databinding.FragmentNewsListBinding
import app.home2.MainActivityBase
import app.locale.LocaleHelper
import app.news.NewsListFragment
import app.news.NewsListObserver
import app.news.list.NewsListAdapter
import app.news.list.ScrollDispatchListener
import app.news.list.AddClickAction as ScrollTracker
import app.news.list.VisibleRange
import app.ui.search.SearchActivity2
import app.ui.search.SearchCoroutine
import app.webtab.HomeWebFragment
import analytics.Analytics
import ads.AdManager
import com.ai.king.browser.file.VideoOpenActivity
import com.ai.king.browser.ui.bookmarkhistory.bookmark.SelectBookmarkFolderActivity
import com.ai.king.browser.ui.download.DownloadListActivity
import com.ai.king.browser.ui.mine.FeedbackActivity
import com.ai.king.browser.ui.mine.TestActivity
import com.ai.king.browser.ui.mine.login.LoginActivity
import com.ai.king.browser.ui.mine.login.SyncActivity
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.ump.UserMessagingPlatform
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Extending the arity-0 Lambda and implementing () -> Any? lets an instance be passed wherever a
 * no-argument function is expected; nothing checks that target matches kind before the cast.
 */
class ActionRunner(val target: Any?, val kind: Int) :
    Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        when (this.kind) {
            // kinds 0, 1: R8-merged DataStore (SingleProcessDataStore active-file check) and lifecycle SavedStateHandleSupport internals, not built by the app: taken out
            2 -> return (this.target as Supplier).get()
            // kind 3: R8-merged androidx.sqlite FrameworkSQLiteOpenHelper lazy-delegate internals, not built by the app: taken out

            4 -> {
                val activity = this.target as VideoOpenActivity
                // lifecycleScope ties loadVideos to the activity's lifecycle, so the work is
                // cancelled once the activity is destroyed.
                CoroutineLauncher.launch(
                    activity.lifecycleScope,
                    null,
                    { loadVideos(activity) },
                    3
                )
                return Unit
            }

            5 -> {
                val adapter = FolderAdapter()
                val selectBookmarkFolderActivity = this.target as SelectBookmarkFolderActivity
                // The folder adapter's clicks are routed back to the same activity that the
                // adapter is built for.
                adapter.itemClickListener = DispatchListener(selectBookmarkFolderActivity, 0)
                return adapter
            }

            6 -> {
                val downloadListActivity = this.target as DownloadListActivity
                // The ad is only requested while the activity is neither finishing nor destroyed;
                // otherwise the branch does nothing and still returns Unit.
                if (!downloadListActivity.isFinishing && !downloadListActivity.isDestroyed) {
                    AdManager.showInsertAd(
                        downloadListActivity,
                        "Ad_Download_How_Back",
                        false,
                        null,
                        false,
                    )
                }
                return Unit
            }

            7 -> {
                val mainActivityBase = this.target as MainActivityBase
                if (!mainActivityBase.isFinishing && !mainActivityBase.isDestroyed) {
                    AdManager.showInsertAd(
                        mainActivityBase,
                        "Ad_Download_List_Back",
                        true,
                        null,
                        false,
                    )
                }
                return Unit
            }

            // Returns true only when the status is ConnectionResult.SUCCESS (0); any other status,
            // such as missing or outdated services, gives false.
            8 -> return GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(this.target as FeedbackActivity) == 0

            9 -> {
                // The language map's values are copied into a new list in the map's iteration
                // order, and the dialog's selectedIndex indexes into that list, so the two must
                // agree on that order.
                val adapter = SelectableItemAdapter(ArrayList(LocaleHelper.languages.values))
                val searchEngineDialog = this.target as SearchEngineDialog
                adapter.selectedIndex = searchEngineDialog.selectedIndex
                return adapter
            }

            10 -> {
                val context = (this.target as SettingsFragment).activity
                // activity is null while the fragment is detached; in that case null is returned
                // instead of a ConsentManager.
                return if (context != null) ConsentManager(context) else null
            }

            11 -> {
                val scoreDialogFragment = this.target as ScoreDialogFragment
                // Unlike dismiss, dismissAllowingStateLoss does not throw when called after the
                // host's state has been saved.
                scoreDialogFragment.dismissAllowingStateLoss()
                return Unit
            }

            12 -> return UserMessagingPlatform.getConsentInformation(this.target as TestActivity)
            13 -> {
                // The event is reported before navigating. finish runs after startActivity so that
                // Back from the sync screen does not return to login.
                Analytics.reportEvent("Login_success")
                val loginActivity = this.target as LoginActivity
                loginActivity.startActivity(Intent(loginActivity, SyncActivity::class.java))
                loginActivity.finish()
                return Unit
            }

            14 -> {
                // The adapter starts with an empty list and is returned without being attached to
                // the RecyclerView here. Each call adds one more scroll listener to the same
                // RecyclerView.
                val newsListFragment = this.target as NewsListFragment
                val newsListAdapter = NewsListAdapter(newsListFragment.activity, ArrayList())
                val recyclerView = (newsListFragment.binding as FragmentNewsListBinding).recyclerView
                val newsListObserver = NewsListObserver(newsListFragment, 0)
                // Scroll events flow from ScrollDispatchListener to VisibleRange, then to this
                // tracker, which holds the observer, the adapter and the RecyclerView.
                val scrollTracker = ScrollTracker(newsListObserver, newsListAdapter, recyclerView, 1)
                val visibleRange = VisibleRange(scrollTracker)
                recyclerView.addOnScrollListener(ScrollDispatchListener(visibleRange))
                newsListAdapter.callback =
                    ActivityRef(newsListAdapter, 13)
                return newsListAdapter
            }

            // kinds 15, 16: the ad-then-back/finish of NewsListActivity2 and RecommendWebsitesActivity, which both activities
            // now run in their own onBackPressed/finish; not built: taken out

            17 -> {
                // SearchCoroutine runs on ScreenUtils.scope rather than the activity's scope, so
                // it is not cancelled with the activity. The views are then cleared immediately,
                // without waiting for it, and the delete button is set to GONE (8).
                CoroutineLauncher.launch(ScreenUtils.scope, null, SearchCoroutine(null), 3)
                val searchActivity2 = this.target as SearchActivity2
                SearchActivity2.bindingOf(searchActivity2).flowLayout.removeAllViews()
                (searchActivity2.binding as ActivitySearchBinding).flDelete.setVisibility(8)
                return Unit
            }

            18 -> {
                val homeWebFragment = this.target as HomeWebFragment
                val context = homeWebFragment.activity
                // The host activity may be null if the fragment is detached, so it is checked
                // before the finishing and destroyed checks.
                if (context != null && !context.isFinishing && !context.isDestroyed) {
                    AdManager.showInsertAd(
                        context,
                        "Ad_web_Back",
                        true,
                        null,
                        false,
                    )
                }
                return Unit
            }

            19 -> {
                u.c_2.F(
                    ScreenUtils.scope,
                    null,
                    ClearBrowsingData(this.target as Ref.ObjectRef<*>, null),
                    3
                )
                return Unit
            }

            20 -> {
                // A null target skips the reload, and the branch still returns Unit.
                val redirectingWebView = this.target as WebView?
                redirectingWebView?.reload()
                return Unit
            }

            // kind 21 removed: kotlin-reflect 1.x KCallableImpl return-type lambda merged in by R8, no project caller
            // kind 22: R8-merged kotlin-reflect 1.x internals (mj.s_2), not a TestActivity action: taken out
            // kinds 23, 24 removed: kotlin-reflect 1.x internal lambdas merged in by R8, no project caller
            // kind 25: R8-merged kotlin-reflect 1.x internals (mj.e0_2), not a TestActivity action: taken out
            // kinds 26, 27 removed: kotlin-reflect 1.x internal lambdas merged in by R8, no project caller
            else -> {
                // Reached for kinds 0, 1, 3, 15, 16, anything above 20 and any negative value, and
                // it always throws.
                return createTypes()
            }
        }
    }

    /**
     * No kind has a branch here, so every call throws IllegalStateException naming the kind.
     */
    fun createTypes(): List<*> {
        return when (this.kind) {
            // kind 28 removed: kotlin-reflect 1.x type-parameter lambda merged in by R8, no project caller
            else -> {
                // R8-merged kotlin-reflect 1.x Java-type lambda (q1.b_2, mj.h1_2, yj.c_2), not built by the app: taken out
                throw IllegalStateException("no action of kind $kind")
            }
        }
    }
}
