package app.camera.session

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.workdb.ActivityNavigator

/** Inflates list rows from the context of their parent, and tells the download list of finished video downloads. */
object ViewInflater {

    @JvmStatic
    fun inflate(parent: View, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layoutId, root, attachToRoot)

    /** Asks the download list (and the foreground service) to refresh their state. */
    @JvmStatic
    fun updateForeground(changed: Boolean) = ActivityNavigator.updateDownloadState(changed)

    /** Records a finished video download from [url] saved as [fileName]. */
    @JvmStatic
    fun showFinished(url: String, fileName: String, title: String?) =
        ActivityNavigator.onVideoSaved(url, fileName, title)
}
