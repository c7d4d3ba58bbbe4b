/*
 * An Observer for the home web fragment whose kind fixes the payload type. Kind 0 takes a
 * ValueFlag and either refreshes the navigation grid or schedules a view-model refresh. Kind 1
 * casts to PromoInfo and updates the trash badge. Any other kind casts to AttributionData and
 * updates the memory usage display. A payload of the wrong type makes the cast throw.
 */
package app.webtab

import androidx.lifecycle.Observer
import analytics.AttributionData
import analytics.PromoInfo
import analytics.ValueFlag
import app.navigation.NavigationManager
import base.BaseActivity
import app.navi.NaviAdapter as NaviTableAdapter

class TabStateObserver(
    private val fragment: HomeWebFragment,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(obj: Any?) {
        when (kind) {
            0 -> {
                val state = obj as ValueFlag
                if (state.enabled) {
                    // The adapter gets a copy of navigationList, so later changes to the shared
                    // list do not alter what was submitted.
                    val allList = ArrayList(NavigationManager.navigationList)
                    val recyclerView = HomeWebFragment.bindingOf(fragment).naviHome.binding.recyclerView
                    val adapter = recyclerView.adapter as NaviTableAdapter
                    adapter.submitList(allList)
                } else {
                    fragment.captureEnabled = false
                    val activity = fragment.activity
                    if (activity != null) {
                        // This cast assumes the hosting activity extends BaseActivity and throws
                        // otherwise.
                        val baseActivity = activity as BaseActivity<*>
                        // Defer the refresh while the activity is paused
                        if (baseActivity.isPaused) {
                            fragment.pendingNaviRefresh = true
                        } else {
                            fragment.viewModel.refresh()
                        }
                    }
                }
            }
            1 -> {
                val promo = obj as PromoInfo
                HomeWebFragment.bindingOf(fragment).naviHome.updateTrashBadge()
            }
            else -> {
                val data = obj as AttributionData
                HomeWebFragment.bindingOf(fragment).naviHome.updateMemoryUsage()
            }
        }
    }
}
