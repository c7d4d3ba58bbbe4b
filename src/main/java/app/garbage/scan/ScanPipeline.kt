/*
 * Runs a garbage scan as a chain of stages, each on the IO dispatcher. The stages cover leftover
 * top-level folders on shared storage, then app caches, then APK files, then the DCIM thumbnail
 * folder, then a final cache loop. Each stage stores its raw result on GarbageManager, adds a
 * TrashGroup of checked TrashItems to GarbageManager.trashGroups and registers paths through
 * markScanned. Progress is posted on the main thread, and the timed stages are padded to at least
 * scanIntervalMillis. At the end, the results are bundled into a ScanSnapshot, a refresh is
 * rescheduled, KvStore timestamps are written, and scanState becomes SCAN_COMPLETED before
 * notifyScanCompleted runs on the main thread.
 */
package app.garbage.scan

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.text.TextUtils
import app.apkcache.ApkCache
import app.apkcache.ApkCacheRemover
import app.apkcache.AppInfo
import app.apkcache.CacheEntry2
import app.apkcache.CacheRoot
import app.apkcache.ScanSnapshot
import app.apkcache.TrashGroup
import app.apkcache.TrashItem
import app.config.KvStore
import app.image.ImageUtils
import app.storage.StoragePaths
import app.util.AppSupportUtils
import app.work.constraints2.AppContext
import com.ai.king.browser.R
import java.io.File
import java.util.ArrayList
import java.util.Stack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun scanPipeline(owner: ScanListener) {

  // The start time is recorded in nanoseconds before the first dispatcher switch, so it includes
  // any wait for an IO thread.
  GarbageManager.scanStartNanos = System.nanoTime()
  withContext(Dispatchers.IO) {
   val startTime = System.currentTimeMillis()
   // The app map is built once and then reused by every later scan.
   if (GarbageManager.appInfoMap == null) {
    GarbageManager.appInfoMap = GarbageManager.createAppInfoMap()
   }

   // 扫描残留软件
   val sdCardPath: String = StoragePaths.SD_PATH

   // If the key is missing, the list is empty, so no folder name is excluded as belonging to an
   // installed app.
   var arrayList: List<AppInfo>? = GarbageManager.appInfoMap?.getOrDefault("NO_SYSTEM_APP_KEY", null) as ArrayList<AppInfo>?
   if (arrayList == null) {
    arrayList = emptyList()
   }

   val apkRemover = ApkCacheRemover()
   // Without all-files access, the remover is published as constructed, with no entries gathered
   // here.
   if (AppSupportUtils.hasAllFilesAccess()) {
    val entries = ArrayList<CacheEntry2>()
    val strList = ArrayList<String?>()
    for (appInfo in arrayList) {
     strList.add(appInfo.packageName)
    }

    // sdcard
    try {
     val scanFile = File(sdCardPath)
     if (scanFile.exists()) {
      var child = scanFile.listFiles()

      // listFiles returns null on an I/O error; the empty array keeps the loop valid.
      if (child == null) child = arrayOfNulls(0)

      for (file in child) {
       // A stop request ends the listing early, and the entries gathered so far are still
       // published.
       if (GarbageManager.scanState == ScanState.SCAN_STOP) {
        break
       }

       if (file == null) continue
       // Plain files are only considered when their name is accepted
       if (!file.isDirectory && !GarbageManager.isIgnoredName(file.name)) {
        continue
       }
       val name = file.getName()
       // The pattern needs at least two dot-separated segments that each start with a letter,
       // optionally followed by $-segments. For example, "com.example.app" matches it and
       // "Download" does not.
       val regex = "[a-zA-Z]+[0-9a-zA-Z_]*(\\.[a-zA-Z]+[0-9a-zA-Z_]*)*\\.[a-zA-Z]+[0-9a-zA-Z_]*(\\$[a-zA-Z]+[0-9a-zA-Z_]*)*"
       // Entries that fail the check against this pattern are skipped. Names equal to an installed
       // non-system package are also skipped, since they belong to a present app.
       if (!com.facebook.login.v_2.B(regex, name)) {continue
       }
       else {if (strList.contains(name)) {
        continue
       }
       }
       val path = file.absolutePath
       val sdcardFile = File(path)
       // The existence check is repeated because the entry can vanish between listing and sizing;
       // a vanished entry counts as 0.
       val size = if (sdcardFile.exists()) GarbageManager.sizeOf(sdcardFile) else 0L

       val cacheEntry = CacheEntry2()
       cacheEntry.path = (path)
       cacheEntry.size = size
       entries.add(cacheEntry)
      }
     }
    } catch (e: Exception) {
     e.message
    }

    apkRemover.entries = entries
    // The total is reset and then summed, so entries of 10 and 30 bytes give exactly 40.
    apkRemover.totalSize = 0

    for (cacheEntry2 in entries) {
     apkRemover.totalSize = (apkRemover.totalSize + cacheEntry2.size)
    }
   }
   // This replaces any remover from an earlier scan, even when nothing was found.
   GarbageManager.apkRemover = apkRemover
   withContext(Dispatchers.Main) {
    GarbageManager.notifyScanProgress()
   }

   // The group is built only when residual data is present.
   if (GarbageManager.apkRemover != null && GarbageManager.apkRemover!!.totalSize > 0) {
    val context: Context = AppContext.get()
    val brs: MutableList<TrashItem?> =
     ArrayList<TrashItem?>()
    val res = TrashGroup()
    res.title = (context.getString(R.string.garbage_data_residual))
    res.totalBytes = (if (GarbageManager.apkRemover != null) GarbageManager.apkRemover!!.totalSize else 0L)
    // Every item starts checked, so the selected bytes equal the total.
    res.selectedBytes = res.totalBytes
    res.selectable = (false) // 不可选中
    res.expanded = (true)

    if (GarbageManager.apkRemover != null) {
     val entries = if (GarbageManager.apkRemover!!.entries != null) GarbageManager.apkRemover!!.entries!! else emptyList()
     for (e in entries) {
      val p: String = e.path
      val obj: File = File(p)
      val item = TrashItem()
      item.name = (obj.getName())
      item.path = (p)
      item.checked = (true)
      // Each item's size is measured from disk again here rather than taken from the entry.
      item.size = (GarbageManager.sizeOf(obj))
      item.totalBytes = (item.size)
      item.type = (2)
      brs.add(item)
      GarbageManager.markScanned(p)
      // The path-to-item map lets later code look up an item by its path.
      GarbageManager.itemsByPath[p] = item
     }
    }
    res.items = (brs)
    res.type = (2)
    GarbageManager.trashGroups.add(res)
   }
   val timeElapsed = System.currentTimeMillis() - startTime
   // If the stage took 300 ms and the interval is 1000 ms, this waits about 700 ms more. The wait
   // is measured from the current time.
   if (timeElapsed < GarbageManager.scanIntervalMillis) {
    delay((GarbageManager.scanIntervalMillis - (System.currentTimeMillis() - startTime)).toLong())
   }
   withContext(Dispatchers.Main) {
    GarbageManager.notifyScanProgress()
   }
  }

  withContext(Dispatchers.IO) {
   GarbageManager.scanAppCaches()
  }

  withContext(Dispatchers.IO) {

   // APK文件
   val beginApkLoading = System.currentTimeMillis()
   val b = AppSupportUtils.hasAllFilesAccess()
   // Without all-files access, an empty ApkCache replaces any earlier result.
   GarbageManager.apkCache = if (b) (GarbageManager.loadApkCache(true))  else (ApkCache())
   val context = AppContext.get()
   if (GarbageManager.apkCache != null && GarbageManager.apkCache!!.totalSize > 0) {
    val apkItems = ArrayList<TrashItem>()
    val  apkCate  = TrashGroup()
    apkCate.title =(context.getString(R.string.garbage_installed_apks))
    apkCate.selectable = (false) // 不可选中
    apkCate.expanded= (true)

    val itemCount = if (GarbageManager.apkCache != null) (if (GarbageManager.apkCache!!.apkInfos != null) GarbageManager.apkCache!!.apkInfos!!.size else 0) else 0
    if (GarbageManager.apkCache != null) {
     for (info in if (GarbageManager.apkCache!!.apkInfos != null) GarbageManager.apkCache!!.apkInfos!! else emptyList()) {
      val item = TrashItem()
      item.name = (info!!.name)
      item.path = (info!!.path)
      item.checked = (true)
      item.size = (info!!.size)
      item.totalBytes = (info!!.size)
      item.type = (4)
      item.source = (info)
      apkItems.add(item)
      GarbageManager.markScanned(info!!.path)
      // Totals accumulate item by item, and selectedBytes follows them because every item is
      // checked.
      apkCate.totalBytes += info!!.size
      apkCate.selectedBytes = apkCate.totalBytes
     }
    }
    // The group is added only when it has at least one item.
    if (apkItems.size != 0) {
     apkCate.items = apkItems
     apkCate.type = 4
     GarbageManager.trashGroups.add(apkCate)
    }
   }
   val timeConsumed = System.currentTimeMillis() - beginApkLoading
   if (timeConsumed < GarbageManager.scanIntervalMillis) {
    delay((GarbageManager.scanIntervalMillis - (System.currentTimeMillis() - beginApkLoading)).toLong())
   }
   withContext(Dispatchers.Main) {
    GarbageManager.notifyScanProgress()
   }
  }

  withContext(Dispatchers.IO) {
   val cacheRoot = CacheRoot()
   if (AppSupportUtils.hasAllFilesAccess()) {
    val storageRoot = GarbageManager.storageRoot
    // The storage root is resolved only when it is empty or starts with "null" and external
    // storage is mounted. The app's external files directory is preferred, with the public storage
    // directory as the fallback.
    if ((TextUtils.isEmpty(storageRoot) || storageRoot!!.startsWith("null", false))
     && "mounted" == Environment.getExternalStorageState()) {
     val applicationContext: Context? = AppContext.application().applicationContext
     if (applicationContext != null) {
      val externalFilesDir = applicationContext.getExternalFilesDir(null)
      GarbageManager.storageRoot = (if (externalFilesDir == null || !externalFilesDir.exists())
       Environment.getExternalStorageDirectory() else externalFilesDir).toString()
     } else {
      GarbageManager.storageRoot = Environment.getExternalStorageDirectory().toString()
     }
    }
    val thumbnailPath = "${GarbageManager.storageRoot}/DCIM/.thumbnails"
    if (File(thumbnailPath).exists()) {
     val entry = CacheEntry2()
     entry.path = thumbnailPath
     val rootFile = File(thumbnailPath)
     var totalSize = 0L
     if (rootFile.exists()) {
      // Sums the sizes of all files below the folder without recursion
      val stack = Stack<File>()
      stack.add(rootFile)
      while (stack.size > 0) {
       val current = stack.pop()
       if (current.isDirectory) {
        val files = current.listFiles()
        if (files != null) {
         for (child in files) {
          stack.push(child)
         }
        }
        // Directories add nothing themselves; only the files beneath them are counted.
        continue
       }
       // A file whose length cannot be read counts as 0, so summing continues.
       val length = try {
        current.length()
       } catch (e: Throwable) {
        e.printStackTrace()
        0L
       }
       totalSize += length
      }
     }
     entry.size = totalSize
     cacheRoot.entry = entry
    }
   }
   // This is replaced even without access; the entry then stays unset and the size check below
   // reads 0.
   GarbageManager.cacheRoot = cacheRoot
   withContext(Dispatchers.Main) {
    GarbageManager.notifyScanProgress()
   }

   // The thumbnail group is built only when the folder holds a positive byte count.
   if ((GarbageManager.cacheRoot?.entry?.size ?: 0L) > 0L) {
    val context = AppContext.get()
    val thumbnailItems = ArrayList<TrashItem>()
    val thumbnailGroup = TrashGroup()
    val groupSize = GarbageManager.cacheRoot?.entry?.size ?: 0L
    thumbnailGroup.totalBytes = groupSize
    thumbnailGroup.selectedBytes = groupSize
    thumbnailGroup.title = context.getString(2131821041)
    thumbnailGroup.selectable = false // 不可选中
    thumbnailGroup.expanded = true
    val item = TrashItem()
    item.name = context.getString(2131821047)
    item.checked = true
    // The icon is stored as PNG-encoded bytes.
    item.icon = ImageUtils.toByteArray(com.bumptech.glide.c_2.z(context, 2131231888), Bitmap.CompressFormat.PNG)
    val thumbnailRoot = GarbageManager.cacheRoot
    val itemSize = thumbnailRoot?.entry?.size ?: 0L
    item.size = itemSize
    item.totalBytes = itemSize
    item.type = 7
    item.path = thumbnailRoot?.entry?.path
    thumbnailItems.add(item)
    GarbageManager.markScanned(GarbageManager.cacheRoot?.entry?.path ?: "")
    thumbnailGroup.items = thumbnailItems
    thumbnailGroup.type = 7
    GarbageManager.trashGroups.add(thumbnailGroup)
   }
  }

  withContext(Dispatchers.IO) {
   val beginApkLoading = System.currentTimeMillis()
   // This stage is padded like the others but posts no progress of its own.
   GarbageManager.cacheCleanLoop()
   val timeConsumed = System.currentTimeMillis() - beginApkLoading
   if (timeConsumed < GarbageManager.scanIntervalMillis) {
    delay((GarbageManager.scanIntervalMillis - (System.currentTimeMillis() - beginApkLoading)).toLong())
   }
  }

  // The snapshot holds references to the current GarbageManager results.
  val snapshot = ScanSnapshot(0)
  snapshot.residual  = ( (GarbageManager.residualItems))
  snapshot.apkItems  = ( (GarbageManager.apkRemover))
  snapshot.cacheItems  = ( (GarbageManager.cacheEntries))
  snapshot.apkCache = ( (GarbageManager.apkCache))
  snapshot.cacheRoot  = ( (GarbageManager.cacheRoot))
  GarbageManager.snapshot  = ( (snapshot))
  // lastTotalSize is taken before the snapshot may be cleared below.
  GarbageManager.lastTotalSize  = ( GarbageManager.totalSize())

  try {
   // 保留随机刷新
   val handler = GarbageManager.handler
   val refreshRunnable = GarbageManager.refreshRunnable
   handler.removeCallbacks(refreshRunnable)
   // Removing the pending callback first prevents two queued refreshes. The delay is 100 to 5000
   // ms in 100 ms steps; for example, a draw of 7 waits 700 ms.
   handler.postDelayed(refreshRunnable, (((1..50).random().toInt()) * 100).toLong())
  } catch (t: Throwable) {
   // A scheduling failure is only printed and does not block completion.
   t.printStackTrace()
  }
  // 设置 KV
  val trashResultAvailable = "TRASH_RESULT_AVALIABE_TIMESTAMP"
  // KvStore.put is called with the value first and the key second.
  KvStore.put(System.currentTimeMillis(), trashResultAvailable)
  // A scan that finds nothing to clean with full access also counts as the last clean time.
  if (snapshot.totalSize() == 0L) {
   if (AppSupportUtils.hasAllFilesAccess()) {
    KvStore.put(System.currentTimeMillis(), "LAST_CLEAN_TRASH_TIME")
   }
  }
  // The global snapshot is dropped when nothing is left to clean.
  if (GarbageManager.totalSize() == 0L) {
   GarbageManager.snapshot  = (null)
  }

  // The state is set before the main-thread callback, so listeners see the scan as completed.
  GarbageManager.scanState = (ScanState.SCAN_COMPLETED)
  withContext(Dispatchers.Main) {
   notifyScanCompleted()
  }
 }
