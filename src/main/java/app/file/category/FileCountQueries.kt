package app.file.category

import app.download.CacheDao
import com.ai.king.browser.db.BrowserDB

/** The app's database, under the short name the file tab's counts use. */
internal fun BrowserDB.Companion.get(): BrowserDB = BrowserDB.getInstance()

/** The FileData DAO (media files found on the device), under the name the file tab's counts use. */
internal fun BrowserDB.newsCategoryDao(): CacheDao = getReportDataDao()

/** How many stored files have one of the given extensions. */
internal fun CacheDao.getCount(extensions: Collection<String?>): Int = getFilesByExtensions(extensions).size
