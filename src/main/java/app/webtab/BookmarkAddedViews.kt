package app.webtab

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import app.config.ScreenUtils
import app.download.BookmarkEntity
import com.ai.king.browser.R
import com.ai.king.browser.db.BrowserDB
import kotlinx.coroutines.launch
import util.ToastUtil

/** The page is already a bookmark: tells the user so instead of adding it again. */
fun showAppsDialog(fragment: Fragment) {
    if (!fragment.isAdded) return
    ToastUtil.showToast(R.string.toast_already_in_folder)
}

/** The snackbar's Undo after adding a bookmark from the web tab: the bookmark is taken out again. */
class BookmarkUndoAction(
    private val fragment: Fragment,
    private val context: Context,
    private val bookmark: BookmarkEntity,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        ScreenUtils.scope.launch {
            bookmark.markDeleted()
            bookmark.updateTime = System.currentTimeMillis()
            BrowserDB.getInstance().bookmarkDao().updateAll(listOf(bookmark))
        }
    }
}
