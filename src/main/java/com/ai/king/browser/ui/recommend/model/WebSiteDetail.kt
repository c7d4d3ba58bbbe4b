package com.ai.king.browser.ui.recommend.model

import app.download.IntProvider

/** A recommended website in the grid (view type 0): its title, address, icon and description. */
data class WebSiteDetail(
    val title: String?,
    val url: String?,
    val iconUrl: String?,
    val desc: String?
) : IntProvider {
    override fun getValue(): Int = 0
}
