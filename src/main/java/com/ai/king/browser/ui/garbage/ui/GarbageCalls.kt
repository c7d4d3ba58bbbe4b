package com.ai.king.browser.ui.garbage.ui

/** Java's String.concat, as the junk cleaner's binding check writes it. */
internal fun String.concat(other: String): String = this + other
