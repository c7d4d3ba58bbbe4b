/*
 * A single click listener serves two screens, chosen by kind. Kind 0 handles a picked suggestion
 * in SearchActivity2, and any other value sets a temperature unit in WeatherActivity. owner is
 * cast to the matching activity only at click time, so a kind paired with the other activity fails
 * with a ClassCastException on the first click.
 */
package app.ui.search

import android.view.View
import app.adapter.BaseItemAdapter
import app.adapter.OnItemClickListener
import base.BaseActivity
import app.config.MediaUtils
import app.config.SearchEngines
import app.weather.WeatherHelper
import com.ai.king.browser.weather.WeatherActivity

class ItemClickListener(private val owner: BaseActivity<*>, private val kind: Int) :
    OnItemClickListener {

    private val activity: SearchActivity2 get() = owner as SearchActivity2

    override fun onItemClick(adapter: BaseItemAdapter, view: View, position: Int) {
        if (kind == 0) {
            // a suggestion was picked in the search screen
            activity.binding.searchView.clearInput()
            val query = adapter.getItem(position) as String? ?: return
            // A valid URL passes through unchanged; any other text is turned into a search URL.
            // Either way currentText is updated before the result is returned.
            val isUrl = MediaUtils.isValidUrl(query)
            val finalQuery: String
            if (isUrl) {
                finalQuery = query
                activity.currentText = finalQuery
            } else {
                finalQuery = SearchEngines.buildSearchUrl(query)
                activity.currentText = finalQuery
            }
            activity.returnResult(finalQuery, true)
        } else { // a temperature unit was picked in the weather screen
            // Position 0 selects unit 0, and every other position selects unit 1; the popup is
            // then dismissed.
            if (position == 0) {
                WeatherHelper.setTemperatureUnit(0)
            } else {
                WeatherHelper.setTemperatureUnit(1)
            }
            (owner as WeatherActivity).tipPopup?.dismiss()
        }
    }
}
