/*
 * Loads stored records for a download item, then runs UI callbacks on the main thread. The m3u8
 * record found by the item's url and name goes into the ReaderSettings held in downloadData. A
 * navigation record, if one is found, is handed to a VisibilityListener, and ControlsHost runs
 * last whether or not that record exists.
 */
package app.download.ui

import app.outcome.ActivityHolder
import analytics.DownloadItem
import app.download.ReaderSettings
import com.ai.king.browser.db.BrowserDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref.ObjectRef

internal suspend fun pageLoad(
    downloadData: ObjectRef<Any?>, selItem: DownloadItem, activityHolder: ActivityHolder, itemId: Int
) {
    (downloadData.element as ReaderSettings).state =
        BrowserDB.instance
            .m3u8Dao()
            .findByUrlAndName(selItem.url, selItem.name)
    val metadata = ObjectRef<Any?>()
    metadata.element =
        BrowserDB.instance
            .getNavigationDataDao()
            .findByUrlAndName(selItem.url, selItem.name)
    if (metadata.element != null) {
        val visibility = VisibilityListener(downloadData, metadata)
        withContext(Dispatchers.Main) {
            visibility.invoke()
        }
    }
    withContext(Dispatchers.Main) {
        ControlsHost(activityHolder, itemId).invoke()
    }
}
