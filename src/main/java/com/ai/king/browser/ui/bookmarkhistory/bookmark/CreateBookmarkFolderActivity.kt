/*
 * Shows a form for naming a new folder. Back and Save clicks go to FolderClickListener, and name
 * edits go to a text watcher. Each time the window gains focus, a DispatchRunnable is posted on
 * the name field with a 100 ms delay.
 */
package com.ai.king.browser.ui.bookmarkhistory.bookmark

import android.os.Bundle
import androidx.appcompat.widget.u2_2
import base.BaseActivity
import bookmark.FolderClickListener
import com.ai.king.browser.R
import app.databinding.ActivityCreateBookmarkFolderBinding
import app.dispatch3.DispatchRunnable
import util.setOnClick

class CreateBookmarkFolderActivity : BaseActivity<ActivityCreateBookmarkFolderBinding>() {

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus)
            // This is posted again every time focus comes back, not only on the first display.
            binding.edtName.postDelayed(DispatchRunnable(this, 11), 100)
    }

    override fun createBinding() = ActivityCreateBookmarkFolderBinding.inflate(layoutInflater)

    override fun initViews() {
        binding.ivTitleBack.setOnClick(FolderClickListener(this, 0))
        binding.btnSave.setOnClick(FolderClickListener(this, 1))
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.tvTitle.setText(R.string.create_folder)
        // Focus is requested in initData, after initViews has attached the click listeners.
        binding.edtName.requestFocus()
        binding.edtName.addTextChangedListener(u2_2(this, 2))
    }
}
