/*
 * Adds a page as a URL bookmark unless a quick icon with the same name already exists. The
 * quick-icon lookup runs on the caller's dispatcher, and all UI work switches to Main. When no
 * icon is found, the new bookmark is handed to playerViewHolder in ScreenUtils.scope. A snackbar
 * with an action button then names the folder it went into.
 */
package app.webtab

import androidx.core.content.ContextCompat
import app.bookmark.BookmarkFolderDefaults
import app.bookmark.BookmarkType
import app.bookmark.playerViewHolder
import app.config.ScreenUtils
import app.config.SnackbarBuilder
import app.domain.BrowserSyncManager
import app.download.BookmarkEntity
import app.work.constraints2.AppContext
import com.ai.king.browser.R
import com.ai.king.browser.db.BrowserDB
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.ToastUtil
import app.webtab.BookmarkUndoAction as SwitchAnimationListener

suspend fun downloadRecordChecker(name: String, fragment: HomeWebFragment, arg: String) {
    // The lookup result is kept in a Ref so the Main-dispatcher block below can read it.
    val quick1 = Ref.ObjectRef<Any?>()
    quick1.element = BrowserDB.getInstance().getAggregationGarbageDao().getQuickIconDao().findByName(name)
    // A matching quick icon ends the call here: the apps dialog is shown on Main and no bookmark
    // is built.
    if (quick1.element != null) {
        withContext(Dispatchers.Main) {
            showAppsDialog(fragment)
        }
        return
    }
    withContext(Dispatchers.Main) {
        val isDetached = fragment.isDetached
        // If the fragment was detached while the lookup ran, no bookmark or snackbar is made; the
        // return leaves only this withContext block.
        if (isDetached) return@withContext
        if (quick1.element == null) {
            val context = fragment.getContext()
            // A null context, meaning the fragment is not attached, skips the bookmark entirely.
            if (context != null) {
                // arg is passed to BookmarkEntity ahead of name, so their positions differ from
                // this function's parameter order.
                val link = arg
                val url = name
                // loadSavedFolder is read twice: the folder name comes from its second component
                // and the id from its first, and either cast throws if that component is not a
                // String.
                val folderName = BookmarkFolderDefaults.loadSavedFolder().component2() as String
                val folderId = BookmarkFolderDefaults.loadSavedFolder().component1() as String
                val seq = BrowserSyncManager.getEnterRespSequence()
                val bookmark = BookmarkEntity(seq, BookmarkType.URL, link, url, BookmarkFolderDefaults.folderColor(AppContext.context()), folderId, java.util.UUID.randomUUID().toString(), AppContext.getTimestamp())
                // The launch does not suspend, so the snackbar is shown without waiting for
                // playerViewHolder to finish.
                ScreenUtils.scope.launch {
                    playerViewHolder(bookmark, null)
                }
                val b = SnackbarBuilder(fragment.binding.swipeRefresh)
                b.backgroundResId = R.drawable.shape_trash_action_bar
                b.bottomMargin = ScreenUtils.dpToPx(52)
                b.leftMargin = ScreenUtils.dpToPx(18)
                b.rightMargin = ScreenUtils.dpToPx(18)
                val msg = fragment.getString(R.string.snack_added_format, folderName)
                b.text = msg
                b.actionText = fragment.getString(R.string.dialog_undo)
                b.actionTextColor = ContextCompat.getColor(context, R.color.success_green)
                // The action listener is built from the fragment, context and new bookmark, so it
                // acts on exactly this entry.
                val snack = SwitchAnimationListener(fragment, context, bookmark)
                b.actionListener = snack
                b.duration = 0
                b.show()
            }
        } else {
            ToastUtil.showToast(R.string.toast_already_in_folder)
        }
    }
}
