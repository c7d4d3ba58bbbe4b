/*
 * A key listener for the download list screen. Releasing the Back key closes the search bar,
 * restores the title and empties and unfocuses the search field, and releasing the Enter key hides
 * the soft keyboard if it is showing.
 */
package app.download.ui

import android.view.KeyEvent
import android.view.View
import device.DeviceModelCache
import com.ai.king.browser.ui.download.DownloadListActivity

class BackKeyListener(
    val activity: DownloadListActivity
) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event == null) return false
        // Only ACTION_UP events count, so the down half of each press falls through and returns
        // false.
        val action = event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP
        if (action) {
            val binding = DownloadListActivity.bindingOf(activity)
            binding.llSearch.setVisibility(View.GONE)
            val binding2 = activity.binding
            binding2.llTitle.setVisibility(View.VISIBLE)
            val binding3 = activity.binding
            val style = binding3.etSearch
            val label = ""
            style.setText(label)
            val binding4 = activity.binding
            val style2 = binding4.etSearch
            style2.clearFocus()
            // Returning true consumes the Back release so it is not passed on to the activity.
            // Enter is never consumed, even after the keyboard is hidden.
            return true
        } else {
            val upAction =
                event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP
            if (upAction) {
                val window = activity.window
                val softInputActive = DeviceModelCache.isSoftInputVisible(window)
                if (softInputActive) {
                    val window2 = activity.window
                    DeviceModelCache.hideSoftInput(window2)
                }
            }
            return false
        }
    }
}
