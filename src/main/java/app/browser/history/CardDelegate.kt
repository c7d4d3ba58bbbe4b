/*
 * Supplies RecyclerView rows that show one history entry as a card with a title and an icon.
 * create inflates the layout and checks that each required child exists before wrapping it in a
 * binding. bind reads an AppSettings entry and fills the title and favicon views from its fields.
 */
package app.browser.history

import app.download.AppSettings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.ai.king.browser.R
import com.ai.king.browser.ui.bookmarkhistory.bookmark.RandomImageView


import app.config.MediaUtils
import app.adapter.ItemDelegate
import app.bookmark.BookmarkFolderDefaults
import databinding.ItemCardBinding
import util.ViewUtils
import app.work.constraints2.AppContext

class CardDelegate
    : ItemDelegate {

    override fun create(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_card, parent, false)
        // Look up the required child views; report the first one that is missing
        var id = 2131362758
        val icon = ViewUtils.findView(2131362758, view) as AppCompatImageView?
        if (icon != null) {
            id = 2131362787
            val favicon = ViewUtils.findView(2131362787, view) as RandomImageView?
            if (favicon != null) {
                id = 2131363498
                val title = ViewUtils.findView(2131363498, view) as TextView?
                if (title != null) {
                    id = 2131363676
                    val line = ViewUtils.findView(2131363676, view)
                    if (line != null) {
                        // The layout root must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        return CardViewHolder(
                            ItemCardBinding(view as ConstraintLayout, icon, favicon, title, line, 0)
                        )
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun bind(holder: RecyclerView.ViewHolder, entity: Any?) {
        val cardHolder = holder as CardViewHolder
        // If the entity is null, the method returns and leaves the holder showing what it had
        // before.
        val s = entity as AppSettings?
        if (s == null) return

        with(cardHolder.binding) {
            val title = s.title
            // A null or empty title shows a single space. A longer title is cut to 255 characters,
            // so a 300-character title shows only its first 255.
            tvTitle.text = if (title.isNullOrEmpty() == true) " " else title.take(255)

            val url = s.subtitle
            val folder = s.folder
            val domain = MediaUtils.findSiteByHost(folder)?.value ?: (android.net.Uri.parse(folder).host ?: folder)

            // The fallback letter is the non-empty source, or else the title's first character,
            // for example "N" for "News", or else a space.
            val source = s.source?.takeIf { it.isNotEmpty() } ?: s.title.firstOrNull()?.toString() ?: " "
            (ivIcon as RandomImageView).enableFavicon = true
            (ivIcon as RandomImageView).loadFaviconOrLetter(
                s.priority.takeIf { it != -1 } ?: BookmarkFolderDefaults.folderColor(AppContext.application()),
                domain,
                url,
                source
            )
        }
    }
}
