/*
 * One callback with two behaviours chosen by kind, sharing the holder Ref. Kind 0 takes a Boolean,
 * launches resetVideoFlagTask and shows a DownloadSheetFragment filled with the sniffed videos.
 * That sheet uses the MainActivity in holder for its fragment manager. Any other kind stores its
 * HeldValue into holder, replacing the element.
 */
package app.webtab

import kotlinx.coroutines.MainScope
import app.browser.chrome.VideoSniffer
import app.browser.menu.DownloadSheetFragment
import com.ai.king.browser.ui.main.MainActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import model.HeldValue
import app.webtab.VideoPickAction as AddClickAction

class ShowNaviListAction(
    private val kind: Int,
    private val holder: Ref.ObjectRef<Any?>
) : Function1<Any?, Unit> {
    override fun invoke(obj: Any?) {
        when (kind) {
            0 -> {
                val value = obj as Boolean
                MainScope().launch {
                    resetVideoFlagTask()
                }
                val sheet = DownloadSheetFragment()
                // Defensive copy
                val videoList = synchronized(VideoSniffer.lock) {
                    ArrayList(VideoSniffer.cache.values)
                }
                val action = AddClickAction(holder)
                val items = sheet.allItems
                // Clearing first makes the sheet show exactly the current cache, with no entries
                // left from earlier use.
                items.clear()
                items.addAll(videoList)
                sheet.callback = action
                // If a non-zero kind sharing this holder already stored a HeldValue, this cast
                // throws instead of showing the sheet.
                val manager = (holder.element as MainActivity).getSupportFragmentManager()
                sheet.show(manager)
            }
            else -> {
                val value = obj as HeldValue
                holder.element = value
            }
        }
    }
}
