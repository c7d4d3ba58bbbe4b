/*
 * Synchronizes bookmarks, navigation entries, search history and web history between the local
 * Room database and the remote service reached through ServiceLocator.service. Each step reads a
 * start time from KvStore, pulls remote rows changed since then, stores them locally, pushes local
 * rows of the current uin, and moves the stored start time forward once the push is complete.
 * Bookmarks and web history are pulled and pushed page by page through self-recursive helpers;
 * navigation and search history pull once and push at most 20 rows. syncJob is the shared stop
 * signal: startSync sets it, stopSync clears it when a request throws, and each step returns at
 * its next check once it is null or cancelled.
 */
package app.sync

import analytics.FlagHolder
import app.account.AppItem
import app.account.BookmarkAddRequest
import app.account.BookmarkItem
import app.account.CleanSchedule
import app.account.EntryList
import app.account.NamedEntry
import app.account.ServiceLocator
import app.account.SetItem
import app.account.ShortcutBookmarkAddRequest
import app.account.TimeRangePageRequest
import app.config.KvStore
import app.config.ScreenUtils
import app.data.SyncConverters
import app.db.NavigationMapper
import app.domain.BrowserSyncManager
import app.download.AppSettings
import app.download.BookmarkEntity
import app.download.Draft
import app.download.SearchHistoryItem
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus
import androidx.room.RoomSQLiteQuery
import app.db.CursorUtil
import app.db.DBUtil
import com.ai.king.browser.db.BrowserDB
import java.util.UUID
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.launch

/**
 * A single shared instance, so syncJob and lock are process-wide state for all callers.
 */
object SyncManager {

    /**
     * Handed out by the top-level scope property as a Mutex; SyncManager itself never locks it.
     */
    internal val lock = com.bumptech.glide.c_2.b()

    /**
     * Stop signal for all steps: null or cancelled means the current pass should end. Each step
     * checks it before storing pulled rows, and the paged helpers check it before requesting
     * another page.
     */
    internal var syncJob: Job? = null

    /**
     * Ends the current work cooperatively: it cancels nothing, but with syncJob null every later
     * check in the steps returns early, so a failed request stops the rest of that step. It also
     * posts FlagHolder(false) on the event bus channel named by FlagHolder's class name.
     */
    fun stopSync() {
        syncJob = null
        EventBus.get<FlagHolder>(FlagHolder::class.java.name).post(FlagHolder(false))
    }

    fun startSync() {
        // One pass (SessionMonitor) runs the kinds the sync settings switch on, one after another,
        // on the shared scope; it posts the end of a finished pass, stopSync() a failed one. The
        // pass checks syncJob between steps, so it starts only once syncJob holds it.
        val pass = ScreenUtils.scope.launch(start = CoroutineStart.LAZY) { SessionMonitor() }
        syncJob = pass
        pass.start()
    }

    internal suspend fun syncBookmarks() {
        // 0 is the default when no start time was ever stored, so a first sync asks the server for
        // changes since 0.
        val lastCheckTime = KvStore.getLong("KEY_BOOKMARK_START_TIME", 0)
        val result = arrayListOf<BookmarkEntity>()
        // Collects every non-deleted remote bookmark from page 1 on into result; a request error
        // calls stopSync(), which the next line then sees.
        fetchBookmarks(lastCheckTime, 1, result)
        // let is inline, so this return leaves syncBookmarks itself: after a stop nothing pulled
        // is stored and no upload starts, even if some pages were already collected.
        syncJob.let { job -> if (job == null || job.isCancelled) return }
        BrowserDB.getInstance().bookmarkDao()
            .insertAll(result)
        // Pushes local changes from page 0, using the start time read before the pull.
        uploadBookmarks(lastCheckTime)
    }

    internal suspend fun syncNavigation() {
        val lastCheckTime = KvStore.getLong("KEY_NAVIGATION_START_TIME", 0)
        val result = arrayListOf<Draft>()
        try {
            // The pull passes null as the page number and takes only what this one response holds.
            val response = ServiceLocator.service.pullNavigation(
                TimeRangePageRequest(lastCheckTime, null)
            ).execute().body()
            // Rows count only when the body is present with code 0; any other code leaves result
            // empty and the step goes on to the local push.
            response?.takeIf { it.code == 0 }?.data?.let { data ->
                data.sets?.forEach {
                    result.add(NavigationMapper.toEntity(it))
                }
            }
        } catch (e: Exception) {
            // The exception is swallowed; clearing syncJob makes the check below return, so
            // neither the insert nor the push happens.
            stopSync()
        }
        syncJob.let { job -> if (job == null || job.isCancelled) return }
        BrowserDB.getInstance().navigationDao().apply {
            insertAll(result)
        }
        //获取本地导航数据
        val navigationDao = BrowserDB.getInstance().navigationDao()
        // Only rows of the uin from BrowserSyncManager.enterRespSequence are read and pushed.
        val currentUin = BrowserSyncManager.enterRespSequence
        // Up to 20 entries, ordered by new_index ascending; rows beyond the first 20 are never
        // pushed by this step.
        val query = RoomSQLiteQuery.acquire(
            "select * from navidata where uin= (?) order by new_index asc limit 20", 1
        )
        query.bindLong(1, currentUin)
        // Room's guard that no suspending transaction is open on this thread before a blocking
        // query runs.
        navigationDao.db.assertNotSuspendingTransaction()
        val cursor = DBUtil.query(navigationDao.db, query, false)
        val list: ArrayList<Draft>
        try {
            // getColumnIndexOrThrow throws if a column is missing; the finally block still closes
            // the cursor and releases the query back to Room's pool.
            val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id")
            val uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid")
            val iconUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon_url")
            val nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name")
            val urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url")
            val descIndex = CursorUtil.getColumnIndexOrThrow(cursor, "desc")
            val backgroundColorTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "backgroundColorType")
            val uinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uin")
            val uploadStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploadStatus")
            val newIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "new_index")
            list = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                val entity = Draft()
                entity.id = cursor.getInt(idIndex)
                entity.uuid = cursor.getString(uuidIndex)
                // Columns land in differently named Draft fields: icon_url in title, name in
                // subtitle, url in summary, desc in source and new_index in pageCount; the push
                // below reads them back in the same pairing.
                entity.title = cursor.getString(iconUrlIndex)
                entity.subtitle = cursor.getString(nameIndex)
                entity.summary = cursor.getString(urlIndex)
                entity.source = cursor.getString(descIndex)
                entity.backgroundColorType = cursor.getInt(backgroundColorTypeIndex)
                entity.uin = cursor.getLong(uinIndex)
                entity.uploadStatus = cursor.getInt(uploadStatusIndex)
                entity.pageCount = cursor.getInt(newIndexIndex)
                list.add(entity)
            }
        } finally {
            cursor.close()
            query.release()
        }
        if (list.isNotEmpty()) {
            val request = ShortcutBookmarkAddRequest()
            // startTime is the value read before the pull, not the current time.
            request.startTime = lastCheckTime
            val items = arrayListOf<SetItem>()
            list.forEach {
                val item = SetItem()
                item.name = it.subtitle
                item.url = it.summary
                item.desc = it.source
                item.iconUrl = it.title
                // The row's uuid travels as the item id and its new_index as the item index.
                item.id = it.uuid
                item.index = it.pageCount
                items.add(item)
            }
            request.list = items
            try {
                val response = ServiceLocator.service.pushNavigation(
                    request
                ).execute().body()
                // Only a body with code 0 moves the start time; a non-zero code keeps the old one,
                // so the next sync sends the same window again.
                response?.takeIf { it.code == 0 }?.let {
                    // Through the inline lets this return leaves syncNavigation, so a stop
                    // arriving during the push keeps the old start time.
                    syncJob.let { job -> if (job == null || job.isCancelled) return }
                    KvStore.put(BrowserDB.currentTime(), "KEY_NAVIGATION_START_TIME")
                }
            } catch (e: Exception) {
                stopSync()
            }
        } else {
            // No local rows means nothing to push, so the start time moves to now at once.
            KvStore.put(BrowserDB.currentTime(), "KEY_NAVIGATION_START_TIME")
        }
    }

    internal suspend fun syncSearchHistory() {
        val lastCheckTime = KvStore.getLong("KEY_SEARCHHISTORY_START_TIME", 0)
        val result = arrayListOf<SearchHistoryItem>()
        try {
            // Same single, unpaged pull as navigation; a missing name becomes an empty string and
            // a missing createTime becomes 0.
            val response = ServiceLocator.service.pullSearchHistory(
                TimeRangePageRequest(
                    lastCheckTime,
                    null
                )
            ).execute().body()
            response?.takeIf { it.code == 0 }?.data?.let {
                it.sets?.forEach {
                    result.add(
                        SearchHistoryItem(
                            data = it.name ?: "",
                            createTime = it.createTime ?: 0
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // As in syncNavigation, clearing syncJob makes the next check return before any
            // insert.
            stopSync()
        }
        syncJob.let { job -> if (job == null || job.isCancelled) return }
        // Search history rows go through the dao returned by getBookmarkDao() and its
        // insertionAdapter, inside one transaction: without setTransactionSuccessful,
        // endTransaction rolls back, so an exception leaves none of the pulled rows written.
        val searchHistoryDao = BrowserDB.getInstance().getBookmarkDao()
        val searchDb = searchHistoryDao.db
        searchDb.assertNotSuspendingTransaction()
        searchDb.beginTransaction()
        try {
            searchHistoryDao.insertionAdapter.insert(result)
            searchDb.setTransactionSuccessful()
        } finally {
            searchDb.endTransaction()
        }
        //获取本地搜索历史
        val historyDao = BrowserDB.getInstance().getBookmarkDao()
        val currentUin = BrowserSyncManager.enterRespSequence
        // The 20 newest entries of this uin by createTime.
        val query = RoomSQLiteQuery.acquire(
            "select * from search_history where uin=? order by createTime desc limit 20", 1
        )
        query.bindLong(1, currentUin)
        historyDao.db.assertNotSuspendingTransaction()
        val cursor = DBUtil.query(historyDao.db, query, false)
        val list: ArrayList<SearchHistoryItem>
        try {
            val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id")
            val uinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uin")
            val dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data")
            val createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime")
            val uploadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploaded")
            list = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                // id and data may be null; a null data becomes an empty string in the item.
                val id = if (cursor.isNull(idIndex)) null else cursor.getInt(idIndex)
                val uin = cursor.getLong(uinIndex)
                val data = if (cursor.isNull(dataIndex)) null else cursor.getString(dataIndex)
                val createTime = cursor.getLong(createTimeIndex)
                val uploaded = cursor.getInt(uploadedIndex)
                list.add(SearchHistoryItem(id = id, uin = uin, data = data ?: "", createTime = createTime, uploaded = uploaded))
            }
        } finally {
            cursor.close()
            query.release()
        }
        if (list.isNotEmpty()) {
            val request = EntryList()
            request.startTime = lastCheckTime
            val items = arrayListOf<NamedEntry>()
            list.forEach {
                items.add(
                    NamedEntry().apply {
                        name = it.data
                        createTime = it.createTime
                    }
                )
            }
            request.list = items
            try {
                val response = ServiceLocator.service.pushSearchHistory(request).execute().body()
                // Same rule as navigation: the start time moves only after code 0 and while the
                // job still runs.
                response?.takeIf { it.code == 0 }?.let {
                    syncJob.let { job -> if (job == null || job.isCancelled) return }
                    KvStore.put(BrowserDB.currentTime(), "KEY_SEARCHHISTORY_START_TIME")
                }
            } catch (e: Exception) {
                stopSync()
            }
        } else {
            // Nothing local to push, so the start time moves to now.
            KvStore.put(BrowserDB.currentTime(), "KEY_SEARCHHISTORY_START_TIME")
        }
    }

    internal suspend fun syncWebHistory() {
        val lastCheckTime = KvStore.getLong("KEY_WEBHISTROY_START_TIME", 0)
        val result = arrayListOf<AppSettings>()
        // Pulls every non-deleted remote web history page from page 1 on.
        fetchWebHistory(lastCheckTime, 1, result)
        syncJob.let { job -> if (job == null || job.isCancelled) return }
        val webHistoryDao = BrowserDB.getInstance().webHistoryDao()
        val historyDb = webHistoryDao.db
        historyDb.assertNotSuspendingTransaction()
        // The pulled rows go through the dao's entityAdapter in one transaction, so a failure
        // leaves none of them written.
        historyDb.beginTransaction()
        try {
            webHistoryDao.entityAdapter.insert(result)
            historyDb.setTransactionSuccessful()
        } finally {
            historyDb.endTransaction()
        }
        // Then pushes local changes from page 0 with the same start time.
        uploadWebHistory(lastCheckTime)
    }

    /**
     * Appends one page of remote bookmark changes since startTime to result, then calls itself for
     * the next page while the server reports a larger nextPageNo and syncJob runs; the caller sees
     * the whole set in result once the outermost call returns.
     */
    suspend fun fetchBookmarks(
        startTime: Long,
        pageNo: Int,
        result: ArrayList<BookmarkEntity>
    ) {
        try {
            val response = ServiceLocator.service.pullBookmarks(
                TimeRangePageRequest(
                    startTime,
                    pageNo
                )
            ).execute().body()
            response?.takeIf { it.code == 0 }?.data?.let { data ->
                data.sets?.forEach { set ->
                    if (set.deleteFlag == 0) { //只取未删除的
                        // The converter gets startTime as well as the remote set.
                        val entity = SyncConverters.toBookmarkEntity(set, startTime)
                        result.add(entity)
                    }
                }
                // Example: on page 1 a nextPageNo of 3 fetches page 2; if page 2 answers
                // nextPageNo 2, 2 > 2 fails and paging ends. A null nextPageNo counts as 0 and
                // ends paging.
                if ((data.nextPageNo ?: 0) > pageNo) {
                    syncJob.let { job ->
                        if (job != null && !job.isCancelled) {
                            fetchBookmarks(
                                startTime,
                                pageNo + 1,
                                result
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // An error on any page stops the sync; rows from earlier pages stay in result, but the
            // caller's syncJob check then returns without storing them.
            stopSync()
        }
    }

    /**
     * Same paging as fetchBookmarks, for web history rows converted by
     * SyncConverters.toWebHistory.
     */
    suspend fun fetchWebHistory(
        startTime: Long,
        pageNo: Int,
        result: ArrayList<AppSettings>
    ) {
        try {
            val response = ServiceLocator.service.pullWebHistory(
                TimeRangePageRequest(
                    startTime,
                    pageNo
                )
            ).execute().body()
            response?.takeIf { it.code == 0 }?.data?.let { data ->
                data.sets?.forEach { set ->
                    if (set.deleteFlag == 0) { //只取未删除的
                        val entity = SyncConverters.toWebHistory(set, startTime)
                        result.add(entity)
                    }
                }
                if ((data.nextPageNo ?: 0) > pageNo) {
                    syncJob.let { job ->
                        if (job != null && !job.isCancelled) {
                            fetchWebHistory(
                                startTime,
                                pageNo + 1,
                                result
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            stopSync()
        }
    }

    /**
     * Pushes local bookmarks of the current uin page by page, calling itself with pageNo + 1 after
     * each accepted page, and moves KEY_BOOKMARK_START_TIME to now only when a page comes back
     * empty.
     */
    suspend fun uploadBookmarks(startTime: Long, pageNo: Int = 0) {
        // Page n covers rows n*50+1 to n*50+50 of the selection; for pageNo 2 the offset is 2 * 50
        // = 100.
        val pageSize = 50L
        val bookmarkDao = BrowserDB.getInstance().bookmarkDao()
        val currentUin = BrowserSyncManager.enterRespSequence
        // The 5 given to acquire must equal the number of ? placeholders bound below. The query
        // object goes back to Room's pool through release() in the finally block. Rows that an
        // earlier page stamped with startTime stay selected (>=), so each page's offset still fits.
        val query = RoomSQLiteQuery.acquire(
            "select * from bookmark where uin=? and (updateTime >= ? or updateTime = -1) limit ? OFFSET (? * ?)", 5
        )
        query.bindLong(1, currentUin)
        query.bindLong(2, startTime)
        query.bindLong(3, pageSize)
        query.bindLong(4, pageNo.toLong())
        query.bindLong(5, pageSize)
        bookmarkDao.db.assertNotSuspendingTransaction()
        val cursor = DBUtil.query(bookmarkDao.db, query, false)
        val list: ArrayList<BookmarkEntity>
        try {
            val uinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uin")
            val typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type")
            val deleteStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleteStatus")
            val nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name")
            val urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url")
            val iconBgColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iconBgColor")
            val parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentId")
            val createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime")
            val uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid")
            val isHideIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isHide")
            val isAddIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isAdd")
            val updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime")
            list = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                val uin = cursor.getLong(uinIndex)
                // type and deleteStatus are stored as strings and pass through the dao's
                // converters; the request sends their ordinals.
                val type = bookmarkDao.converters.toBookmarkType(
                    if (cursor.isNull(typeIndex)) null else cursor.getString(typeIndex)
                )
                val deleteStatus = bookmarkDao.converters.toDeleteStatus(
                    if (cursor.isNull(deleteStatusIndex)) null else cursor.getString(deleteStatusIndex)
                )
                val name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                val url = if (cursor.isNull(urlIndex)) null else cursor.getString(urlIndex)
                val iconBgColor = cursor.getInt(iconBgColorIndex)
                val parentId = if (cursor.isNull(parentIdIndex)) null else cursor.getString(parentIdIndex)
                val createTime = cursor.getLong(createTimeIndex)
                val uuid = if (cursor.isNull(uuidIndex)) null else cursor.getString(uuidIndex)
                val isHide = cursor.getInt(isHideIndex) != 0
                val isAdd = cursor.getInt(isAddIndex) != 0
                val updateTime = cursor.getLong(updateTimeIndex)
                list.add(
                    BookmarkEntity(
                        uin, type, deleteStatus, name ?: "", url ?: "", iconBgColor,
                        parentId ?: "", createTime, uuid ?: "", isHide, isAdd, updateTime
                    )
                )
            }
        } finally {
            cursor.close()
            query.release()
        }
        // Reached on the first call when nothing changed, or after the last filled page was
        // accepted; the next sync then asks only for changes from now on.
        if (list.size <= 0) {
            //完成上传
            KvStore.put(BrowserDB.currentTime(), "KEY_BOOKMARK_START_TIME")
        } else {
            val request = BookmarkAddRequest()
            request.startTime = startTime
            val wait = arrayListOf<BookmarkItem>()
            val newList = arrayListOf<BookmarkEntity>()
            list.forEach { entity ->
                val item = BookmarkItem()
                item.createTime = entity.createTime
                // -1 marks a row not yet synced; it is sent with startTime as its update time, and
                // the local copy gets the same stamp below so the saved row matches what the
                // server received.
                item.updateTime = if (entity.updateTime == -1L) startTime else entity.updateTime
                item.uuid = entity.uuid
                item.type = entity.type.ordinal
                item.deleteFlag = entity.deleteStatus.ordinal
                item.url = entity.url
                item.name = entity.name
                item.parentId = entity.parentId
                item.clearIconUrl()
                wait.add(item)
                if (entity.updateTime == -1L) {
                    entity.updateTime = startTime
                }
                newList.add(entity)
            }
            request.list = wait
            try {
                val response = ServiceLocator.service.pushBookmarks(request).execute().body()
                // Only on code 0 are the stamped rows written back; a non-zero code ends this step
                // without stopSync and without moving the start time.
                response?.takeIf { it.code == 0 }?.let {
                    BrowserDB.getInstance().bookmarkDao().insertAll(newList)
                    // Checked after the write, so a page the server accepted is saved locally even
                    // if the sync was stopped meanwhile.
                    syncJob.let { job -> if (job == null || job.isCancelled) return }
                    uploadBookmarks(startTime, pageNo + 1)
                }
            } catch (e: Exception) {
                stopSync()
            }
        }
    }

    /**
     * Same paging scheme as uploadBookmarks, for the webhistory table and the
     * KEY_WEBHISTROY_START_TIME key.
     */
    suspend fun uploadWebHistory(startTime: Long, pageNo: Int = 0) {
        val pageSize = 50L
        val webHistoryDao = BrowserDB.getInstance().webHistoryDao()
        val currentUin = BrowserSyncManager.enterRespSequence
        val query = RoomSQLiteQuery.acquire(
            "select * from webhistory where uin=? and (updateTime >= ? or updateTime = -1) limit ? OFFSET (? * ?)", 5
        )
        query.bindLong(1, currentUin)
        query.bindLong(2, startTime)
        query.bindLong(3, pageSize)
        query.bindLong(4, pageNo.toLong())
        query.bindLong(5, pageSize)
        webHistoryDao.db.assertNotSuspendingTransaction()
        val cursor = DBUtil.query(webHistoryDao.db, query, false)
        val list: ArrayList<AppSettings>
        try {
            val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id")
            val uinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uin")
            val nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name")
            val iconUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iconUrl")
            val iconBgColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iconBgColor")
            val urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url")
            val firstNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "firstName")
            val localIconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localIcon")
            val backgroundNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "backgroundNumber")
            val createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime")
            val deleteStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleteStatus")
            val updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime")
            val isHideIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isHide")
            list = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                // Columns map to differently named AppSettings fields: name to title, iconUrl to
                // subtitle, url to folder, createTime to timeout, deleteStatus to policy and
                // updateTime to lastCheckTime; the request below reads them back in the same
                // pairing.
                val entity = AppSettings()
                entity.id = cursor.getLong(idIndex)
                entity.uin = cursor.getLong(uinIndex)
                entity.title = cursor.getString(nameIndex)
                entity.subtitle = cursor.getString(iconUrlIndex)
                entity.iconBgColor = cursor.getInt(iconBgColorIndex)
                entity.folder = cursor.getString(urlIndex)
                entity.firstName = cursor.getString(firstNameIndex)
                entity.localIcon = cursor.getString(localIconIndex)
                entity.backgroundNumber = cursor.getInt(backgroundNumberIndex)
                entity.timeout = cursor.getLong(createTimeIndex)
                entity.policy = webHistoryDao.converters.toDeleteStatus(
                    if (cursor.isNull(deleteStatusIndex)) null else cursor.getString(deleteStatusIndex)
                )
                entity.lastCheckTime = cursor.getLong(updateTimeIndex)
                entity.isHide = cursor.getInt(isHideIndex) != 0
                list.add(entity)
            }
        } finally {
            cursor.close()
            query.release()
        }
        // An empty selection means nothing is from startTime on or unsynced, so the start time
        // moves to now.
        if (list.size <= 0) {
            //完成上传
            KvStore.put(BrowserDB.currentTime(), "KEY_WEBHISTROY_START_TIME")
        } else {
            // Built with zero and null arguments; only startTime and list are set afterwards.
            val request = CleanSchedule(0L, 0, 0L, null)
            request.startTime = startTime
            val wait = arrayListOf<AppItem>()
            val newList = arrayListOf<AppSettings>()
            list.forEach { entity ->
                val item = AppItem()
                item.name = entity.title
                item.url = entity.folder
                item.deleteFlag = entity.policy.ordinal
                item.createTime = entity.timeout
                // A new random uuid per item and per push, so one history row sent twice carries
                // two different uuids.
                item.uuid = UUID.randomUUID().toString()
                item.iconUrl = entity.subtitle
                wait.add(item)
                // lastCheckTime holds the row's updateTime; -1 is replaced by startTime as in
                // uploadBookmarks, which keeps the row inside the updateTime >= ? selection so the
                // next page's offset still lines up.
                if (entity.lastCheckTime == -1L) {
                    entity.lastCheckTime = startTime
                }
                newList.add(entity)
            }
            request.list = wait
            try {
                val response = ServiceLocator.service.pushWebHistory(request).execute().body()
                response?.takeIf { it.code == 0 }?.let {
                    val historyDao = BrowserDB.getInstance().webHistoryDao()
                    val historyDb = historyDao.db
                    historyDb.assertNotSuspendingTransaction()
                    // The stamped rows are written back in one transaction before the next page is
                    // read.
                    historyDb.beginTransaction()
                    try {
                        historyDao.entityAdapter.insert(newList)
                        historyDb.setTransactionSuccessful()
                    } finally {
                        historyDb.endTransaction()
                    }
                    syncJob.let { job -> if (job == null || job.isCancelled) return }
                    uploadWebHistory(startTime, pageNo + 1)
                }
            } catch (e: Exception) {
                stopSync()
            }
        }
    }

    /** Java entries to the sync steps for the decompiled continuations: each runs its step with [continuation] as completion. */
    @JvmStatic
    fun syncBookmarks(manager: SyncManager, continuation: Continuation<Any?>): Any? =
        suspend { manager.syncBookmarks() }.startCoroutineUninterceptedOrReturn(continuation)

    /**
     * startCoroutineUninterceptedOrReturn runs the step on the caller's thread; it returns
     * COROUTINE_SUSPENDED if the step suspends, and the result then reaches continuation later,
     * otherwise it returns the step's result at once.
     */
    @JvmStatic
    fun syncNavigation(manager: SyncManager, continuation: Continuation<Any?>): Any? =
        suspend { manager.syncNavigation() }.startCoroutineUninterceptedOrReturn(continuation)

    /**
     * Same bridge for syncSearchHistory.
     */
    @JvmStatic
    fun syncSearchHistory(manager: SyncManager, continuation: Continuation<Any?>): Any? =
        suspend { manager.syncSearchHistory() }.startCoroutineUninterceptedOrReturn(continuation)

    /**
     * Same bridge for syncWebHistory.
     */
    @JvmStatic
    fun syncWebHistory(manager: SyncManager, continuation: Continuation<Any?>): Any? =
        suspend { manager.syncWebHistory() }.startCoroutineUninterceptedOrReturn(continuation)

}

/** The lock a whole sync pass holds (SessionMonitor runs its pass under it). */
internal val scope: kotlinx.coroutines.sync.Mutex
    get() = SyncManager.lock

/** The running sync job, null when no sync runs; cancelling or clearing it stops a pass between steps. */
internal var syncJob: Job?
    get() = SyncManager.syncJob
    set(value) {
        // Writing null here ends steps at their next check as stopSync() does, but posts no
        // FlagHolder event.
        SyncManager.syncJob = value
    }

/** The sync manager whose steps a pass runs. */
internal val instance: SyncManager
    get() = SyncManager
