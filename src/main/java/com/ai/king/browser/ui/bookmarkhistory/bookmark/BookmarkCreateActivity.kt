/*
 * Edits a bookmark or folder that arrives as JSON in the "KEY_BOOKMARK" extra. initViews registers
 * the folder picker, parses the entity, fills the name and URL, and fits the form to the entry
 * type. It then resolves the parent folder's name on the IO dispatcher and wires the listeners.
 * Picks from the folder picker reach onFolderPicked, which writes the new parent id into the held
 * entity and updates the label. updateSaveButton enables saving only when the required fields are
 * filled.
 */
package com.ai.king.browser.ui.bookmarkhistory.bookmark

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isVisible
import base.BaseActivity
import app.bookmark.BookmarkClickListener
import bookmark.BookmarkTextWatcher
import app.bookmark.BookmarkType
import bookmark.FolderNameFilter
import app.bookmark.ResolveFolderName
import bookmark.ToggleClickListener
import com.ai.king.browser.R
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as FolderPickerContract
import app.databinding.ActivityBookmarkCreateBinding
import app.dispatch3.ActivityRef
import util.ToastUtil
import json.JsonMapper
import kotlinx.coroutines.launch
import app.download.BookmarkEntity
import kotlinx.coroutines.Dispatchers
import app.res.ColorResolver
import util.setOnClick

class BookmarkCreateActivity : BaseActivity<ActivityBookmarkCreateBinding>() {

    var bookmark: BookmarkEntity? = null
    var folderPickerLauncher: ActivityResultLauncher<android.content.Intent>? = null

    override fun createBinding() = ActivityBookmarkCreateBinding.inflate(layoutInflater)

    override fun initViews() {
        // registerForActivityResult has to run before the activity is started, so it runs here in
        // initViews; ActivityRef with code 7 receives the result.
        folderPickerLauncher =
            registerForActivityResult(FolderPickerContract(), ActivityRef(this, 7))

        val json = intent.getStringExtra("KEY_BOOKMARK")
        // If this yields null, no field is filled and bookmark stays null, so onFolderPicked later
        // ignores any pick.
        val bookmark = JsonMapper.getInstance().fromJson(BookmarkEntity::class.java, json) as BookmarkEntity?
        this.bookmark = bookmark
        bookmark?.let { bm ->
            binding.edtName.setText(bm.name)
            binding.edtUrl.setText(bm.url)
            // A folder has no URL, so its URL row and arrow are hidden and its folder selector is
            // disabled.
            val isFolder = bm.type == BookmarkType.FOLDER
            binding.tvUrl.isVisible = !isFolder
            binding.edtUrl.isVisible = !isFolder
            binding.ivArrow.isVisible = !isFolder
            binding.llFolder.isEnabled = !isFolder
            // The colour resource is chosen by entry type.
            val typeColor = ColorResolver.getColor(
                this@BookmarkCreateActivity,
                if (isFolder) 2131100479 else 2131100475
            )
            binding.tvType.setTextColor(typeColor)
            binding.tvHint.text = getString(if (isFolder) R.string.hint_folder_name else R.string.hint_bookmark_name)
            // Only folder names get the extra input filter; a bookmark's name field keeps its
            // default filters.
            if (isFolder) binding.edtName.filters = arrayOf(FolderNameFilter())
            // ResolveFolderName gets the entity and this activity and runs on Dispatchers.IO in
            // the scope from ToastUtil.
            ToastUtil.getScope(this).launch(Dispatchers.IO, block = ResolveFolderName(bm, this))
            // This test is the same as isFolder, so the navigation row is shown only for
            // non-folder entries.
            val isRootBookmark = bm.type == BookmarkType.FOLDER
            binding.tvTitle.isVisible = false
            binding.llAddNavigation.isVisible = !isRootBookmark
            binding.llAddNavigation.isEnabled = true
            binding.ivStart.isEnabled = true
            binding.ivStart.isSelected = false
        }

        // Back button
        binding.ivTitleBack.setOnClick(BookmarkClickListener(this, 0))

        // Text watchers
        binding.edtName.addTextChangedListener(BookmarkTextWatcher(this, 0))
        // Codes 0 and 1 tell the shared watcher class which field changed.
        binding.edtUrl.addTextChangedListener(BookmarkTextWatcher(this, 1))

        // Folder selector
        binding.llFolder.setOnClick(BookmarkClickListener(this, 1))

        // Toggles
        binding.ivStart.setOnClick(ToggleClickListener(binding, 0))
        binding.llAddNavigation.setOnClick(ToggleClickListener(binding, 1))

        // Save button
        binding.btnSave.setOnClick(BookmarkClickListener(this, 2))
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    /** Shows the name of the folder the bookmark is saved in. */
    fun updateFolder(folderName: String?) {
        // A null name clears the label.
        binding.tvFolder.text = folderName ?: ""
    }

    /** Takes the folder picked in SelectBookmarkFolderActivity: its id for the save, its name for the row. */
    fun onFolderPicked(folderId: String?, folderName: String?) {
        // With no loaded entity or no picked id, the pick is dropped and the label stays as it
        // was.
        val bm = bookmark ?: return
        if (folderId == null) return
        bm.parentId = folderId
        updateFolder(folderName)
    }

    companion object {
        fun updateSaveButton(activity: BookmarkCreateActivity) {
            // The URL counts as missing only while its field is visible, so a folder needs only a
            // name: "Work" with the URL hidden enables Save, while name "a" with URL "  " leaves
            // it disabled.
            val isNameEmpty = activity.binding.edtName.text.toString().trim().isBlank()
            val isUrlEmpty =
                activity.binding.edtUrl.text.toString().trim().isBlank() && activity.binding.edtUrl.isVisible

            activity.binding.btnSave.isEnabled = !(isNameEmpty || isUrlEmpty)
        }

    }
}
