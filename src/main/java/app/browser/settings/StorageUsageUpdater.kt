/*
 * Fills a storage card. It reads the total and available bytes of external storage and shows used
 * over total, with the used part coloured. It then feeds the used and free fractions to a
 * segmented ring and animates a progress bar up to the used percentage.
 */
package app.browser.settings

import android.animation.ValueAnimator
import android.os.Environment
import android.os.StatFs
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import app.databinding.CounterBinding
import app.config.ScreenUtils
import com.ai.king.browser.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateStorageUsage(
    binding: CounterBinding,
    activity: androidx.fragment.app.Fragment
) {
    var totalSize = 0L
    var totalFree = 0L
    // On failure both sizes stay 0.
    runCatching {
        val path: String = Environment.getExternalStorageDirectory().path
        val statFs = StatFs(path)
        totalSize = statFs.totalBytes
        totalFree = statFs.availableBytes
    }.onFailure {
        it.printStackTrace()
    }

    val storageUsage = com.bumptech.glide.c_2.p(totalSize - totalFree)
    val total = com.bumptech.glide.c_2.p(totalSize)
    val result = String.format("%s /%s", storageUsage, total)
    val spannable = SpannableString(result)
    val color = binding.clStorage.context.getColor(R.color._ae9ef8)
    // Only the used figure, the text before " /", gets the colour.
    spannable.setSpan(ForegroundColorSpan(color), 0, storageUsage.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    binding.tvStorageSize.text = spannable

    // An integer percent, rounded down. For example, 64 GB total with 16 GB free gives 48*100/64 =
    // 75. A total of zero gives 0.
    val targetProcess = if (totalSize > 0) (((totalSize - totalFree) * 100) / totalSize).toInt() else 0
    val categoryList = ArrayList<Long>()
    withContext(Dispatchers.IO) {
        categoryList.add(totalSize - totalFree)
        categoryList.add(totalFree)
    }

    // Colour resources are read as strings for the progress segments
    binding.circleProgress.setColors(
        arrayListOf(
            activity.getString(2131099794),
            activity.getString(2131099798),
            activity.getString(2131099797),
            activity.getString(2131099796)
        ),
        activity.getString(2131100493),
        activity.getString(2131099795),
        ScreenUtils.dpToPx(10)
    )
    binding.circleProgress.setData(categoryList.map { it.toFloat() / totalSize }, true, 500)

    // Counts from 0 to that percent over 500 ms and sets the bar on each frame.
    val animator = ValueAnimator.ofInt(0, targetProcess).apply {
        duration = 500
        addUpdateListener {
            binding.progressBar.progress = it.animatedValue as Int
        }
    }
    animator.start()
}
