package com.ai.king.browser.ui.mine

/** The notification guide's permission watcher under its compiled name (GuideClickListener imports it). */
typealias `GuideNotifyDialog$observePermissionChange$1` = PermissionChangeObserver
