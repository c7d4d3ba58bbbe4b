/*
 * Handles three kinds of home fragment events. Kind 0 is a video download click, kind 1 delivers a
 * navigation list, and any other kind is a weather update for the navi home info card.
 */
package app.webtab

import android.view.View
import analytics.Analytics
import app.file.category.SingletonProvider
import app.sort.DeeplinkState
import app.util.AppSupportUtils
import app.weather.WeatherHelper
import com.ai.king.browser.ui.main.MainActivity
import kotlin.jvm.internal.Ref
import app.weather.CurrentWeather

class WebFragmentActionHandler(
    private val fragment: HomeWebFragment,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(obj: Any?) {
        when (kind) {
            0 -> {
                val view = obj as View
                // The activity is boxed in a Ref that ShowNaviListAction(0) later casts to
                // MainActivity to show its sheet.
                val holder = Ref.ObjectRef<Any?>()
                holder.element = fragment.getActivity()
                Analytics.reportEvent("Kib_Video_download_click")
                // The flag is set before the permission request; ShowNaviListAction(0) launches
                // resetVideoFlagTask, which clears it 1234 ms later.
                DeeplinkState.isActive = true
                val element = holder.element
                // The cast fails if the fragment has no activity or it is not a MainActivity.
                val activity = element as MainActivity
                AppSupportUtils.requestStoragePermission(activity, { SingletonProvider.RESET_VIDEO_FLAG.invoke() }, ShowNaviListAction(0, holder))
            }
            1 -> {
                val list = obj as List<*>
                val naviHome = HomeWebFragment.bindingOf(fragment).naviHome
                // Elements that are not Draft are dropped before setNaviData.
                naviHome.setNaviData(list.filterIsInstance<app.download.Draft>())
            }
            else -> {
                val weather = obj as CurrentWeather?
                if (weather != null) {
                    val naviHome = HomeWebFragment.bindingOf(fragment).naviHome
                    naviHome.binding.infoCard.setVisibility(View.VISIBLE)
                    // A null temperature shows as "0"; for example, 21 shows as "21".
                    naviHome.binding.titleText.setText((weather.temp ?: 0).toString())
                    naviHome.binding.subtitleText.setText(WeatherHelper.getTemperatureSymbol())
                    naviHome.binding.iconView.setImageResource(weather.iconRes)
                }
            }
        }
    }
}
