/*
 * Handles a tap in a bookmark's more-options popup: it dismisses the popup, reads the tapped label
 * from items by index and compares it with localized strings to pick an action. The actions open
 * the URL in a web tab, confirm deletion through DeleteBookmarkTask, launch the edit screen, add a
 * navigation entry, pin a shortcut, or start multi-select. A label that matches none of them only
 * closes the popup.
 */
package app.bookmark

import app.bookmark.BookmarkSearchFragment as BookmarkFragment
import android.content.Intent
import android.view.View
import app.config.MediaUtils
import app.config.ShortcutHelper
import app.download.BookmarkEntity
import app.navigation.NavigationManager
import app.news.MoreOptionsPopup
import app.screenshot.TabManager
import json.JsonMapper
import app.util2.MultiLambda
import app.webtab.HomeWebFragment
import com.ai.king.browser.R
import com.ai.king.browser.ui.bookmarkhistory.bookmark.BookmarkCreateActivity

/**
 * items lists the popup labels in display order, so index must fall within it; position is this
 * bookmark's index in the fragment adapter's items.
 */
class BookmarkOptionsHandler(
    val dialog: MoreOptionsPopup,
    val fragment: BookmarkFragment,
    val items: ArrayList<String>,
    val bookmark: BookmarkEntity,
    val position: Int
) : (View, Int) -> Unit {

    override fun invoke(
        view: View,
        index: Int
    ) {
        dialog.dismiss()
        val selected = items[index]
        // Labels are matched by their text, so if two options shared a label the first matching
        // branch would win.
        if (selected == fragment.getString(R.string.open_web)) {
            TabManager.selectTabOfClass(HomeWebFragment::class.java, bookmark.url)
            fragment.activity?.finish()
        } else if (selected == fragment.getString(R.string.delete)) {
            // Folders and plain bookmarks get different confirmation wording, both filled with the
            // bookmark's name.
            val messageText = if (bookmark.type === BookmarkType.FOLDER) {
                fragment.getString(R.string.confirm_delete_folder, bookmark.name)
            } else {
                fragment.getString(R.string.confirm_delete_bookmark, bookmark.name)
            }
            val positiveButtonText = fragment.getString(R.string.confirm)
            fragment.showConfirmDialog(
                title = positiveButtonText,
                message = messageText,
                onConfirm = DeleteBookmarkTask(
                    owner = fragment,
                    position = position,
                    payload = bookmark
                )
            )
        } else if (selected == fragment.getString(R.string.edit_bookmark)) {
            // With no launcher registered, the edit option does nothing.
            val launcher = fragment.folderLauncher ?: return
            val intent = Intent(
                fragment.context,
                BookmarkCreateActivity::class.java
            )
            // The bookmark travels as JSON, with a flag marking the screen as editing rather than
            // creating.
            intent.putExtra("KEY_BOOKMARK", JsonMapper.get().toJson(bookmark))
            intent.putExtra("KEY_BOOKMARK_EDIT", true)
            launcher.launch(intent)
        } else if (selected == fragment.getString(R.string.add_to_favorites)) {
            val iconPath = MediaUtils.getIconCachePath(bookmark.url)
            NavigationManager.addNavigation(
                bookmark.url,
                bookmark.name,
                iconPath,
                "",
            ) { MultiLambda.visibilityHandler(it) }
        } else if (selected == fragment.getString(R.string.add_shortcut)) {
            (fragment.lazyStore.value as ShortcutHelper?)?.requestPinShortcut(
                bookmark.url,
                bookmark.name
            )
        } else if (selected == fragment.getString(R.string.select_mult)) {
            (fragment.adapter.items[position] as BookmarkItem).isSelected = true
            // The tapped item is flagged selected before the mode switch, so it starts out
            // selected.
            fragment.setSearchMode(true)
        }
    }
}
