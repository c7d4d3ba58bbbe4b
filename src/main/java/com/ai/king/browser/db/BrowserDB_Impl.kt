/*
 * Room implementation of BrowserDB. Each DAO getter returns an instance created lazily and bound
 * to this database. The same fourteen table names are passed to the invalidation tracker and to
 * clearAllTables. The open helper is built from the builder's configuration with a
 * DatabaseCallback and two identity hash strings. No auto-migrations or type converters are
 * needed. getAggregationGarbageDao returns the database itself rather than a DAO.
 */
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
import app.workdb.DatabaseCallback
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import androidx.room.RoomOpenHelper
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.migration.AutoMigrationSpec

class BrowserDB_Impl : BrowserDB() {
  /**
   * Kotlin's lazy is synchronized by default, so each DAO below is created once, on its first
   * getter call, and concurrent first calls share that one instance.
   */
  private val _searchHistoryDao: Lazy<Connector> = lazy {
    Connector(this)
  }

  private val _webHistoryDao: Lazy<MultiHolder> = lazy {
    MultiHolder(this)
  }

  private val _quickIconDao: Lazy<BookmarkDao> = lazy {
    BookmarkDao(this)
  }

  private val _navigationDataDao: Lazy<DownloadRepository> = lazy {
    DownloadRepository(this)
  }

  private val _reportDataDao: Lazy<CacheDao> = lazy {
    CacheDao(this)
  }

  private val _newsCategoryDao: Lazy<NewsCategoryDao> = lazy {
    NewsCategoryDao(this)
  }

  private val _newsDetailDao: Lazy<DownloadDao> = lazy {
    DownloadDao(this)
  }

  private val _newsReadDao: Lazy<NavigationDao> = lazy {
    NavigationDao(this)
  }

  private val _downloadDataDao: Lazy<WebHistoryDao> = lazy {
    WebHistoryDao(this)
  }

  private val _m3u8DownloadDao: Lazy<M3u8DownloadDao> = lazy {
    M3u8DownloadDao(this)
  }

  private val _fileDataDao: Lazy<FileDataDao> = lazy {
    FileDataDao(this)
  }


  private val _multiLanguageConfigDao: Lazy<SwitchableHolder> = lazy {
    SwitchableHolder(this)
  }

  private val _bookmarkDao: Lazy<DataRepository> = lazy {
    DataRepository(this)
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    // With no shadow tables or views, the tracker watches only the table names passed next. A
    // table left off this list would not notify observers when it changes.
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "search_history","webhistory","quickicon","navidata","reportdata","news_category","news_detail","news_read","download_data","m3u8_download_data","FileData","AggregationGarbageModel","MultiLanguageConfig","bookmark")
  }

  /** Starts Room's invalidation tracker on the opened database (the open helper calls it). */
  fun initInvalidationTracker(db: androidx.sqlite.db.SupportSQLiteDatabase) = internalInitInvalidationTracker(db)

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // RoomOpenHelper checks the identity hash stored in the database file against these strings
    // when it opens the file, and refuses to open a schema that does not match.
    val _openCallback = RoomOpenHelper(config, DatabaseCallback(this, 8, 1), "51d7d7918ca511fc349af71da1fafddc", "4d886559abd7f7e722575404e2bb7b6c")
    val _context = config.context
    val _name = config.name
    // The two false flags are the no-backup-directory and allow-data-loss-on-recovery options of
    // the SQLite helper configuration.
    val _sqliteConfig = SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false)
    // The helper comes from the factory in the builder's configuration, so the builder decides
    // which SQLite implementation runs underneath.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  public override fun getAutoMigrations(map: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // No auto-migrations; upgrades depend on the manual migrations that getInstance adds.
    return Arrays.asList(*emptyArray<Migration>())
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    // An empty set, so the builder does not have to supply any auto-migration spec.
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    // Each DAO class is registered with an empty list, meaning none of them needs a type converter
    // from the builder.
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(DataRepository::class.java, Collections.emptyList())
    _typeConvertersMap.put(WebHistoryDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(SwitchableHolder::class.java, Collections.emptyList())
    _typeConvertersMap.put(NavigationDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(DownloadRepository::class.java, Collections.emptyList())
    _typeConvertersMap.put(DownloadDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(NewsCategoryDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(M3u8DownloadDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(FileDataDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(MultiHolder::class.java, Collections.emptyList())
    _typeConvertersMap.put(Connector::class.java, Collections.emptyList())
    _typeConvertersMap.put(BookmarkDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(CacheDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * Empties every table inside one transaction, then checkpoints the WAL and vacuums when no
   * outer transaction is open.
   */
  public override fun clearAllTables() {
    // Room throws here when called on the main thread, unless the builder allowed main-thread
    // queries.
    super.assertNotMainThread()
    val _db = super.openHelper.writableDatabase
    try {
      // All deletes share one transaction; if any DELETE throws, setTransactionSuccessful is
      // skipped and endTransaction rolls all of them back.
      super.beginTransaction()
      // This list has to name the same tables as the invalidation tracker, or some tables would
      // survive a clear.
      for (table in arrayOf("search_history", "webhistory", "quickicon", "navidata", "reportdata", "news_category", "news_detail", "news_read", "download_data", "m3u8_download_data", "FileData", "AggregationGarbageModel", "MultiLanguageConfig", "bookmark")) {
        _db.execSQL("DELETE FROM `" + table + "`")
      }
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // It runs in finally, so the checkpoint also happens after a rolled-back clear.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite cannot VACUUM inside a transaction, so the step is skipped when a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Each getter returns its lazy holder's value, which creates the DAO only on first use.
   */
  public override fun getSearchHistoryDao(): Connector = _searchHistoryDao.value

  public override fun getWebHistoryDao(): MultiHolder = _webHistoryDao.value

  public override fun getQuickIconDao(): BookmarkDao = _quickIconDao.value

  public override fun getNavigationDataDao(): DownloadRepository = _navigationDataDao.value

  public override fun getReportDataDao(): CacheDao = _reportDataDao.value

  public override fun getNewsCategoryDao(): NewsCategoryDao = _newsCategoryDao.value

  public override fun getNewsDetailDao(): DownloadDao = _newsDetailDao.value

  public override fun getNewsReadDao(): NavigationDao = _newsReadDao.value

  public override fun getDownloadDataDao(): WebHistoryDao = _downloadDataDao.value

  public override fun getM3u8DownloadDao(): M3u8DownloadDao = _m3u8DownloadDao.value

  public override fun getFileDataDao(): FileDataDao = _fileDataDao.value

  /**
   * Returns this same database, not a separate DAO.
   */
  public override fun getAggregationGarbageDao(): BrowserDB = this

  public override fun getMultiLanguageConfigDao(): SwitchableHolder = _multiLanguageConfigDao.value

  public override fun getBookmarkDao(): DataRepository = _bookmarkDao.value
}
