/*
 * Handles taps on the five Wi-Fi result actions by position, in the order QrResultActivity adds
 * them: open Wi-Fi settings, copy SSID, copy password, search and share. Copying goes through the
 * activity's copyToClipboard, which receives a null password as is.
 */
package app.focus

import android.content.Intent
import android.provider.Settings
import android.view.View
import app.adapter.BaseItemAdapter
import app.adapter.OnItemClickListener
import com.ai.king.browser.R
import kotlin.jvm.internal.Ref
import util.ToastUtil

class WifiItemClickListener(
    private val activity: QrResultActivity,
    val ssid: String,
    val password: String?,
    val ssidContent: String,
    val pwdContent: Ref.ObjectRef<String>,
) : OnItemClickListener {
    override fun onItemClick(adapter: BaseItemAdapter, view: View, position: Int) {
        when (position) {
            0 -> { // 打开设置
                val intent: Intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                activity.startActivity(intent)
            }

            1 -> { // 复制网络名称
                activity.copyToClipboard(ssid)
            }

            2 -> { // 复制密码
                activity.copyToClipboard(password)
            }

            3 -> { // 搜索
                // The search action passes the SSID to openUrl, so an SSID that passes isValidUrl
                // is opened directly and any other is turned into a search URL.
                QrResultActivity.openUrl(ssid)
            }

            4 -> { // 分享
                // The two display lines are joined with a semicolon. With no password, pwdContent
                // is empty, so an SSID line X is shared as "X;".
                val strContent = ssidContent + ";" + pwdContent.element
                val title = activity.getString(R.string.qr_action_share)
                val sendIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, strContent)
                }
                val shareIntent = Intent.createChooser(sendIntent, title)
                if (sendIntent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(shareIntent)
                } else {
                    ToastUtil.showToast(R.string.bookmark_no_browser_app)
                }
            }
        }
    }
}
