/*
 * Lets the user choose a bookmark folder. initView must run after the binding is inflated. It
 * takes over the list held in BookmarkFolderDefaults.lazyDefault, reads the bookmark id from the
 * intent, attaches the adapter and the title-bar click listeners, and starts FolderLoader on the
 * IO dispatcher. Loaded folders reach the screen through showFolders, and reloadFolders repeats
 * the same load.
 */
package com.ai.king.browser.ui.bookmarkhistory.bookmark

import app.callbacks.ActionRunner
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import androidx.viewbinding.ViewBinding as BindingRoot
import app.bookmark.BookmarkFolderDefaults
import app.bookmark.FolderActionClickListener
import app.bookmark.FolderAdapter
import app.bookmark.FolderLoader
import app.dispatch3.ActivityRef
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as ResultContract
import app.coroutine.CoroutineLauncher
import databinding.ControlsHost
import dispatchers.AppDispatchers
import java.util.ArrayList
import kotlin.Lazy as LazyValue
import util.ToastUtil
import util.ViewUtils

class SelectBookmarkFolderActivity :
    BaseActivity<BindingRoot>() {

    /**
     * Read from the KEY_BOOKMARK_ID extra in initView; getStringExtra leaves it null when the
     * extra is absent.
     */
    var currentBookmarkId: String? = null
    /**
     * Keeps the id as first read from the intent, so that value stays available even if
     * currentBookmarkId is changed later.
     */
    var initialBookmarkId: String? = null
    var folderTitle: String? = null
    /**
     * Private copy of the shared pending list; bookmarksToMove keeps only its BookmarkEntity items
     * and gives an empty list while this is null.
     */
    var folderList: ArrayList<*>? = null
    /**
     * Assigned in initView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var resultLauncher: ActivityResultLauncher<android.content.Intent>

    /**
     * The adapter is built on the first read of value, which happens in initView; initView and
     * showFolders both cast it to FolderAdapter.
     */
    val folderAdapter: LazyValue<*> = lazy(ActionRunner(this, 5))

    /** The bookmarks handed over to be moved into the folder picked here (empty when only picking). */
    val bookmarksToMove: List<app.download.BookmarkEntity>
        get() = folderList?.filterIsInstance<app.download.BookmarkEntity>() ?: emptyList()

    override fun inflateBinding(): BindingRoot {
        // Inflate the layout; if a required child is missing, report it by its resource name.
        val view = layoutInflater.inflate(2131558450, null, false)
        // id always holds the ID looked up last, so the exception below names the first child that
        // is missing; the text view is only checked for presence and is not passed to
        // ControlsHost.
        var id = 2131362796
        val ivTitleAdd = ViewUtils.findChildViewById(2131362796, view) as AppCompatImageView?
        if (ivTitleAdd != null) {
            id = 2131362797
            val ivTitleBack = ViewUtils.findChildViewById(2131362797, view) as AppCompatImageView?
            if (ivTitleBack != null) {
                id = 2131363247
                val folderList = ViewUtils.findChildViewById(2131363247, view) as RecyclerView?
                if (folderList != null) {
                    id = 2131363636
                    if ((ViewUtils.findChildViewById(2131363636, view) as AppCompatTextView?) != null) {
                        return ControlsHost(view as ConstraintLayout, ivTitleAdd, ivTitleBack, folderList)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {
        // Registered during initView, since AndroidX requires result launchers to be registered
        // before the activity reaches STARTED.
        resultLauncher = registerForActivityResult(ResultContract(), ActivityRef(this, 8))
        val pendingFolders = BookmarkFolderDefaults.lazyDefault
        // Copied before the shared list is cleared, so this screen keeps the items while the next
        // reader of the shared list finds it empty.
        folderList = ArrayList(pendingFolders.value as ArrayList<*>)
        (pendingFolders.value as ArrayList<*>).clear()
        currentBookmarkId = intent.getStringExtra("KEY_BOOKMARK_ID")
        initialBookmarkId = currentBookmarkId
        val binding = requireBinding() as ControlsHost
        binding.folderList.adapter = folderAdapter.value as FolderAdapter
        ViewUtils.setClickListener((requireBinding() as ControlsHost).ivTitleBack, FolderActionClickListener(this, 0))
        ViewUtils.setClickListener((requireBinding() as ControlsHost).ivTitleAdd, FolderActionClickListener(this, 1))
        // The load is launched on AppDispatchers.io in the scope returned for this activity, so
        // initView returns without waiting for the folders.
        CoroutineLauncher.launch(ToastUtil.lifecycleScope(this), AppDispatchers.io, FolderLoader(this, null), 2)
    }

    /** Shows the loaded folders, the root last. */
    fun showFolders(folders: List<app.bookmark.BookmarkItem>) {
        (folderAdapter.value as FolderAdapter).submitList(folders)
    }

    /** Loads the folders again, after a folder was created. */
    fun reloadFolders() {
        CoroutineLauncher.launch(ToastUtil.lifecycleScope(this), AppDispatchers.io, FolderLoader(this, null), 2)
    }

}
