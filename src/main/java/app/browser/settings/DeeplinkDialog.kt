/*
 * Shows a dialog that previews one pending deeplink result and opens the matching screen when the
 * user taps it. setupContent copies the result from the shared DeeplinkState and uses its itemType
 * to pick a card: news (1), storage clean (3), task (4), download (5) or weather (6). It inflates
 * that card's ViewStub, fills it, and clears DeeplinkState. Every tap target on every card and the
 * confirm button call handleDeeplinkClick. That method branches on the same itemType, reports a
 * click event, starts the target activity and dismisses the dialog.
 */
package app.browser.settings

import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.lifecycleScope
import com.ai.king.browser.R
import com.ai.king.browser.ui.download.DownloadHelpActivity
import com.ai.king.browser.ui.garbage.ui.GarbageActivity
import com.ai.king.browser.ui.news.NewsListActivity
import com.ai.king.browser.ui.task.TaskActivity
import com.ai.king.browser.weather.WeatherActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zhpan.bannerview.BannerViewPager
import app.account.TheLinkResult
import app.apkcache.EntryPoint
import base.BaseBindingDialogFragment
import app.config.ScreenUtils
import app.databinding.DeeplinkTaskBinding as AppRowBinding
import app.databinding.CounterBinding
import app.databinding.DeeplinkDialogBinding
import app.databinding.DeeplinkDownloadBinding
import app.databinding.DeeplinkNewsBinding
import app.databinding.DeeplinkWeatherBinding
import app.ext.click
import app.image.CrossFadeFactory
import util.bindLottie
import app.news.NewsReadManager
import app.sort.DeeplinkState
import app.task.TaskRepository
import app.util.AdConfigHolder
import app.util.FileUtils
import analytics.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Both show and click analytics events carry the same per-type argument, so the itemType cases in
 * setupContent and handleDeeplinkClick must stay in step.
 */
class DeeplinkDialog : BaseBindingDialogFragment<DeeplinkDialogBinding>() {

    /**
     * Filled from DeeplinkState.pendingResult in setupContent; a null value or an unknown itemType
     * leads to dismissal instead of a card.
     */
    var deeplinkData: TheLinkResult? = null

    /**
     * Dismisses straight away if deeplinkData is still null when listeners are bound, so no click
     * can reach handleDeeplinkClick with no data.
     */
    override fun bindClickListeners() {
        if (deeplinkData == null) {
            dismissAllowingStateLoss()
            return
        }

        binding.clDplk.click {
            // 空白区域点击不做处理
        }

        binding.btnConfirm.click {
            handleDeeplinkClick()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DeeplinkDialogBinding {
        // Inflated with no parent and without attaching; the base class is left to place the root
        // view.
        return DeeplinkDialogBinding.inflate(inflater, null, false)
    }

    override fun setupContent() {
        // Copied into the field so it stays readable for clicks after DeeplinkState is cleared at
        // the end of this method.
        this.deeplinkData = DeeplinkState.pendingResult
        when (deeplinkData?.itemType) {
            1 -> {
                Analytics.reportEventWithArg("Kib_Dlink_show", "news")
                val newsItem = deeplinkData?.newsItem
                val context = this@DeeplinkDialog.context
                if (newsItem == null || context == null) {
                    dismissAllowingStateLoss()
                } else {
                    val newsBinding = DeeplinkNewsBinding.bind(binding.vsNews.inflate())
                    with(newsBinding) {
                        // random on an inclusive range gives labels from HOT1 to HOT10.
                        tvLabel.text = "HOT${(1..10).random()}"
                        tvTitle.maxLines = 3
                        tvTitle.text = newsItem.headline
                        tvMedia.text = newsItem.mediaName
                        tvTime.text = " · ${AdConfigHolder.formatTime(newsItem.publishTime, getContext())}"

                        // Read items use the muted title colour; unread items use the normal one.
                        val colorRes = if (newsItem.isRead) R.color.news_list_text_read else R.color.news_list_text
                        tvTitle.setTextColor(ContextCompat.getColor(context, colorRes))
                        tvMedia.setTextColor(ContextCompat.getColor(context,
                            if (newsItem.isRead) R.color.news_list_meta_text_read else R.color.news_list_text_read))
                        tvTime.setTextColor(ContextCompat.getColor(context,
                            if (newsItem.isRead) R.color.news_list_meta_text_read else R.color.news_list_text_read))

                        when (newsItem.newsType) {
                            3 -> { ivType.setImageResource(R.drawable.ic_type_video); ivType.visibility = View.VISIBLE }
                            4 -> { ivType.setImageResource(R.drawable.ic_type_read_speaker); ivType.visibility = View.VISIBLE }
                            else -> ivType.visibility = View.GONE
                        }

                        // With an image, the ratio picks the layout: a ratio up to 1 shows a sized
                        // image plus a cross-faded thumbnail, while a larger or unparsable ratio
                        // shows only a circle-cropped thumbnail.
                        val shouldShowIcon = newsItem.displayImagePath.isNullOrEmpty().not()
                        if (shouldShowIcon) {
                            ivPic.visibility = View.VISIBLE
                            val ratio = newsItem.parseImageRatio()
                            // Only a parsed ratio of at most 1 takes the sized-image path.
                            if (ratio != null && !(ratio > 1f)) {
                                ivImageWh.apply {
                                    visibility = View.VISIBLE; setImageDrawable(null)
                                }
                                Glide.with(context).load(newsItem.displayImagePath)
                                    .placeholder(ColorDrawable(ContextCompat.getColor(context, R.color.theme_transparent)))
                                    .error(ColorDrawable(ContextCompat.getColor(context, R.color.theme_transparent)))
                                    .apply(RequestOptions().transform(CrossFadeFactory()))
                                    .into(ivPic)
                                // 按图片宽高比调整尺寸后再加载原图
                                ivImageWh.doOnPreDraw {
                                    ivImageWh.layoutParams = ivImageWh.layoutParams.apply {
                                        // Height is derived from the measured width, so this waits
                                        // for pre-draw, when the width is known; with ratio 0.75
                                        // and width 300 px the height becomes 400 px.
                                        height = (ivImageWh.width / ratio).toInt()
                                    }
                                    Glide.with(context).load(newsItem.displayImagePath).into(ivImageWh)
                                }
                            } else {
                                ivImageWh.visibility = View.GONE
                                Glide.with(context).load(newsItem.displayImagePath).circleCrop()
                                    .placeholder(R.drawable.ic_news_placeholder).error(R.drawable.ic_news_placeholder).into(ivPic)
                            }
                        } else {
                            // Video (3) and read-speaker (4) items keep the picture slot visible
                            // even without an image path. Other items hide it and give the title
                            // only two lines.
                            if (3 == newsItem.newsType || newsItem.newsType == 4) {
                                ivPic.visibility = View.VISIBLE
                            } else {
                                ivPic.visibility = View.GONE
                                tvTitle.maxLines = 2
                            }
                            ivImageWh.visibility = View.GONE
                        }

                        // 点击跳转到新闻详情页
                        clDplkNews.click {
                            handleDeeplinkClick()
                        }
                    }
                }
            }

            3 -> {
                Analytics.reportEventWithArg("Kib_Dlink_show", "clean")
                // Each non-news branch checks the context before inflating and dismisses if it is
                // missing.
                if (context == null) {
                    dismissAllowingStateLoss()
                } else {
                    val view = binding.vsGarbage.inflate()
                    val garbageBinding = CounterBinding.bind(view)
                    // Space figures are read on the IO dispatcher. Labels and usage are set back
                    // on lifecycleScope's main thread, so the coroutine ends with the fragment's
                    // lifecycle.
                    lifecycleScope.launch {
                        val (totalSpace, usedSpace) = withContext(Dispatchers.IO) {
                            FileUtils.getSystemSpaceTotal().toDouble() to FileUtils.getSystemSpaceUsed().toDouble()
                        }
                        // The figures are multiplied by 1024³, so they are handled as gigabyte
                        // counts; 64.0 becomes 68,719,476,736 bytes before byte2FitMemorySize
                        // formats it.
                        garbageBinding.tvTotal.text = FileUtils.byte2FitMemorySize((totalSpace * 1024L * 1024L * 1024L).toLong())
                        garbageBinding.tvUsed.text = FileUtils.byte2FitMemorySize((usedSpace * 1024L * 1024L * 1024L).toLong())
                        // Free space is total minus used, worked out before the byte conversion.
                        garbageBinding.tvFree.text = FileUtils.byte2FitMemorySize(((totalSpace - usedSpace) * 1024L * 1024L * 1024L).toLong())
                        updateStorageUsage(garbageBinding, this@DeeplinkDialog)
                    }
                    // 点击跳转到手机垃圾清理页面
                    garbageBinding.clDplkGarbage.click {
                        handleDeeplinkClick()
                    }
                }
            }

            4 -> {
                Analytics.reportEventWithArg("Kib_Dlink_show", "process")
                if (context == null) {
                    dismissAllowingStateLoss()
                } else {
                    binding.btnConfirm.setText(R.string.fcm_deeplink_task)
                    val taskBinding = AppRowBinding.bind(binding.vsTask.inflate())
                    taskBinding.lottieApp.bindLottie(context, lifecycle)
                    // 点击任务推荐卡片，跳转到任务中心
                    taskBinding.vClick.click {
                        handleDeeplinkClick()
                    }
                    taskBinding.clDplkTask.click {
                        handleDeeplinkClick()
                    }
                    // The banner is looked up in the dialog's root view after the task stub is
                    // inflated. If it is absent, the setup is skipped and refreshData later does
                    // nothing.
                    val bannerView = view?.findViewById<BannerViewPager<Any>>(R.id.banner_view)
                    if (bannerView != null) {
                        // Any exception while configuring the banner dismisses the dialog. The
                        // inner try ensures a failing page-click listener alone does not.
                        try {
                            bannerView.setAdapter(TaskBannerAdapter())
                            bannerView.setLifecycleRegistry(lifecycle)
                            bannerView.setIndicatorVisibility(View.GONE)
                            try {
                                bannerView.setOnPageClickListener { _, _ -> handleDeeplinkClick() }
                            } catch (e: Throwable) {
                                // 点击监听设置失败时忽略
                            }
                            bannerView.setInterval(2000)
                            bannerView.setPageMargin(ScreenUtils.dpToPx(10))
                            bannerView.setScrollDuration(300)
                            // Reveal width is half of the screen width left after 86 dp. If
                            // dpToPx(86) returns 258, a 1080 px wide screen gives 411.
                            val margin = (Resources.getSystem().displayMetrics.widthPixels - ScreenUtils.dpToPx(
                                86
                            )) / 2
                            bannerView.setRevealWidth(margin)
                            bannerView.setPageStyle(8, 0.75F)
                            // create is called after all setters, so the banner is built with this
                            // configuration; its data comes later via refreshData.
                            bannerView.create()
                        } catch (e: Throwable) {
                            dismissAllowingStateLoss()
                        }
                    }
                    // The task list is loaded on IO and handled on Main. An empty list dismisses
                    // the dialog, so the task card is never shown with no tasks.
                    lifecycleScope.launch(Dispatchers.IO) {
                        val taskList = TaskRepository.getTaskList()
                        withContext(Dispatchers.Main) {
                            if (taskList.isEmpty()) {
                                dismissAllowingStateLoss()
                            } else {
                                bannerView?.refreshData(taskList)
                            }
                        }
                    }
                }
            }

            5 -> {
                Analytics.reportEventWithArg("Kib_Dlink_show", "download")
                if (context == null) {
                    dismissAllowingStateLoss()
                } else {
                    binding.btnConfirm.setText(R.string.text_download_add_resource)
                    val includedView = binding.vsDownload.inflate()
                    val dlBinding = DeeplinkDownloadBinding.bind(includedView)
                    dlBinding.clDplkDownload.click {
                        handleDeeplinkClick()
                    }
                    dlBinding.clContent.click {
                        handleDeeplinkClick()
                    }
                }
            }

            6 -> {
                Analytics.reportEventWithArg("Kib_Dlink_show", "weather")
                if (context == null) {
                    dismissAllowingStateLoss()
                } else {
                    binding.btnConfirm.setText(R.string.fcm_deeplink_weather)
                    val includedView = binding.vsWeather.inflate()
                    val weatherBinding = DeeplinkWeatherBinding.bind(includedView)
                    weatherBinding.clDplkWeather.click {
                        handleDeeplinkClick()
                    }
                    // The listener consumes every touch event but fires the click only on
                    // ACTION_UP, so a press-and-release opens the deeplink once.
                    weatherBinding.ivWeather.setOnTouchListener { _, event ->
                        if (event.action == MotionEvent.ACTION_UP) {
                            handleDeeplinkClick()
                        }
                        true
                    }
                }
            }
            else -> {
                // The return skips the state reset below, so for an unknown itemType
                // DeeplinkState.isShowing and pendingResult keep their values.
                dismissAllowingStateLoss()
                return
            }
        }
        // Runs after a known card is set up, even if that branch dismissed for a missing context.
        // This marks the deeplink as handled so the same result isn't shown twice.
        DeeplinkState.isShowing = false
        DeeplinkState.pendingResult = null
    }

    /**
     * Reached from the confirm button and every card's tap targets. It reads the type from the
     * field, not from DeeplinkState, which setupContent has already cleared.
     */
    fun handleDeeplinkClick() {
        when (deeplinkData?.itemType) {
            1 -> {
                Analytics.reportEventWithArg("Kib_Dlink_click", "news")
                deeplinkData?.newsItem?.let {
                    val newsId = it.newsId
                    // Marking as read runs in ScreenUtils.appScope, not the dialog's
                    // lifecycleScope, so the dismiss that follows does not cancel it through the
                    // dialog's lifecycle.
                    ScreenUtils.appScope.launch {
                        NewsReadManager.markAsRead(newsId)
                    }
                    val intent = Intent(context, NewsListActivity::class.java).apply {
                        // The news id goes to NewsListActivity under the NEWS_ID extra.
                        putExtra("NEWS_ID", newsId)
                    }
                    startActivity(intent)
                }
            }
            3 -> {
                Analytics.reportEventWithArg("Kib_Dlink_click", "clean")
                // The cast requires the host activity to be an AppCompatActivity; otherwise it
                // throws ClassCastException.
                GarbageActivity.openGarbage(requireActivity() as AppCompatActivity, EntryPoint.DEEPLINK)
            }
            4 -> {
                Analytics.reportEventWithArg("Kib_Dlink_click", "process")
                TaskActivity.openTask(requireActivity(), false)
            }
            5 -> {
                Analytics.reportEventWithArg("Kib_Dlink_click", "download")
                // The flag is set in DeeplinkState before the download help screen opens.
                DeeplinkState.downloadRequested = true
                DownloadHelpActivity.openDownloadHelp(requireActivity())
            }
            6 -> {
                Analytics.reportEventWithArg("Kib_Dlink_click", "weather")
                WeatherActivity.openWeather(requireActivity())
            }
        }
        // Runs for every itemType, including ones with no case above. Each click therefore closes
        // the dialog, and dismissAllowingStateLoss avoids failing when state is already saved.
        dismissAllowingStateLoss()
    }

    companion object {
        /** The constant that ActionClickListener reads before each click (it loads this class). */
        const val DEFAULT_FLAG = 0
    }
}
