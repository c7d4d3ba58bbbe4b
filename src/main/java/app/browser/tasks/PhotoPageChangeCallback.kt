/*
 * Keeps activity.data on the selected photo, so PhotoClickHandler's delete acts on the page shown.
 */
package app.browser.tasks

import androidx.viewpager2.widget.ViewPager2
import com.ai.king.browser.file.PhotoOpenActivity
import app.util.FileUtil

class PhotoPageChangeCallback(private val activity: PhotoOpenActivity) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        activity.adapter.items.isEmpty()
        val item = activity.adapter.getItem(position) as java.io.File?
        activity.data.path = item?.absolutePath ?: ""
        activity.data.mimeType = FileUtil.getFileExtension(item?.name)
    }
}
