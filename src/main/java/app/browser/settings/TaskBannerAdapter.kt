package app.browser.settings

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.ai.king.browser.R
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/** The pages of the deeplink sheet's process card: one installed app's icon each. */
class TaskBannerAdapter : BaseBannerAdapter<Any>() {
    override fun getLayoutId(viewType: Int): Int = R.layout.item_task_banner

    override fun bindData(holder: BaseViewHolder<Any>, data: Any, position: Int, pageSize: Int) {
        holder.findViewById<ImageView>(R.id.iv_icon).setImageDrawable(data as? Drawable)
    }
}
