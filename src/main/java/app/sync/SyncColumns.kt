package app.sync

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.download.AppSettings
import app.download.BookmarkDao
import app.download.Draft
import app.download.NavigationDataDao
import app.download.SearchHistoryDao
import app.download.SearchHistoryItem
import app.download.WebHistoryDao
import app.workdb.Converters

/*
 * The names the sync reads the DAOs and the synced rows by. The rows keep their columns in fields
 * of other names: navidata in Draft (backgroundColorType = category, uin = timestamp,
 * uploadStatus = position, id = rank), webhistory in AppSettings as StatementFactory maps it
 * (id = lastUpdateTime, uin = createdTime, iconBgColor = priority, firstName = source,
 * localIcon = note, backgroundNumber = retryCount, isHide = enabled).
 */

internal val NavigationDataDao.db: RoomDatabase get() = database

internal val SearchHistoryDao.db: RoomDatabase get() = database

/** Writes pulled search-history rows (a row with the same id is replaced). */
internal val SearchHistoryDao.insertionAdapter: EntityInsertionAdapter<SearchHistoryItem>
    get() = object : EntityInsertionAdapter<SearchHistoryItem>(database) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `search_history` (`id`,`data`,`createTime`,`uin`,`uploaded`) VALUES (?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: SearchHistoryItem) {
            val id = entity.id
            if (id == null) statement.bindNull(1) else statement.bindLong(1, id.toLong())
            statement.bindString(2, entity.data)
            statement.bindLong(3, entity.createTime)
            statement.bindLong(4, entity.uin)
            statement.bindLong(5, entity.uploaded.toLong())
        }
    }

internal val BookmarkDao.converters: Converters get() = Converters

internal val WebHistoryDao.converters: Converters get() = Converters

/** Writes webhistory rows: a new row (id 0) gets the next id, a row with its id is replaced. */
internal val WebHistoryDao.entityAdapter: EntityInsertionAdapter<AppSettings>
    get() = object : EntityInsertionAdapter<AppSettings>(database) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `webhistory` (`id`,`uin`,`name`,`iconUrl`,`iconBgColor`,`url`,`firstName`,`localIcon`,`backgroundNumber`,`createTime`,`deleteStatus`,`updateTime`,`isHide`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: AppSettings) {
            statement.bindLong(1, entity.lastUpdateTime)
            statement.bindLong(2, entity.createdTime)
            statement.bindString(3, entity.title ?: "")
            statement.bindString(4, entity.subtitle ?: "")
            statement.bindLong(5, entity.priority.toLong())
            statement.bindString(6, entity.folder ?: "")
            statement.bindString(7, entity.source ?: "")
            statement.bindString(8, entity.note ?: "")
            statement.bindLong(9, entity.retryCount.toLong())
            statement.bindLong(10, entity.timeout)
            statement.bindString(11, Converters.fromDeleteStatus(entity.policy) ?: "EXIST")
            statement.bindLong(12, entity.lastCheckTime)
            statement.bindLong(13, if (entity.enabled) 1L else 0L)
        }
    }

internal var Draft.id: Int
    get() = rank
    set(value) { rank = value }

internal var Draft.backgroundColorType: Int
    get() = category
    set(value) { category = value }

internal var Draft.uin: Long
    get() = timestamp
    set(value) { timestamp = value }

internal var Draft.uploadStatus: Int
    get() = position
    set(value) { position = value }

internal var AppSettings.id: Long
    get() = lastUpdateTime
    set(value) { lastUpdateTime = value }

internal var AppSettings.uin: Long
    get() = createdTime
    set(value) { createdTime = value }

internal var AppSettings.iconBgColor: Int
    get() = priority
    set(value) { priority = value }

internal var AppSettings.firstName: String?
    get() = source
    set(value) { source = value }

internal var AppSettings.localIcon: String?
    get() = note
    set(value) { note = value }

internal var AppSettings.backgroundNumber: Int
    get() = retryCount
    set(value) { retryCount = value }

internal var AppSettings.isHide: Boolean
    get() = enabled
    set(value) { enabled = value }
