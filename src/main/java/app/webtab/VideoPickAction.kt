package app.webtab

import androidx.fragment.app.FragmentActivity
import app.download.DownloadFile
import app.workdb.ActivityNavigator
import kotlin.jvm.internal.Ref

/**
 * A video picked in the page's video sheet: starts its download (the download dialog) from the
 * activity that [holder] holds.
 */
class VideoPickAction(private val holder: Ref.ObjectRef<Any?>) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        val file = item as? DownloadFile ?: return
        val url = file.url ?: return
        val activity = holder.element as? FragmentActivity ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        ActivityNavigator.startDownload(activity, url, file.title ?: "", file.size)
    }
}
