/*
 * Reacts to download events for the download list by finding the matching row and passing the
 * update to a coroutine on ScreenUtils.scope. kind is fixed at construction and selects the event
 * type the instance expects: 0 for DownloadItem, 1 for DownloadInfo and anything else for
 * UrlEntry. Each branch scans the adapter's rows in order and looks only at rows whose value is 1.
 * A row matches when the event's url equals its title and the event's name equals its subtitle.
 * Only the first match is handled, because each branch returns right after launching.
 */
package app.download.ui

import androidx.lifecycle.Observer
import analytics.DownloadInfo
import analytics.DownloadItem
import analytics.UrlEntry
import app.config.ScreenUtils
import app.download.IntProvider
import app.download.ReaderSettings
import com.ai.king.browser.ui.download.DownloadListActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class DownloadEventObserver(
    val activity: DownloadListActivity,
    val kind: Int
) : Observer<Any?> {
    override fun onChanged(event: Any?) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if the event is not the type that kind
                // expects.
                val event0 = event as DownloadItem
                val pos = DownloadListActivity.defaultPosition
                val adapter = activity.binding.rvDownload.adapter as DownloadListAdapter
                val items = adapter.items
                val size = items.size
                for (i in 0 until size) {
                    val item = items[i] as IntProvider
                    if (item.value == 1) {
                        // The row is wrapped in a Ref.ObjectRef so the launched coroutine gets a
                        // holder it can read and replace, together with the row's index and the
                        // adapter.
                        val item0 = Ref.ObjectRef<ReaderSettings>()
                        item0.element = (item as ReaderSettings)
                        val itemTitle = item0.element.title
                        val result = event0.url == itemTitle
                        if (result && event0.name == item0.element.subtitle) {
                            val taskEntity =
                                item0.element
                            // The matched row's status is set to 4 here, on the observer's thread,
                            // before either coroutine runs.
                            taskEntity.status = 4
                            val bodyUrl = taskEntity.source
                            // Rows whose source is exactly "m3u8" go to downloadSaveCoroutine, and
                            // every other source goes to hideRunnable.
                            val isM3U8 = bodyUrl == "m3u8"
                            if (isM3U8) {
                                ScreenUtils.scope.launch {
                                    downloadSaveCoroutine(i, event0, adapter, item0)
                                }
                                return
                            }
                            ScreenUtils.scope.launch {
                                hideRunnable(i, event0, adapter, item0)
                            }
                            return
                        }
                    }
                }
            }

            1 -> {
                // The scan is the same as for kind 0, but the row is not changed here;
                // downloadLoadCoroutine receives the event, the holder, the adapter and the index.
                val event1 = event as DownloadInfo
                val pos1 = DownloadListActivity.defaultPosition
                val adapter1 = activity.binding.rvDownload.adapter as DownloadListAdapter
                val items1 = adapter1.items
                val size1 = items1.size
                for (i1 in 0 until size1) {
                    val item2 = items1[i1] as IntProvider
                    if (item2.value == 1) {
                        val item01 = Ref.ObjectRef<ReaderSettings>()
                        item01.element = (item2 as ReaderSettings)
                        val s1result = event1.url == item01.element.title
                        if (s1result && event1.name == item01.element.subtitle) {
                            ScreenUtils.scope.launch {
                                downloadLoadCoroutine(
                                    event1,
                                    item01,
                                    adapter1,
                                    i1
                                )
                            }
                            return
                        }
                    }
                }
            }

            else -> {
                // The fallback for every other kind. downloadStatusCoroutine reloads the row from
                // the database by the event's url and name.
                val event2 = event as UrlEntry
                val pos2 = DownloadListActivity.defaultPosition
                val adapter2 = activity.binding.rvDownload.adapter as DownloadListAdapter
                val items2 = adapter2.items
                val size2 = items2.size
                for (i2 in 0 until size2) {
                    val item3 = items2[i2] as IntProvider
                    if (item3.value == 1) {
                        val item02 = Ref.ObjectRef<ReaderSettings>()
                        item02.element =
                            (item3 as ReaderSettings)
                        val result1 = event2.url == item02.element.title
                        if (result1 && event2.name == item02.element.subtitle) {
                            ScreenUtils.scope.launch {
                                downloadStatusCoroutine(
                                    event2,
                                    item02,
                                    adapter2,
                                    i2
                                )
                            }
                            return
                        }
                    }
                }
            }
        }
    }
}
