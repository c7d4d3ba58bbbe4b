/*
 * Builds a flow that, when collected, reads every row of download_data newest first through a raw
 * Room query and maps each row to a ReaderSettings. It then emits a single list that starts with
 * FixedIntProvider(2), ends with FixedIntProvider(3), and has a DefaultViewTypeItem inserted
 * before each new day. Rows whose file type contains m3u8 also get their m3u8Task filled from a
 * second DAO. The same list is copied into vm.items before it is emitted, so the view model and
 * the collector see identical content.
 */
package app.download.ui

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as dbQuery
import com.ai.king.browser.db.BrowserDB
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.download.ReaderSettings
import app.download.FixedIntProvider

/**
 * 从数据库中加载下载数据的方法
 * 使用 Flow 返回数据流
 */
fun loadDownloadsFlow(vm: DownloadListViewModel): Flow<List<Any>> {
    return flow {
        // Cleared on every collection before the query runs, so items stays empty if the query
        // throws.
        vm.items.clear()  // 清空 ViewModel 中的旧数据

        // 从数据库中查询下载数据
        val dao = BrowserDB.instance.downloadRepository()
        val query = RoomSQLiteQuery.acquire("select * from download_data order by createTime desc", 0)
        (dao.db as RoomDatabase).assertNotSuspendingTransaction()
        val cursor = dbQuery(dao.db as RoomDatabase, query, false, null)

        // 将数据库中的下载数据转换为 ReaderSettings 对象
        val localDownloadList = try {
            // A missing column throws IllegalArgumentException; the finally block still closes the
            // cursor and releases the query.
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val taskIdIndex = getColumnIndexOrThrow(cursor, "taskId")
            val urlIndex = getColumnIndexOrThrow(cursor, "url")
            val fileNameIndex = getColumnIndexOrThrow(cursor, "fileName")
            val filePathIndex = getColumnIndexOrThrow(cursor, "filePath")
            val downloadSizeIndex = getColumnIndexOrThrow(cursor, "downloadSize")
            val totalSizeIndex = getColumnIndexOrThrow(cursor, "totalSize")
            val progressIndex = getColumnIndexOrThrow(cursor, "progress")
            val fileTypeIndex = getColumnIndexOrThrow(cursor, "fileType")
            val stateIndex = getColumnIndexOrThrow(cursor, "state")
            val speedIndex = getColumnIndexOrThrow(cursor, "speed")
            val averageSpeedIndex = getColumnIndexOrThrow(cursor, "averageSpeed")
            val createTimeIndex = getColumnIndexOrThrow(cursor, "createTime")
            val list = ArrayList<ReaderSettings>(cursor.count)  // 缓存的下载数据列表
            while (cursor.moveToNext()) {
                val e = ReaderSettings()
                e.id = cursor.getInt(idIndex)
                e.taskId = cursor.getInt(taskIdIndex)
                // Nullable text columns become empty strings, except speed and averageSpeed, which
                // stay null.
                e.url = if (cursor.isNull(urlIndex)) "" else cursor.getString(urlIndex)
                e.fileName = if (cursor.isNull(fileNameIndex)) "" else cursor.getString(fileNameIndex)
                e.filePath = if (cursor.isNull(filePathIndex)) "" else cursor.getString(filePathIndex)
                e.downloadSize = cursor.getLong(downloadSizeIndex)
                e.totalSize = cursor.getLong(totalSizeIndex)
                e.progress = cursor.getInt(progressIndex)
                e.fileType = if (cursor.isNull(fileTypeIndex)) "" else cursor.getString(fileTypeIndex)
                e.status = cursor.getInt(stateIndex)
                e.speed = if (cursor.isNull(speedIndex)) null else cursor.getString(speedIndex)
                e.averageSpeed = if (cursor.isNull(averageSpeedIndex)) null else cursor.getString(averageSpeedIndex)
                e.createTime = cursor.getLong(createTimeIndex)
                list.add(e)
            }
            list
        } finally {
            cursor.close()
            query.release()
        }

        // 添加固定的头部和尾部信息
        val newList = arrayListOf<app.download.IntProvider>()
        // Holds the day index of the last header added; 0 means no header has been added yet.
        var filterTime = 0L
        // Equals 86,400,000, which fits in an Int; dividing createTime by it gives a whole-day
        // index.
        val timeInterVal = 1000 * 60 * 60 * 24  // 每天的时间间隔

        newList.add(FixedIntProvider(2))  // 添加头部视图类型

        // 遍历下载数据并根据下载时间分组
        localDownloadList.forEach {
            // The contains check is case-sensitive, and every matching row costs one extra lookup
            // inside this loop.
            if (it.fileType.contains("m3u8")) {
                // 如果是 m3u8 类型的下载，进一步处理
                it.m3u8Task = BrowserDB.instance.getNewsDetailDao()
                    .l(it.url, it.fileName)
            }

            // For example, a createTime of 172,800,500 gives day 2, because integer division drops
            // the remainder.
            val time = it.createTime / timeInterVal  // 获取时间片段

            // 根据时间片段添加对应的分组视图
            if (filterTime == 0L || time < filterTime) {
                val item = DefaultViewTypeItem()
                // Rounds down to a multiple of timeInterVal, so day 2 gives 172,800,000.
                item.timestamp = time * timeInterVal  // 设置分组时间戳
                filterTime = time  // 更新过滤时间
                newList.add(item)
            }

            newList.add(it)  // 添加下载项
        }

        // Added even when the table is empty, so the list always holds at least the two fixed
        // entries.
        newList.add(FixedIntProvider(3))  // 添加尾部视图类型

        // 将加载的数据更新到 ViewModel 中
        vm.items.addAll(newList)

        // Emits once per collection, and the flow completes after this single list.
        emit(newList)  // 向 Flow 中发送数据
    }
}
