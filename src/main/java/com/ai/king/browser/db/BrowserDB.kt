package com.ai.king.browser.db

import app.download.BookmarkDao
import app.download.CacheDao
import app.download.LanguageConfigDao as Connector
import app.download.SearchHistoryDao as DataRepository
import app.download.M3u8TaskDao as DownloadDao
import app.download.DownloadDataDao as DownloadRepository
import app.download.FileDataDao
import app.download.M3u8DownloadDao
import app.download.WebHistoryDao as MultiHolder
import app.download.NavigationDao
import app.download.NewsCategoryDao
import app.download.SiteIconDao as SwitchableHolder
import app.download.WebHistoryDao
import androidx.room.Database
import androidx.room.TypeConverters
import app.workdb.Migration
import androidx.room.RoomDatabase

/**
 * Room checks this version against the stored one when it opens the database, so raising it needs
 * a migration path from every older version.
 */
@Database(version = 8)
@TypeConverters
abstract class BrowserDB : RoomDatabase() {
    abstract fun getSearchHistoryDao(): Connector
    abstract fun getWebHistoryDao(): MultiHolder
    abstract fun getQuickIconDao(): BookmarkDao
    abstract fun getNavigationDataDao(): DownloadRepository
    abstract fun getReportDataDao(): CacheDao
    abstract fun getNewsCategoryDao(): NewsCategoryDao
    abstract fun getNewsDetailDao(): DownloadDao
    abstract fun getNewsReadDao(): NavigationDao
    abstract fun getDownloadDataDao(): WebHistoryDao
    abstract fun getM3u8DownloadDao(): M3u8DownloadDao
    abstract fun getFileDataDao(): FileDataDao
    abstract fun getAggregationGarbageDao(): BrowserDB
    abstract fun getMultiLanguageConfigDao(): SwitchableHolder
    abstract fun getBookmarkDao(): DataRepository

    /** The MultiLanguageConfig DAO, under the name the language loader uses. */
    fun searchHistoryDao(): Connector = getSearchHistoryDao()

    /** The bookmark DAO, under the name the start tasks use. */
    fun getRecordDao(): BookmarkDao = getQuickIconDao()

    /** The download_data DAO, under the name the download list uses. */
    fun getDownloadRepository(): DownloadRepository = getNavigationDataDao()

    /** The FileData DAO, under the names the file screens use. */
    fun getCacheDao(): CacheDao = getReportDataDao()

    /** Same as getCacheDao. */
    fun getFileDao(): CacheDao = getReportDataDao()

    /** The FileData DAO, for callers that read it as a property. */
    @get:JvmName("fileDataDaoValue")
    val fileDataDao: CacheDao get() = getReportDataDao()

    /** The download_data DAO, for callers that read it as a property. */
    @get:JvmName("downloadRepositoryValue")
    val downloadRepository: DownloadRepository get() = getNavigationDataDao()

    /** Same as getDownloadRepository. */
    fun downloadRepository(): DownloadRepository = getNavigationDataDao()

    /** The download_data DAO, under the names the download jobs use. */
    fun downloadDao(): DownloadRepository = getNavigationDataDao()

    /** Same as downloadDao. */
    fun downloadDataDao(): DownloadRepository = getNavigationDataDao()

    /** Same as downloadDao. */
    fun downloadFileDao(): DownloadRepository = getNavigationDataDao()

    /** Same as downloadDao. */
    fun taskDao(): DownloadRepository = getNavigationDataDao()

    /** The m3u8_download_data DAO, under the names the m3u8 jobs use. */
    fun m3u8Dao(): DownloadDao = getNewsDetailDao()

    /** Same as m3u8Dao. */
    fun m3u8DownloadDao(): DownloadDao = getNewsDetailDao()

    /** Same as m3u8Dao. */
    fun m3u8FileDao(): DownloadDao = getNewsDetailDao()

    /** Same as m3u8Dao. */
    fun m3u8InfoDao(): DownloadDao = getNewsDetailDao()

    /** The webhistory DAO, under the name the sync uses. */
    fun webHistoryDao(): WebHistoryDao = getDownloadDataDao()

    /** The bookmark DAO, under the name the sync uses. */
    fun bookmarkDao(): BookmarkDao = getQuickIconDao()

    /** The Home quick links (navidata table). */
    val navigationData: app.download.NavigationDataDao by lazy { app.download.NavigationDataDao(this) }

    /** The quick-link DAO, under the name the sync uses. */
    fun navigationDao(): app.download.NavigationDataDao = navigationData

    /** How many quick links are stored. */
    fun count(): Int = navigationData.count()

    /** Adds quick links. */
    fun insertAll(list: List<app.download.Draft>) = navigationData.insertAll(list)

    /** Replaces every quick link with list. */
    fun replaceAll(list: List<app.download.Draft>) = navigationData.replaceAll(list)

    /** Deletes every quick link. */
    fun deleteAll() = navigationData.deleteAll()

    /** The queued analytics events (reportdata table). */
    val reportData: app.download.ReportDataDao by lazy { app.download.ReportDataDao(this) }

    /** The queued-event DAO, under the name the event upload uses. */
    fun eventDao(): app.download.ReportDataDao = reportData

    companion object {
        /** The database holder, under its short name. */
        val DB: database.DatabaseHolder get() = AUTO_MIGRATION_2

        /** The app's database (same as getInstance()). */
        fun instance(): BrowserDB = getInstance()

        /** The app's database, for Kotlin callers that read it as a property. */
        @get:JvmName("instanceValue")
        val instance: BrowserDB get() = getInstance()

        /** The wall-clock time in milliseconds that the sync stores as its start times. */
        fun currentTime(): Long = System.currentTimeMillis()

        /** The app's database, for callers that reach it through the companion. */
        fun getAggregationGarbageDao(): BrowserDB = getInstance()

        /** The database holder that callers reach the database and its DAOs through. */
        @JvmField
        val AUTO_MIGRATION_2 = database.DatabaseHolder()

        /**
         * Volatile makes an instance written on one thread visible to reads on other threads.
         */
        @Volatile
        private var opened: BrowserDB? = null
        val MIGRATION_1 = Migration(1)
        val MIGRATION_2 = Migration(2)
        val MIGRATION_3 = Migration(3)
        val MIGRATION_4 = Migration(4)
        val MIGRATION_5 = Migration(5)
        val MIGRATION_6 = Migration(6)
        val MIGRATION_7 = Migration(7)

        /** The app's database, opened on first use (file "browser.db", migrations 1 to 8). */
        @JvmStatic
        fun getInstance(): BrowserDB = opened ?: synchronized(this) {
            opened ?: androidx.room.Room.databaseBuilder(
                app.work.constraints2.AppContext.application(), BrowserDB::class.java, "browser.db"
            ).addMigrations(MIGRATION_1, MIGRATION_2, MIGRATION_3, MIGRATION_4, MIGRATION_5, MIGRATION_6, MIGRATION_7)
                .build().also { opened = it }
        }
    }
}
