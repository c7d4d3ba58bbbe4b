package app.recommend.adapter

import app.download.IntProvider

/**
 * The header row of one category in the recommended-websites grid (view type 1): the category's
 * id, title and icon; a category tab scrolls the grid to it.
 */
data class JsBridge(
    val id: Long,
    val title: String,
    val iconUrl: String?
) : IntProvider {
    override fun getValue(): Int = 1
}
