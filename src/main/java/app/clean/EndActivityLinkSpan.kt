/*
 * A clickable, underlined span in the browser_main color on the garbage end screen. A tap builds a
 * BillingViewModel tagged with EntryPoint.CLEAN_END. It then hands that view model and a
 * FindResultListener to AppSupportUtils.requestStoragePermission.
 */
package app.clean

import androidx.core.content.ContextCompat
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.apkcache.EntryPoint
import app.util.AppSupportUtils
import com.ai.king.browser.R
import com.ai.king.browser.ui.garbage.ui.GarbageEndActivity

class EndActivityLinkSpan(val activity: GarbageEndActivity) : ClickableSpan() {

    override fun onClick(widget: View) {
        val entryPoint = EntryPoint.CLEAN_END
        val activityContext = activity

        // 创建 BillingViewModel 实例
        val billingViewModel = BillingViewModel(activityContext, entryPoint, true)

        // 调用 request 并传入回调
        AppSupportUtils.requestStoragePermission(
            activityContext,
            FindResultListener(activityContext, entryPoint, false, true),
            billingViewModel
        )
    }

    /**
     * Keeps the superclass styling, then forces an underline and the browser_main color resolved
     * from the activity.
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
        val linkColor = ContextCompat.getColor(activity, R.color.browser_main)
        ds.color = linkColor
    }
}
