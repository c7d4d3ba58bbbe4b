package app.dispatch3

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.adapter.Mapper
import app.download.IntProvider
import app.ui.search.SearchActivity2
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.ai.king.browser.file.PhotoOpenActivity
import com.ai.king.browser.ui.download.DownloadListActivity
import v4.InsetListener
import com.ai.king.browser.ui.bookmarkhistory.bookmark.BookmarkCreateActivity
import com.ai.king.browser.ui.bookmarkhistory.bookmark.SelectBookmarkFolderActivity
import com.github.chrisbanes.photoview.OnPhotoTapListener

/**
 * A callback that keeps a reference to its [owner] (usually an activity); [kind] picks what it
 * does when called:
 * - 4: only holds the owner (a subtitle decoder's output buffer finds its decoder through it);
 * - 5: a tap on a photo in PhotoOpenActivity shows or hides the action bar;
 * - 7: the folder picked for the bookmark being edited in BookmarkCreateActivity;
 * - 8: a folder created from SelectBookmarkFolderActivity: the folder list loads again;
 * - 9: the keyboard of DownloadListActivity closed: its search field gives up the focus;
 * - 13: the view type of a news list row (its IntProvider value);
 * - 14: the keyboard height of SearchActivity2 changed: the delete-history bar rides above the
 *   keyboard while it is open and leaves with it;
 * - 17: a DatabaseHelper transaction step that runs the scan task's store refresh (the owner, a `() -> Any?`);
 * - 22: a DatabaseHelper step that begins a transaction on the owner (a SQLiteDatabase).
 */
class ActivityRef(@JvmField val owner: Any?, @JvmField val kind: Int) :
    ActivityResultCallback<ActivityResult>, OnPhotoTapListener, Mapper, (Int) -> Any?, () -> Any?, InsetListener {

    override fun getItemType(realPosition: Int, newsItems: MutableList<*>): Int =
        (newsItems[realPosition] as IntProvider).value

    override fun invoke(height: Int): Any? {
        if (kind != 14) return Unit
        val activity = owner as SearchActivity2
        val bar = activity.deleteContainer ?: return Unit
        val decor = activity.window.decorView as ViewGroup
        if (height > 0) {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
            ).apply { bottomMargin = height }
            if (bar.parent == null) decor.addView(bar, params) else bar.layoutParams = params
        } else {
            (bar.parent as? ViewGroup)?.removeView(bar)
        }
        return Unit
    }

    override fun onBottomInsetChanged(bottomInset: Int) {
        if (kind == 9) {
            if (bottomInset == 0) DownloadListActivity.bindingOf(owner as DownloadListActivity).etSearch.clearFocus()
        } else {
            invoke(bottomInset)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        17 -> (owner as () -> Any?).invoke()
        22 -> (owner as android.database.sqlite.SQLiteDatabase).beginTransaction()
        else -> Unit
    }

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        when (kind) {
            7 -> {
                val data = result.data ?: return
                (owner as BookmarkCreateActivity).onFolderPicked(
                    data.getStringExtra("KEY_BOOKMARK_ID"),
                    data.getStringExtra("KEY_BOOKMARK_NAME"),
                )
            }
            8 -> (owner as SelectBookmarkFolderActivity).reloadFolders()
        }
    }

    override fun onPhotoTap(view: ImageView, x: Float, y: Float) {
        if (kind != 5) return
        val bar = ((owner as PhotoOpenActivity).binding as databinding.PhotoBinding).layout
        bar.visibility = if (bar.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }
}
