/*
 * Lets the user choose which kinds of data sync: bookmarks, history, searches and navigation. Each
 * kind is one bit of BrowserSyncManager.syncSetting, with values 1, 2, 4 and 8. Tapping a row
 * flips its icon's selected state, then sets or clears that bit through setSync or cancelSync. At
 * the end of initViews the icons are set from the stored setting, so the screen opens showing the
 * current choice. The companion exposes the binding to Java callers, and DEFAULT_CONFIG.open
 * starts the screen from any Context.
 */
package com.ai.king.browser.ui.mine.login

import android.os.Bundle
import base.BaseActivity
import databinding.ActivitySyncSettingBinding
import app.domain.BrowserSyncManager
import extensions.setOnSafeClick

class SyncSettingActivity : BaseActivity<ActivitySyncSettingBinding>() {

    override fun initData() = Unit

    override fun initViews(savedInstanceState: Bundle?) {
        binding.ivBack.setOnSafeClick {
            finish()
        }
        binding.llSyncBookmark.setOnSafeClick {
            // The state is flipped before the check, so a row that was selected calls cancelSync
            // and one that was not calls setSync.
            binding.ivBookmark.isSelected = !binding.ivBookmark.isSelected
            if(binding.ivBookmark.isSelected){
                // The same value, 1, is passed to setSync here and read back as the bookmark bit
                // below.
                BrowserSyncManager.setSync(1)
            }else{
                BrowserSyncManager.cancelSync(1)
            }
        }
        binding.llSyncHistory.setOnSafeClick {
            binding.ivHistory.isSelected = !binding.ivHistory.isSelected
            if(binding.ivHistory.isSelected){
                BrowserSyncManager.setSync(2)
            }else{
                BrowserSyncManager.cancelSync(2)
            }
        }
        binding.llSyncSearch.setOnSafeClick {
            binding.ivSearch.isSelected = !binding.ivSearch.isSelected
            if(binding.ivSearch.isSelected){
                BrowserSyncManager.setSync(4)
            }else{
                BrowserSyncManager.cancelSync(4)
            }
        }
        binding.llSyncNavigation.setOnSafeClick {
            binding.ivNavigation.isSelected = !binding.ivNavigation.isSelected
            if(binding.ivNavigation.isSelected){
                BrowserSyncManager.setSync(8)
            }else{
                BrowserSyncManager.cancelSync(8)
            }
        }
        // Each sync option is one bit of the sync setting
        binding.ivBookmark.isSelected = (BrowserSyncManager.syncSetting and 1) > 0
        // For example, a syncSetting of 5 (1 + 4) selects bookmarks and search, and leaves history
        // and navigation unselected.
        binding.ivHistory.isSelected = (BrowserSyncManager.syncSetting and 2) > 0
        binding.ivSearch.isSelected = (BrowserSyncManager.syncSetting and 4) > 0
        binding.ivNavigation.isSelected = (BrowserSyncManager.syncSetting and 8) > 0
    }

    override fun createBinding() = ActivitySyncSettingBinding.inflate(layoutInflater)

    companion object {
        /** The screen's binding as the settings click handler (Java) reads it. */
        @JvmStatic
        fun getBinding(activity: SyncSettingActivity): app.databinding.SyncSettingBinding = activity.binding
    }

    /** Opens the sync settings screen. */
    object DEFAULT_CONFIG {
        fun open(context: android.content.Context) {
            context.startActivity(android.content.Intent(context, SyncSettingActivity::class.java))
        }
    }
}
