package app.browser.settings

import app.download.News

/** The picture a news card shows (see [News.getDisplayImagePath]). */
val News.displayImagePath: String?
    get() = getDisplayImagePath()
