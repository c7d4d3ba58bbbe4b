package com.ai.king.browser.ui.recommend.model

/** A category of recommended websites, as a tab: its id, name and icon. */
data class WebSiteCategory(
    val id: Long?,
    val name: String?,
    val icon: String? = null
)
