/*
 * Launches one of several screens from a navigation entry, chosen by the action index fixed at
 * construction; the function's argument is ignored.
 */
package app.search.listeners

import analytics.Analytics
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.apkcache.EntryPoint
import app.workdb.ActivityNavigator
import com.ai.king.browser.ui.bookmarkhistory.BookmarkActivity
import com.ai.king.browser.ui.focus.FocusActivity
import com.ai.king.browser.ui.news.NewsListActivity
import com.ai.king.browser.ui.vip.VipActivity
import com.ai.king.browser.weather.WeatherActivity

class NavigationClickHandler(val context: Context?, val action: Int) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        when (action) {
            0 -> {
                // The event is reported even when context is null and the launch is skipped.
                Analytics.reportEvent("Kib_qrcode_enter_pg")
                context?.startActivity(Intent(context, FocusActivity::class.java))
            }
            1 -> {
                // Actions 0, 1, 2 and 4 skip the launch when context is null; actions 3, 5 and the
                // default pass context on as it is.
                context?.let {
                    BookmarkActivity.start(0, it)
                }
            }
            2 -> {
                context?.let { WeatherActivity.start(it) }
            }
            3 -> {
                VipActivity.start(context)
            }
            4 -> {
                context?.startActivity(Intent(context, NewsListActivity::class.java))
            }
            5 -> {
                // The cast requires context to be an AppCompatActivity; null or any other Context
                // throws here.
                ActivityNavigator.startGarbage(context as AppCompatActivity, EntryPoint.HOME_NAVI)
            }
            else -> {
                // Any index outside 0 to 5, negatives included, lands here.
                ActivityNavigator.startTask(context, false)
            }
        }
    }
}
