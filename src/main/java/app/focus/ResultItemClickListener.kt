/*
 * Turns a tap on a result action into an app call or an intent, choosing the action from the
 * payload kind and the tapped position. The positions match the order in which QrResultActivity
 * adds its ActionItems for each kind, so the two must change together; a position with no branch
 * does nothing. Copy and search go back through the activity and its companion. Dial, SMS, email
 * and share start other apps, with the payload as a URI or as plain text.
 */
package app.focus

import android.content.Intent
import android.telephony.PhoneNumberUtils
import android.view.View
import androidx.core.net.toUri
import app.adapter.BaseItemAdapter
import app.adapter.OnItemClickListener
import com.ai.king.browser.R
import util.ToastUtil

/**
 * The default kind of 1 selects the phone actions; each branch in QrResultActivity passes kind
 * explicitly, as 0, 1, 2 or 3.
 */
class ResultItemClickListener(
    private val activity: QrResultActivity,
    val text: String,
    private val kind: Int = 1
) : OnItemClickListener {
    //  kind : 0 扫码链接 ;   1 扫码 电话 ；   2 扫码 邮箱 ;  其他 扫码 文本
    override fun onItemClick(adapter: BaseItemAdapter, view: View, position: Int) {
        when (kind) {
            0 -> { // 扫码
                when (position) {
                    0 -> { // 打开
                        QrResultActivity.openUrl(text)
                    }

                    1 -> { // 复制
                        activity.copyToClipboard(text)
                    }

                    2 -> { // 搜索
                        QrResultActivity.openSearchQuery(text)
                    }

                    // Sharing sends the payload as plain text through a chooser. resolveActivity
                    // is checked on the inner send intent, and when no app handles it a toast is
                    // shown instead of starting the chooser.
                    3 -> { // 分享
                        val title = activity.getString(R.string.qr_action_share)
                        val sendIntent = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, text)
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
            1 -> {
                when (position) {
                    0 -> {
                        //   拨号
                        val intent = Intent(Intent.ACTION_DIAL)
                        // ACTION_DIAL opens the dialer with the number filled in; it does not
                        // place the call itself.
                        intent.data = "tel:$text".toUri()
                        activity.startActivity(intent)
                    }

                    1 -> {
                        //   短信
                        if (PhoneNumberUtils.isGlobalPhoneNumber(text)) {
                            val intent = Intent(Intent.ACTION_SENDTO, "smsto:$text".toUri())
                            //默认发送内容
                            intent.putExtra("sms_body", "")
                            activity.startActivity(intent)
                        }
                    }

                    2 -> {
                        //   复制
                        activity.copyToClipboard(text)
                    }

                    3 -> {
                        //    搜索
                        QrResultActivity.openSearchQuery(text)
                    }

                    // This is the same share flow as the link kind, at position 4 because the
                    // phone kind has the extra SMS item.
                    4 -> {
                        //    分享
                        val title = activity.getString(R.string.qr_action_share)
                        val sendIntent = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, text)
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

            2 -> {  // 邮箱
                when (position) {
                    0 -> { // 发邮件
                        val intent = Intent(Intent.ACTION_SENDTO).apply {
                            // The payload X becomes the URI mailto:X. If no app resolves it, a
                            // fixed English toast is shown instead.
                            data = "mailto:$text".toUri()
                        }
                        if (intent.resolveActivity(activity.packageManager) != null) {
                            activity.startActivity(intent)
                        } else {
                            ToastUtil.showToast("No email apps available")
                        }
                    }

                    1 -> { // 复制
                        activity.copyToClipboard(text)
                    }

                    2 -> {
                        // 搜索
                        QrResultActivity.openSearchQuery(text)
                    }

                    3 -> { // 分享
                        val title = activity.getString(R.string.qr_action_share)
                        val sendIntent = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, text)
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

            else -> {
                // The text kind has no open action, so copy, search and share sit at positions 0,
                // 1 and 2, one lower than in the link kind.
                when (position) {
                    0 -> { // 复制
                        activity.copyToClipboard(text)
                    }

                    1 -> { // 搜索
                        QrResultActivity.openSearchQuery(text)
                    }

                    2 -> { // 分享
                        val title = activity.getString(R.string.qr_action_share)
                        val sendIntent = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, text)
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
    }
}
