/*
 * A debug screen that gives each of twelve notification test views a TabAdapter listener. Each
 * listener is built with this activity and a distinct code from 0 to 11. The tvNoti11 label shows
 * delay3sEnabled as it is when the views are set up.
 */
package com.ai.king.browser.notify

import android.os.Bundle
import base.BaseActivity
import databinding.PrefsStore
import handlers.TabAdapter
import statusbar.StatusBarUtils
import util.ViewUtils

class NotiTestActivity : BaseActivity<PrefsStore>() {
    /**
     * This is a plain Java field, so non-Kotlin code can read or change it. setupViews reads it
     * only once for the tvNoti11 label, so this class does not show later changes.
     */
    @JvmField
    var delay3sEnabled = false
    override fun onBindingReady() {
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        // Top padding equal to the status bar height keeps the scroll content below the status
        // bar.
        binding.scrollView.setPadding(0, StatusBarUtils.Companion.statusBarHeight(), 0, 0)
        binding.tvNoti11.text = "是否延迟3秒弹:$delay3sEnabled"
        ViewUtils.setOnSingleClickListener(binding.tvNoti11, TabAdapter(this, 3))
        ViewUtils.setOnSingleClickListener(binding.tvNoti1, TabAdapter(this, 4))
        ViewUtils.setOnSingleClickListener(binding.tvNoti2, TabAdapter(this, 5))
        ViewUtils.setOnSingleClickListener(binding.tvNoti3, TabAdapter(this, 6))
        ViewUtils.setOnSingleClickListener(binding.tvNoti4, TabAdapter(this, 7))
        ViewUtils.setOnSingleClickListener(binding.tvNoti5, TabAdapter(this, 8))
        ViewUtils.setOnSingleClickListener(binding.tvNoti6, TabAdapter(this, 9))
        ViewUtils.setOnSingleClickListener(binding.tvNoti7, TabAdapter(this, 10))
        ViewUtils.setOnSingleClickListener(binding.tvNoti10, TabAdapter(this, 11))
        ViewUtils.setOnSingleClickListener(binding.tvNoti12, TabAdapter(this, 0))
        ViewUtils.setOnSingleClickListener(binding.tvNoti9, TabAdapter(this, 1))
        ViewUtils.setOnSingleClickListener(binding.tvNoti8, TabAdapter(this, 2))
    }

    override fun inflateBinding() = PrefsStore.inflate(layoutInflater)
}
