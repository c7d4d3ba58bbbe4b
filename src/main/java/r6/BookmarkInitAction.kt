/*
 * Runs one of two setup steps for the bookmark activity, picked by mode: mode 0 builds and returns
 * the pager adapter holding the two tabs, and any other mode shows an interstitial ad and returns
 * Unit. The Any return type lets both branches share one Function0.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package r6

import com.ai.king.browser.ui.bookmarkhistory.BookmarkActivity
import kotlin.jvm.internal.Lambda
import p6.BookmarkTab
import app.bookmark.BookmarkPagerAdapter
import ads.AdManager

class BookmarkInitAction(
    val activity: BookmarkActivity,
    val mode: Int
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return when (mode) {
            0 -> {
                val pagerAdapter = BookmarkPagerAdapter(
                    activity.supportFragmentManager,
                    activity.lifecycle
                )
                val fragments = arrayListOf<BookmarkTab>(
                    activity.viewModel,
                    activity.fragmentListLazy.value
                )
                // Clearing first leaves exactly two pages, page 0 being activity.viewModel and
                // page 1 the value of fragmentListLazy.
                pagerAdapter.fragments.run {
                    clear()
                    addAll(fragments)
                }
                pagerAdapter.notifyDataSetChanged()
                pagerAdapter
            }
            else -> {
                // The ad and afterInsertAd are skipped once the activity is finishing or
                // destroyed.
                if (activity.isDestroyed.not() && activity.isFinishing.not()) {
                    AdManager.showInsertAd(
                        activity,
                        "Ad_Bookmark_Insert",
                        ignoreLimit = true
                    )
                    activity.afterInsertAd()
                }
                Unit
            }
        }
    }
}
