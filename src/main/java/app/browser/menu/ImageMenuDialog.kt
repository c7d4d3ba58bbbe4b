/*
 * Bottom-sheet dialog fragment that shows a menu for an image or link: fields set on the instance
 * choose the layout mode and supply the URLs, text, file name and callback. createBinding inflates
 * the layout and checks that every required child exists, bindData fills the header (a link icon
 * and text in mode 2, otherwise a Glide preview of link plus the saved no-image switch), and
 * setupViews hides rows by mode and binds each row to an ActionClickListener with a fixed index.
 * ActionClickListener reads the same fields back and calls the companion's copyToClipboard for the
 * copy actions. onStart forces the sheet fully expanded.
 */
package app.browser.menu

import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import app.work.constraints2.AppContext
import base.BaseBindingDialogFragment
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.imageview.ShapeableImageView
import app.databinding.ImageMenuBinding
import app.bookmark.ImageLoadListener
import app.config.KvStore
import util.ToastUtil
import util.ViewUtils
import app.webtab.PageActionHelper

class ImageMenuDialog : BaseBindingDialogFragment<ImageMenuBinding>() {
    /**
     * 1 hides the link rows, 2 hides the image rows and shows the link header, 3 hides copy-text
     * and link-download; any other value, including the default 0, hides nothing and uses the
     * image header.
     */
    var mode: Int = 0
    /**
     * Used by listener indices 0, 1, 2, 5 and 10, and shown as header text in mode 2 when copyText
     * is null or empty.
     */
    var url: String? = null
    var copyText: String? = null // 替代文本
    /**
     * Besides being called by some actions, a null callback also blocks indices 1, 2, 6 and 8 even
     * though those never call it.
     */
    var callback: PageActionHelper? = null
    /**
     * Source for the image preview and the header text outside mode 2, and the URL for listener
     * indices 3, 4 and 6.
     */
    var link: String? = null // 链接地址
    /**
     * Set once when the instance is built, as milliseconds since the epoch plus ".png" (a clock
     * value of 1234 gives "1234.png"); listener index 7 only shares a file of this name if it
     * already exists.
     */
    var fileName: String = System.currentTimeMillis().toString() + ".png"

    /**
     * Inflates without attaching to container, then checks the required children one by one,
     * assigning id before each lookup; the first missing child exits the run block with id still
     * naming it, and only when all are found does it return the binding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ImageMenuBinding {
        val view: View = inflater.inflate(2131558685, container, false)
        var id = 2131362701
        // 任一必需的子视图缺失时跳出，按缺失的 id 抛出异常
        run missingId@{
            if (ViewUtils.findChildViewById(id, view) as AppCompatImageView? == null) return@missingId
            id = 2131362702
            if (ViewUtils.findChildViewById(id, view) as AppCompatImageView? == null) return@missingId
            id = 2131362716
            if (ViewUtils.findChildViewById(id, view) as AppCompatImageView? == null) return@missingId
            id = 2131362728
            val ivImage = ViewUtils.findChildViewById(id, view) as ShapeableImageView? ?: return@missingId
            id = 2131362742
            if (ViewUtils.findChildViewById(id, view) as AppCompatImageView? == null) return@missingId
            id = 2131362743
            if (ViewUtils.findChildViewById(id, view) as AppCompatImageView? == null) return@missingId
            id = 2131362744
            if (ViewUtils.findChildViewById(id, view) as AppCompatImageView? == null) return@missingId
            id = 2131362745
            if (ViewUtils.findChildViewById(id, view) as AppCompatImageView? == null) return@missingId
            id = 2131362751
            if (ViewUtils.findChildViewById(id, view) as AppCompatImageView? == null) return@missingId
            id = 2131362752
            if (ViewUtils.findChildViewById(id, view) as AppCompatImageView? == null) return@missingId
            id = 2131362762
            if (ViewUtils.findChildViewById(id, view) as AppCompatImageView? == null) return@missingId
            id = 2131362766
            if (ViewUtils.findChildViewById(id, view) as AppCompatImageView? == null) return@missingId
            id = 2131362786
            if (ViewUtils.findChildViewById(id, view) as AppCompatImageView? == null) return@missingId
            id = 2131362851
            val llCopyLink = ViewUtils.findChildViewById(id, view) as RelativeLayout? ?: return@missingId
            id = 2131362852
            val llCopyText = ViewUtils.findChildViewById(id, view) as RelativeLayout? ?: return@missingId
            id = 2131362863
            val llFindInPage = ViewUtils.findChildViewById(id, view) as RelativeLayout? ?: return@missingId
            id = 2131362872
            val llImgDownload = ViewUtils.findChildViewById(id, view) as RelativeLayout? ?: return@missingId
            id = 2131362873
            val llImgLink = ViewUtils.findChildViewById(id, view) as RelativeLayout? ?: return@missingId
            id = 2131362874
            val llImgNewTab = ViewUtils.findChildViewById(id, view) as RelativeLayout? ?: return@missingId
            id = 2131362875
            val llImgShare = ViewUtils.findChildViewById(id, view) as RelativeLayout? ?: return@missingId
            id = 2131362879
            val llLinkDownload = ViewUtils.findChildViewById(id, view) as RelativeLayout? ?: return@missingId
            id = 2131362880
            val llLinkNewTab = ViewUtils.findChildViewById(id, view) as RelativeLayout? ?: return@missingId
            id = 2131362888
            val llNoImg = ViewUtils.findChildViewById(id, view) as RelativeLayout? ?: return@missingId
            id = 2131362892
            val llOpenNotrace = ViewUtils.findChildViewById(id, view) as RelativeLayout? ?: return@missingId
            id = 2131362906
            val llShareLink = ViewUtils.findChildViewById(id, view) as RelativeLayout? ?: return@missingId
            id = 2131363389
            val switchNoImg = ViewUtils.findChildViewById(id, view) as SwitchCompat? ?: return@missingId
            id = 2131363636
            val tvLink = ViewUtils.findChildViewById(id, view) as TextView? ?: return@missingId
            id = 2131363694
            val bottomView = ViewUtils.findChildViewById(id, view) ?: return@missingId

            return ImageMenuBinding.bind(view)
        }

        // getResourceName turns the numeric id into a readable package:type/name for the message,
        // and throws Resources.NotFoundException if the id is unknown.
        val resourceName = view.getResources().getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun bindData() {
        // copyText takes priority over url in mode 2; an empty copyText falls back, so copyText ""
        // and url "a" shows "a".
        if (mode == 2) {
            binding.ivImage.setImageResource(com.ai.king.browser.R.drawable.ic_link)
            if (copyText.isNullOrEmpty()) {
                binding.tvLink.setText(url)
            } else {
                binding.tvLink.setText(copyText)
            }
        } else {
            // 加载原始链接图片
            val application = AppContext.getApplication()
            // Uses the application context, so the load follows the app's lifecycle rather than
            // this dialog's; it loads link as a center-cropped bitmap into ivImage with a
            // placeholder shown meanwhile.
            Glide.with(application)
                .asBitmap()
                .placeholder(com.ai.king.browser.R.drawable.ic_image_placeholder)
                .load(link)
                .centerCrop()
                .listener(ImageLoadListener(this, 6) as com.bumptech.glide.request.RequestListener<android.graphics.Bitmap>)
                .into(binding.ivImage)

            // 显示图片链接文本
            binding.tvLink.setText(link)

            // 加载保存的无图模式设置
            val isChecked = KvStore.getBoolean("BLOCK_NETWORK_IMAGE", false)
            // Same key and default that listener index 8 writes, so the switch shows the last
            // saved state.
            binding.switchNoImg.setChecked(isChecked)
        }
    }

    /**
     * Indices passed here must match the branches in ActionClickListener.invoke; hidden rows still
     * get listeners, and find in page uses 11, which reaches that method's else branch.
     */
    override fun setupViews() {
        // Hides the link-related rows, leaving the image rows and find in page.
        if (mode == 1) {
            binding.llCopyLink.setVisibility(View.GONE)
            binding.llCopyText.setVisibility(View.GONE)
            binding.llLinkNewTab.setVisibility(View.GONE)
            binding.llOpenNotrace.setVisibility(View.GONE)
            binding.llShareLink.setVisibility(View.GONE)
            binding.llLinkDownload.setVisibility(View.GONE)
        } else if (mode == 2) {
            // 隐藏图片相关功能
            binding.llImgLink.setVisibility(View.GONE)
            binding.llImgDownload.setVisibility(View.GONE)
            binding.llImgNewTab.setVisibility(View.GONE)
            binding.llImgShare.setVisibility(View.GONE)
            binding.llNoImg.setVisibility(View.GONE)
        } else if (mode == 3) {
            // Keeps both the image and link rows but hides copy-text and link-download.
            binding.llCopyText.setVisibility(View.GONE)
            binding.llLinkDownload.setVisibility(View.GONE)
        }
        //图片链接
        ViewUtils.setOnClick(binding.llImgLink, ActionClickListener(this, 3))
        //下载图片
        ViewUtils.setOnClick(binding.llImgDownload, ActionClickListener(this, 4))
        //下载链接
        ViewUtils.setOnClick(binding.llLinkDownload, ActionClickListener(this, 5))
        //新标签页打开
        ViewUtils.setOnClick(binding.llImgNewTab, ActionClickListener(this, 6))
        //分享图片
        ViewUtils.setOnClick(binding.llImgShare, ActionClickListener(this, 7))
        //无图模式
        ViewUtils.setOnClick(binding.llNoImg, ActionClickListener(this, 8))
        //替代文本
        ViewUtils.setOnClick(binding.llCopyText, ActionClickListener(this, 9))
        //复制图片真实链接
        ViewUtils.setOnClick(binding.llCopyLink, ActionClickListener(this, 10))
        // 网页内查找
        ViewUtils.setOnClick(binding.llFindInPage, ActionClickListener(this, 11))

        //分享链接
        ViewUtils.setOnClick(binding.llShareLink, ActionClickListener(this, 0))
        //在无痕模式下打开
        ViewUtils.setOnClick(binding.llOpenNotrace, ActionClickListener(this, 1))
        //在新标签页打开
        ViewUtils.setOnClick(binding.llLinkNewTab, ActionClickListener(this, 2))
    }

    override fun onStart() {
        super.onStart()

        // 设置底部面板直接展开到EXPANDED状态
        val parent = view?.getParent()
        // The sheet behavior sits on the parent of this fragment's view; !! throws if there is no
        // view or the parent is not a View, and from throws IllegalArgumentException if that
        // parent has no BottomSheetBehavior.
        val bottomSheetBehavior = BottomSheetBehavior.from(
            (if (parent is View) parent else null)!!
        )
        // 设置为展开状态
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    companion object {
        const val NO_FLAG: Int = 0

        /**
         * Replaces the primary clip with content as plain text using the application context, so
         * it works without the dialog's context; each call shows the same toast.
         */
        fun copyToClipboard(content: String) {
            // 获取剪贴板管理器
            val context: Context = AppContext.getApplication()
            val clipboard: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setText(content)
            // 显示复制成功提示
            ToastUtil.show(2131821560)
        }
    }
}
