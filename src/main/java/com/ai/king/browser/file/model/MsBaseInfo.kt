package com.ai.king.browser.file.model

import java.io.Serializable

/**
 * What a viewer was opened on, sent as its "data" extra: the file, the category it was listed
 * in (0 to 5) and its place in that list.
 */
class MsBaseInfo(
    val path: String = "",
    val categoryType: Int = 0,
    val position: Int = 0
) : Serializable
