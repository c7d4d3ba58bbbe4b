package app.db

import app.account.SetItem
import app.download.Draft

/** Turns a quick link pulled from the server into a navidata row (Draft holds its columns). */
object NavigationMapper {

    /** icon_url goes to title, name to subtitle, url to summary, desc to source, the index to pageCount. */
    fun toEntity(item: SetItem): Draft = Draft().apply {
        item.id?.let { uuid = it }
        title = item.iconUrl ?: ""
        subtitle = item.name ?: ""
        summary = item.url ?: ""
        source = item.desc
        pageCount = item.index ?: 0
    }
}
