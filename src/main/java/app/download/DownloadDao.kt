/*
 * A multi-purpose holder with four untyped slots whose meaning depends on which constructor built
 * the instance, and each method casts the slots back to the types that constructor stored. Built
 * from a database, it runs Room queries and statements against the download table, with the
 * database in kind, an insert adapter in primary and a shared statement in tertiary. Built from a
 * composite media source, it relays media and DRM events: every callback first calls updateState
 * so the dispatchers cached in primary and secondary match the event's window and period, then
 * dispatches through one of them. Other constructors hold state trackers, suppliers read by
 * create, enum-entry lookups or the colors read by toBundle, and calling a method meant for
 * another layout fails at its first cast.
 */
package app.download

import adapters.EntityAdapter
import adapters.UpdateAdapter
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import collections.IterableSizing
import collections.MapSizing
import constraints.NetworkStateMonitor
import constraints.NetworkTrackers
import constraints.StateTracker
import androidx.room.util.query as dbQuery
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor as DeserializedClass
import drm.CreateOnboardingFlow
import drm.SessionEventListener
import functions.BoundFunction
import identifiers.Identifiers
import inject.ValueSupplier
import lambdas.BoundLambda
import media.CompositeSource
import media.LoadData
import media.LoadInfo
import media.MaskTimeline
import media.MaskingSource
import media.MediaEventListener
import media.PeriodId
import media.PriorityScheduler
import naming.NameTable
import persistence.EventRepository
import pools.PoolEntry
import pools.RecyclePool
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.EnumEntry
import providers.Registrar
import queries.SharedQuery
import scheduling.JobPlanner
import scheduling.TaskDispatcher
import androidx.room.SharedSQLiteStatement as SharedStatement
import storage.LazyValue
import storage.LockBasedStorage
import androidx.room.RoomSQLiteQuery as BoundQuery
import androidx.room.EntityInsertionAdapter as InsertAdapter
import androidx.room.RoomDatabase as LocalDatabase
import sync.SyncGuard
import updates.UpdateSource
import util.Equality
import java.io.IOException
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService

// DownloadDao类用来管理与下载任务相关的数据库操作，同时承担其它几种对象容器的用途
class DownloadDao : MediaEventListener, SessionEventListener, Registrar {

    // 各字段按构造方式保存数据库、分发器、映射或其它对象
    @JvmField
    val kind: Any?

    @JvmField
    var primary: Any? = null

    /**
     * Only kind is a val; secondary and primary are reassigned by updateState whenever the window
     * or period changes, so a dispatcher read from them earlier can be out of date.
     */
    @JvmField
    var secondary: Any? = null

    @JvmField
    var tertiary: Any? = null

    /**
     * Stores the four values as given with no checks; only the casts in the methods used later
     * decide which types are acceptable here.
     */
    constructor(kind: Any?, primary: Any?, secondary: Any?, tertiary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Three RecyclePool instances are built with the same arguments, and tertiary starts as a
     * 32-slot PoolEntry array with every slot null.
     */
    constructor() {
        kind = RecyclePool(256, 0)
        primary = RecyclePool(256, 0)
        secondary = RecyclePool(256, 0)
        tertiary = arrayOfNulls<PoolEntry>(32)
    }

    // 绑定数据库并创建插入、更新和删除语句
    constructor(database: LocalDatabase?) {
        kind = database
        // insertRecord casts primary to an insertion adapter and deleteByUrlAndName casts tertiary
        // to a shared statement, so these adapters must be of those types; each one receives this
        // instance and the same database.
        primary = EntityAdapter(this, database, 11)
        secondary = UpdateAdapter(this, database, 1)
        tertiary = SharedQuery(this, database, 3)
    }

    // 创建电量、网络和存储状态的监听器
    constructor(context: Context, taskExecutor: TaskExecutor) {
        // All trackers get the application context and share one executor, and they differ only in
        // the trailing integer (0, 1 or 2) or, for the network tracker, in being a separate class.
        val batteryChargingTracker = StateTracker(context.applicationContext, taskExecutor, 0)
        val batteryNotLowTracker = StateTracker(context.applicationContext, taskExecutor, 1)
        val networkContext = context.applicationContext
        // 读取静态字段以确保NetworkTrackers已初始化
        val trackerMarker = NetworkTrackers.marker
        val networkStateTracker = NetworkStateMonitor(networkContext, taskExecutor)
        val storageNotLowTracker = StateTracker(context.applicationContext, taskExecutor, 2)
        // Slot layout in this mode: kind holds battery charging, primary battery not low,
        // secondary network and tertiary storage not low.
        kind = batteryChargingTracker
        primary = batteryNotLowTracker
        secondary = networkStateTracker
        tertiary = storageNotLowTracker
    }

    constructor(source: UpdateSource?, handler: UpdateHandler?, executor: ScheduledExecutorService?) {
        // The set is backed by a ConcurrentHashMap, so several threads can add and remove entries
        // without an outer lock.
        tertiary = Collections.newSetFromMap(ConcurrentHashMap<Any, Boolean>())
        kind = source
        primary = handler
        secondary = executor
    }

    // 为外层媒体源创建初始的事件分发器
    constructor(source: CompositeSource) {
        tertiary = source
        // Both dispatchers start at window 0 with a null period; the first event whose window is
        // not 0 or whose mapped period is not null makes updateState replace them. kind stays null
        // in this mode.
        primary = PriorityScheduler(source.eventDispatcher.listeners, 0, null)
        secondary = CreateOnboardingFlow(source.drmDispatcher.listeners, 0, null)
        kind = null
    }

    // 按名称索引枚举条目，并创建按需计算的成员数据
    constructor(owner: DeserializedClass) {
        tertiary = owner
        val list = owner.classProto.enumEntryList
        val iterable = list as Iterable<*>
        val outer = tertiary as DeserializedClass
        // The size of the entry list, or 10 when it is unknown, is turned into a map capacity, and
        // anything under 16 is raised to 16; three entries therefore still get a map of at least
        // 16.
        val capacity = MapSizing.capacityFor(IterableSizing.sizeOrDefault(iterable, 10))
        val initialCapacity = if (capacity < 16) 16 else capacity
        val map = LinkedHashMap<Any?, Any?>(initialCapacity)
        // Keys are the names resolved through the owner's name resolver; if two entries resolve to
        // the same name, the later entry replaces the value but keeps the first one's position in
        // iteration order.
        for (item in iterable) {
            val entry = item as EnumEntry
            map[Identifiers.resolve(outer.context.nameResolver as NameTable, entry.nameId)] = item
        }
        kind = map
        // primary becomes a memoized function and secondary a lazy value, both created by the
        // owner's storage manager and both given this instance, so they can read the map stored in
        // kind.
        val storage = (tertiary as DeserializedClass).context.storageManager()
        val callback = BoundFunction(23, this, tertiary as DeserializedClass)
        primary = (storage as LockBasedStorage).createMemoizedFunction(callback)
        val lazyStorage = (tertiary as DeserializedClass).context.storageManager()
        val lambda = BoundLambda(this, 19)
        val lockBased = lazyStorage as LockBasedStorage
        secondary = LazyValue(lockBased, lambda)
    }

    // 转发事件前先更新分发器状态
    override fun onRequestQueued(windowIndex: Int, periodId: PeriodId?, loadData: LoadData) {
        // updateState must run first so that primary holds a dispatcher for this window and period
        // before the event goes out.
        updateState(windowIndex, periodId)
        (primary as PriorityScheduler).dispatchQueued(adjustProgress(loadData))
    }

    override fun onRequestStarted(windowIndex: Int, periodId: PeriodId?) {
        updateState(windowIndex, periodId)
        (secondary as CreateOnboardingFlow).dispatchStarted()
    }

    override fun onRequestPaused(windowIndex: Int, periodId: PeriodId?) {
        updateState(windowIndex, periodId)
        (secondary as CreateOnboardingFlow).dispatchPaused()
    }

    // 按url和name删除记录
    fun deleteByUrlAndName(url: String?, name: String?) {
        // The shared statement is acquired once per call; when url or name is null it is bound as
        // SQL NULL instead of being skipped, so parameter positions 1 and 2 are always filled.
        val db = kind as LocalDatabase
        db.assertNotSuspendingTransaction()
        val statement = (tertiary as SharedStatement).acquire()
        if (url == null) statement.bindNull(1) else statement.bindString(1, url)
        if (name == null) statement.bindNull(2) else statement.bindString(2, name)
        // The update commits only if setTransactionSuccessful was reached; the finally block ends
        // the transaction and releases the statement even when executeUpdateDelete throws, so the
        // shared statement can be acquired again.
        db.beginTransaction()
        try {
            statement.executeUpdateDelete()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            (tertiary as SharedStatement).release(statement)
        }
    }

    override fun create(): Any {
        // Each call asks all four suppliers for a fresh value in slot order and builds a new
        // TaskDispatcher from them; a null from the first three is passed through as is.
        val executor = (kind as ValueSupplier).get() as Executor?
        val repository = (primary as ValueSupplier).get() as EventRepository?
        val planner = (secondary as ValueSupplier).get() as JobPlanner?
        val guard = (tertiary as ValueSupplier).get() as SyncGuard?
        return TaskDispatcher(executor, repository, planner, guard)
    }

    override fun onRequestResumed(windowIndex: Int, periodId: PeriodId?) {
        updateState(windowIndex, periodId)
        (secondary as CreateOnboardingFlow).dispatchResumed()
    }

    // 通过URL和名称找到对应的下载记录ID，找不到时返回0
    fun findIdByUrlAndName(url: String?, name: String?): Int {
        // With no ORDER BY, the row picked when several rows match is up to the database. A null
        // argument makes its comparison evaluate to NULL in SQL, so no row matches and 0 is
        // returned.
        val sql = "select id from m3u8_download_data where url = ? and name = ?"
        val acquire = BoundQuery.acquire(sql, 2)
        if (url == null) acquire.bindNull(1) else acquire.bindString(1, url)
        if (name == null) acquire.bindNull(2) else acquire.bindString(2, name)

        val db = kind as LocalDatabase
        db.assertNotSuspendingTransaction()
        val cursor: Cursor = dbQuery(db, acquire, false)
        try {
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            // The cursor is closed and the query released back to Room in finally, so both happen
            // on the early return as well.
            cursor.close()
            acquire.release()
        }
    }

    // 插入新的下载记录
    fun insertRecord(r: TaskRecord2?) {
        // The insert runs inside its own transaction and is committed only if the adapter returns
        // without throwing.
        val db = kind as LocalDatabase
        db.assertNotSuspendingTransaction()

        db.beginTransaction()
        try {
            (primary as InsertAdapter).insert(r)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override fun onRequestFailed(windowIndex: Int, periodId: PeriodId?, error: Exception?) {
        updateState(windowIndex, periodId)
        (secondary as CreateOnboardingFlow).dispatchFailed(error)
    }

    // 映射子媒体源的周期ID，并在窗口或周期变化时重建分发器
    fun updateState(windowIndex: Int, periodId: PeriodId?) {
        val mappedId: PeriodId?
        if (periodId != null) {
            // Worked case: if the masking timeline's replaced id is A, a period with uid A is
            // rewritten to the placeholder uid, while uid B is kept; a null period stays null.
            val source = tertiary as MaskingSource
            val replacedId = source.maskingTimeline.replacedId
            val uid = periodId.uid
            mappedId = periodId.withUid(if (replacedId != null && replacedId == uid) MaskTimeline.PLACEHOLDER_UID else uid)
        } else {
            mappedId = null
        }
        // 确认外层媒体源类型
        tertiary as MaskingSource
        val dispatcher = primary as PriorityScheduler
        // A dispatcher is rebuilt only when its window or period differs from the mapped values,
        // e.g. the initial window 0 with a null period against an event for window 1; otherwise
        // the current one is reused.
        if (dispatcher.windowIndex != windowIndex || !Equality.areEqual(dispatcher.periodId, mappedId)) {
            // tertiary is cast to both MaskingSource and CompositeSource, so the object stored by
            // the constructor must be of both types.
            val eventDispatcher = (tertiary as CompositeSource).eventDispatcher
            primary = PriorityScheduler(eventDispatcher.listeners, windowIndex, mappedId)
        }
        val drmDispatcher = secondary as CreateOnboardingFlow
        if (drmDispatcher.windowIndex != windowIndex || !Equality.areEqual(drmDispatcher.periodId, mappedId)) {
            val sourceDrmDispatcher = (tertiary as CompositeSource).drmDispatcher
            secondary = CreateOnboardingFlow(sourceDrmDispatcher.listeners, windowIndex, mappedId)
        }
    }

    override fun onRequestAcquired(windowIndex: Int, periodId: PeriodId?, state: Int) {
        updateState(windowIndex, periodId)
        (secondary as CreateOnboardingFlow).dispatchAcquired(state)
    }

    // 时间未变化时返回原对象，否则生成新的加载数据
    fun adjustProgress(loadData: LoadData): LoadData {
        val startTimeMs = loadData.startTimeMs
        tertiary as MaskingSource
        val endTimeMs = loadData.endTimeMs
        tertiary as MaskingSource
        if (startTimeMs == loadData.startTimeMs && endTimeMs == loadData.endTimeMs) {
            return loadData
        }
        // The copy keeps every other field of loadData and takes only the two times from the local
        // values.
        return LoadData(
            loadData.dataType,
            loadData.trackType,
            loadData.format,
            loadData.selectionReason,
            loadData.selectionData,
            startTimeMs,
            endTimeMs
        )
    }

    override fun onFormatChanged(windowIndex: Int, periodId: PeriodId?, loadData: LoadData) {
        updateState(windowIndex, periodId)
        (primary as PriorityScheduler).dispatchFormatChanged(adjustProgress(loadData))
    }

    override fun onLoadCompleted(windowIndex: Int, periodId: PeriodId?, info: LoadInfo?, loadData: LoadData) {
        updateState(windowIndex, periodId)
        (primary as PriorityScheduler).dispatchLoadCompleted(info, adjustProgress(loadData))
    }

    // 查询特定URL和名称的下载记录
    fun findByUrlAndName(url: String?, name: String?): TaskRecord2? {
        val sql = "select * from m3u8_download_data where url = ? and name = ?"
        val acquire = BoundQuery.acquire(sql, 2)
        if (url == null) acquire.bindNull(1) else acquire.bindString(1, url)
        if (name == null) acquire.bindNull(2) else acquire.bindString(2, name)

        val db = kind as LocalDatabase
        db.assertNotSuspendingTransaction()
        val cursor: Cursor = dbQuery(db, acquire, false)
        // record stays null when no row matches, and only the first row is read even if more
        // match.
        var record: TaskRecord2? = null
        try {
            // Column positions are looked up by name once, before any row is read, so the mapping
            // below does not depend on the column order of select *.
            val idIndex = com.facebook.login.v_2.r(cursor, "id")
            val urlIndex = com.facebook.login.v_2.r(cursor, "url")
            val nameIndex = com.facebook.login.v_2.r(cursor, "name")
            val redirectUrlIndex = com.facebook.login.v_2.r(cursor, "redirectUrl")
            val totalSizeIndex = com.facebook.login.v_2.r(cursor, "totalSize")
            val downloadSizeIndex = com.facebook.login.v_2.r(cursor, "downloadSize")
            val tsSizeIndex = com.facebook.login.v_2.r(cursor, "tsSize")
            val tsCompleteSizeIndex = com.facebook.login.v_2.r(cursor, "tsCompleteSize")
            val createTimeIndex = com.facebook.login.v_2.r(cursor, "createTime")
            val durationIndex = com.facebook.login.v_2.r(cursor, "duration")
            val dirIndex = com.facebook.login.v_2.r(cursor, "dir")
            val thumbIndex = com.facebook.login.v_2.r(cursor, "thumb")

            if (cursor.moveToFirst()) {
                record = TaskRecord2().also { task ->
                    task.priority = cursor.getInt(idIndex)
                    // Nullable columns are checked with isNull so that SQL NULL becomes null
                    // rather than 0 or an empty string; the id column is read with getInt and no
                    // null check.
                    task.name = if (cursor.isNull(urlIndex)) null else cursor.getString(urlIndex)
                    task.title = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                    task.subtitle = if (cursor.isNull(redirectUrlIndex)) null else cursor.getString(redirectUrlIndex)
                    task.createTime = if (cursor.isNull(totalSizeIndex)) null else cursor.getLong(totalSizeIndex)
                    task.updateTime = if (cursor.isNull(downloadSizeIndex)) null else cursor.getLong(downloadSizeIndex)
                    task.retryCount = if (cursor.isNull(tsSizeIndex)) null else cursor.getInt(tsSizeIndex)
                    task.state = if (cursor.isNull(tsCompleteSizeIndex)) null else cursor.getInt(tsCompleteSizeIndex)
                    task.totalBytes = if (cursor.isNull(createTimeIndex)) null else cursor.getLong(createTimeIndex)
                    task.downloadedBytes = if (cursor.isNull(durationIndex)) null else cursor.getLong(durationIndex)
                    task.url = if (cursor.isNull(dirIndex)) null else cursor.getString(dirIndex)
                    task.path = if (cursor.isNull(thumbIndex)) null else cursor.getString(thumbIndex)
                }
            }
        } finally {
            cursor.close()
            acquire.release()
        }
        return record
    }

    // 通过目录查询下载记录
    fun findByDir(dir: String): TaskRecord2? {
        // dir is a non-null parameter, so it is always bound as a string and there is no NULL
        // branch here.
        val sql = "select * from m3u8_download_data where dir = ?"
        val acquire = BoundQuery.acquire(sql, 1)
        acquire.bindString(1, dir)

        val db = kind as LocalDatabase
        db.assertNotSuspendingTransaction()
        val cursor: Cursor = dbQuery(db, acquire, false)
        // Returns null when no row has this dir; when several do, only the first row the cursor
        // returns is mapped.
        var record: TaskRecord2? = null
        try {
            val idIndex = com.facebook.login.v_2.r(cursor, "id")
            val urlIndex = com.facebook.login.v_2.r(cursor, "url")
            val nameIndex = com.facebook.login.v_2.r(cursor, "name")
            val redirectUrlIndex = com.facebook.login.v_2.r(cursor, "redirectUrl")
            val totalSizeIndex = com.facebook.login.v_2.r(cursor, "totalSize")
            val downloadSizeIndex = com.facebook.login.v_2.r(cursor, "downloadSize")
            val tsSizeIndex = com.facebook.login.v_2.r(cursor, "tsSize")
            val tsCompleteSizeIndex = com.facebook.login.v_2.r(cursor, "tsCompleteSize")
            val createTimeIndex = com.facebook.login.v_2.r(cursor, "createTime")
            val durationIndex = com.facebook.login.v_2.r(cursor, "duration")
            val dirIndex = com.facebook.login.v_2.r(cursor, "dir")
            val thumbIndex = com.facebook.login.v_2.r(cursor, "thumb")
            if (cursor.moveToFirst()) {
                record = TaskRecord2().also { task ->
                    task.priority = cursor.getInt(idIndex)
                    task.name = if (cursor.isNull(urlIndex)) null else cursor.getString(urlIndex)
                    task.title = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                    task.subtitle = if (cursor.isNull(redirectUrlIndex)) null else cursor.getString(redirectUrlIndex)
                    task.createTime = if (cursor.isNull(totalSizeIndex)) null else cursor.getLong(totalSizeIndex)
                    task.updateTime = if (cursor.isNull(downloadSizeIndex)) null else cursor.getLong(downloadSizeIndex)
                    task.retryCount = if (cursor.isNull(tsSizeIndex)) null else cursor.getInt(tsSizeIndex)
                    task.state = if (cursor.isNull(tsCompleteSizeIndex)) null else cursor.getInt(tsCompleteSizeIndex)
                    task.totalBytes = if (cursor.isNull(createTimeIndex)) null else cursor.getLong(createTimeIndex)
                    task.downloadedBytes = if (cursor.isNull(durationIndex)) null else cursor.getLong(durationIndex)
                    task.url = if (cursor.isNull(dirIndex)) null else cursor.getString(dirIndex)
                    task.path = if (cursor.isNull(thumbIndex)) null else cursor.getString(thumbIndex)
                }
            }
        } finally {
            cursor.close()
            acquire.release()
        }
        return record
    }

    // 把已设置的颜色写入Bundle
    fun toBundle(): Bundle {
        // Each key is written only when its slot is non-null, so an unset color leaves the key
        // absent instead of writing 0. Slot layout: kind toolbar, primary secondary toolbar,
        // secondary navigation bar, tertiary navigation bar divider.
        val bundle = Bundle()
        val toolbarColor = kind as Int?
        if (toolbarColor != null) {
            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor)
        }
        val secondaryToolbarColor = primary as Int?
        if (secondaryToolbarColor != null) {
            bundle.putInt("android.support.customtabs.extra.SECONDARY_TOOLBAR_COLOR", secondaryToolbarColor)
        }
        val navigationBarColor = secondary as Int?
        if (navigationBarColor != null) {
            bundle.putInt("androidx.browser.customtabs.extra.NAVIGATION_BAR_COLOR", navigationBarColor)
        }
        val navigationBarDividerColor = tertiary as Int?
        if (navigationBarDividerColor != null) {
            bundle.putInt("androidx.browser.customtabs.extra.NAVIGATION_BAR_DIVIDER_COLOR", navigationBarDividerColor)
        }
        return bundle
    }

    /**
     * Same order as the other request callbacks: the DRM dispatcher in secondary is refreshed
     * before it is used.
     */
    override fun onRequestCompleted(windowIndex: Int, periodId: PeriodId?) {
        updateState(windowIndex, periodId)
        (secondary as CreateOnboardingFlow).dispatchCompleted()
    }

    override fun onLoadCanceled(windowIndex: Int, periodId: PeriodId?, info: LoadInfo?, loadData: LoadData) {
        updateState(windowIndex, periodId)
        (primary as PriorityScheduler).dispatchLoadCanceled(info, adjustProgress(loadData))
    }

    override fun onLoadError(
        windowIndex: Int,
        periodId: PeriodId?,
        info: LoadInfo?,
        loadData: LoadData,
        error: IOException?,
        wasCanceled: Boolean
    ) {
        // The error and the cancellation flag are passed through unchanged; only the load data
        // goes through adjustProgress first.
        updateState(windowIndex, periodId)
        (primary as PriorityScheduler).dispatchLoadError(info, adjustProgress(loadData), error, wasCanceled)
    }

    override fun onLoadStarted(windowIndex: Int, periodId: PeriodId?, info: LoadInfo?, loadData: LoadData) {
        updateState(windowIndex, periodId)
        (primary as PriorityScheduler).dispatchLoadStarted(info, adjustProgress(loadData))
    }
}
