package app.garbage.scan

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.SparseArray
import app.apkcache.ApkCache
import app.apkcache.ApkCacheRemover
import app.apkcache.AppInfo
import app.apkcache.CacheEntry
import app.apkcache.CacheEntry2
import app.apkcache.CacheFile
import app.apkcache.CacheRoot
import app.apkcache.ScanSnapshot
import app.apkcache.TrashGroup
import app.apkcache.TrashItem
import app.config.KvStore
import app.filter.ScanFilter
import app.work.constraints2.AppContext
import com.google.gson.Gson
import java.io.File
import java.util.Stack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * The junk scan's shared state and its storage work. The scan stages (ScanPipeline, CacheScanTask,
 * cacheCleanLoop) fill [groups] with what they find; the screen reads the groups, the user's
 * choice goes to the clean screen as [scannedPaths], [deleteFile] removes them and
 * publishScanResults prunes the kept [snapshot]. One scan runs at a time, so the state lives in
 * the companion.
 */
class GarbageManager {

    /** Residual folders: top-level folders of shared storage named like an app that is not installed. */
    suspend fun scanFiles(context: Context?, root: Any?): List<CacheEntry2> = withContext(Dispatchers.IO) {
        val installed = installedPackages(context ?: AppContext.get())
        val found = ArrayList<CacheEntry2>()
        val children = File(storageRootPath()).listFiles() ?: emptyArray()
        for (file in children) {
            if (state == ScanState.SCAN_STOP) break
            if (!file.isDirectory || !PACKAGE_NAME.matches(file.name) || file.name in installed) continue
            found.add(CacheEntry2().apply { path = file.absolutePath; size = sizeOf(file) })
        }
        found
    }

    /** The app caches, leftovers and ad folders that the rules of [scanFilter] match. */
    suspend fun loadGarbage(key: Any?, recursive: Boolean): AppCacheScan =
        scanApps(scanFilter ?: loadScanFilter().also { scanFilter = it }, recursive)

    /** The APK files of a MediaStore cursor (columns _data and _size) as an [ApkCache]. */
    suspend fun processFileCursor(cursor: Cursor?, fromDisk: Boolean): ApkCache = withContext(Dispatchers.IO) {
        val cache = ApkCache()
        cursor?.use { c ->
            val dataColumn = c.getColumnIndex(MediaStore.MediaColumns.DATA)
            while (dataColumn >= 0 && c.moveToNext()) {
                val path = c.getString(dataColumn) ?: continue
                val file = File(path)
                if (file.isFile && file.name.endsWith(".apk", true)) cache.addApkInfo(apkEntry(file))
            }
        }
        if (fromDisk && cache.totalSize == 0L) walkForApks(cache)
        cache
    }

    /** Asks MediaStore for the APK files in shared storage and reads them with [processFileCursor]. */
    suspend fun processCursor(fromDisk: Boolean): ApkCache {
        val cursor = try {
            AppContext.get().contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE),
                MediaStore.MediaColumns.DATA + " LIKE ?",
                arrayOf("%.apk"),
                null
            )
        } catch (e: Exception) {
            null
        }
        return processFileCursor(cursor, fromDisk)
    }

    companion object {
        private val INSTANCE = GarbageManager()
        private val PACKAGE_NAME =
            Regex("[a-zA-Z]+[0-9a-zA-Z_]*(\\.[a-zA-Z]+[0-9a-zA-Z_]*)*\\.[a-zA-Z]+[0-9a-zA-Z_]*(\\$[a-zA-Z]+[0-9a-zA-Z_]*)*")
        private val MEDIA_EXTENSIONS = setOf(
            "jpg", "jpeg", "png", "gif", "webp", "bmp", "mp4", "3gp", "mkv", "webm", "mov", "avi",
            "mp3", "wav", "aac", "flac", "ogg", "m4a", "pdf", "doc", "docx", "xls", "xlsx", "ppt",
            "pptx", "txt", "zip", "rar", "7z"
        )
        private val TEMP_EXTENSIONS = mapOf("log" to "LOG", "tmp" to "TEMP", "temp" to "TEMP", "bak" to "TEMP")

        /** The screen the scan reports to. */
        @JvmField
        var activity: ScanListener? = null
        /** The screen that started the current scan. */
        var owner: Any? = null
            set(value) {
                field = value
                if (value is ScanListener) activity = value
            }

        @JvmField
        var state: ScanState = ScanState.IDLE
        var scanState: ScanState
            get() = state
            set(value) { state = value }

        /** True when the last RAM clean is more than an hour old. */
        var cleanRamDue = false

        @JvmField
        var scanJob: Job? = null
        @JvmField
        var publishJob: Job? = null
        /** The running clean-and-publish job. */
        var job: Job?
            get() = publishJob
            set(value) { publishJob = value }
        /**
         * The groups found, in the order the stages added them ([groups] is this list). Clearing it
         * forgets the whole last scan, as [reset] does: also what it counted and reported.
         */
        @JvmField
        val scanResults: ArrayList<TrashGroup?> = object : ArrayList<TrashGroup?>() {
            override fun clear() {
                super.clear()
                itemsByPath.clear()
                scanned.clear()
                scannedPaths = null
                reportedSize = 0L
            }
        }

        /** False while the screen waits for an ad before showing the result. */
        var isReady = true
        /** Told when the interstitial shown on leaving has closed. */
        var insertCallback: ResultCallback? = null

        // Timings: each stage lasts at least scanIntervalMillis so its animation can be seen.
        var trashDelay = 4000L
        var scanIntervalMillis = 1500L
        var minScanMillis = 1500L
        var scanIntervalSec = 3L
        var quickAnimDurationMs = 3000L
        var scanAnimSeconds = 10L
        var scanStartNanos = 0L
        val lastNanos: Long
            get() = scanStartNanos

        val groups: ArrayList<TrashGroup?>
            get() = scanResults
        val trashGroups: ArrayList<TrashGroup?>
            get() = groups
        val garbageData: ArrayList<TrashGroup?>
            get() = groups
        val itemsByPath = HashMap<String, TrashItem>()
        private val scanned = HashSet<String>()

        var appInfoMap: HashMap<String, Any?>? = null
        var scanFilter: ScanFilter? = null
        var storageRoot: String? = null

        // What each stage found; kept in the snapshot once the scan ends.
        var apkRemover: ApkCacheRemover?
            get() = apkCacheRemover
            set(value) { apkCacheRemover = value }
        @JvmField
        var apkCacheRemover: ApkCacheRemover? = null
        var entries: MutableList<CacheEntry2>?
            get() = apkCacheRemover?.entries
            set(value) { apkCacheRemover?.entries = value }
        var apkCache: ApkCache? = null
        @JvmField
        var cacheRoot: CacheRoot? = null
        var cacheFile: CacheFile? = null
        var scanResult: AppCacheScan? = null
        var snapshot: ScanSnapshot? = null
        var lastTotalSize = 0L
        /** Size of the last app cache that could not be told apart (left out of the clean's delta). */
        var lastSize = 0L
        private var reportedSize = 0L

        // The last scan's stages, fresh enough to show again without scanning (quick scan).
        val resultOne: Any? get() = snapshot?.apkItems
        val resultTwo: Any? get() = snapshot?.cacheFile
        val resultThree: Any? get() = snapshot?.apkCache
        val resultFour: Any? get() = snapshot?.cacheRoot
        val resultFive: Any? get() = snapshot?.scanResult

        val residualItems: List<TrashItem?>
            get() = groups.filter { it?.type == 2 }.flatMap { it?.items ?: emptyList() }
        val cacheEntries: List<TrashGroup?>
            get() = groups.filter { it?.type == 1 || it?.type == 3 }

        // The clean: files deleted, by group type, then merged into fileList for pruning.
        val sparseFiles = SparseArray<ArrayList<String>>()
        val fileList = ArrayList<String>()
        val cachedMap = HashMap<String, TrashItem>()
        var fromCache = false
        var fullClean = false
        val removedList = ArrayList<String>()
        val removeAllCached = ArrayList<String>()
        /** The checked size when the clean started. */
        var initialSize = 0L
        /** The paths chosen for cleaning, read once by the clean screen. */
        var scannedPaths: List<String>? = null
            get() = field ?: if (groups.isEmpty()) null else selectedPaths()

        val handler = Handler(Looper.getMainLooper())
        /** Tells the home screen that the junk size changed. */
        val refreshRunnable = Runnable {
            KvStore.put(totalSize(), "SCAN_RESULT_SIZE")
            KvStore.put(true, "REFRESH_HOME_ROM")
        }

        /** The checked size of all groups: what the clean button would free. */
        val totalSize: Long
            get() = groups.sumOf { it?.selectedBytes ?: 0L }

        /** The checked rows, handed to the clean screen. */
        val items: List<Any?>
            get() = groups.flatMap { g -> g?.items?.filter { it?.checked == true } ?: emptyList() }

        /** Everything found, checked or not. */
        @JvmStatic
        fun totalSize(): Long = groups.sumOf { it?.totalBytes ?: 0L }

        @JvmStatic
        fun totalScannedSize(): Long = maxOf(totalSize(), apkCacheRemover?.totalSize ?: 0L)

        /** What stays after the clean: found but not checked. */
        @JvmStatic
        fun getLeftSize(): Long = maxOf(0L, totalSize() - totalSize)

        /** The screen's cache map of the user's apps, "NO_SYSTEM_APP_KEY" -> the installed user apps. */
        @JvmStatic
        fun getCache(): HashMap<String, Any?> = appInfoMap ?: createAppInfoMap().also { appInfoMap = it }

        fun createAppInfoMap(): HashMap<String, Any?> {
            val map = HashMap<String, Any?>()
            val pm = AppContext.get().packageManager
            val apps = ArrayList<AppInfo>()
            for (info in pm.getInstalledApplications(PackageManager.GET_META_DATA)) {
                if (info.flags and ApplicationInfo.FLAG_SYSTEM != 0) continue
                apps.add(AppInfo().apply {
                    packageName = info.packageName
                    itemInfo = info
                })
            }
            map["NO_SYSTEM_APP_KEY"] = apps
            return map
        }

        /** A plain file in the storage root counts as residue unless it is a media or document file. */
        fun isIgnoredName(name: String): Boolean = name.substringAfterLast('.', "").lowercase() !in MEDIA_EXTENSIONS

        /** Records that a path is counted by a group, so later stages don't count it again. */
        fun markScanned(path: String?) {
            if (!path.isNullOrEmpty()) scanned.add(path)
        }

        /** True when a folder above [path] is already counted by a group. */
        fun isScanned(path: String?): Boolean {
            if (path.isNullOrEmpty()) return false
            var parent = File(path).parent
            while (parent != null) {
                if (parent in scanned) return true
                parent = File(parent).parent
            }
            return false
        }

        /** Adds the bytes found since the last report to the screen's running total. */
        fun notifyScanProgress() {
            val found = totalScannedSize()
            val delta = found - reportedSize
            if (delta > 0) {
                reportedSize = found
                activity?.addScannedSize(delta)
            }
        }

        /** The system-cache stage: temporary and log files, and LOST.DIR, in shared storage. */
        suspend fun scanAppCaches() = cacheScanTask()

        /** The app-cache and ad-folder stage. */
        suspend fun cacheCleanLoop() = app.garbage.scan.cacheCleanLoop()

        /** The APK files in shared storage: from MediaStore, else by walking the storage. */
        suspend fun loadApkCache(fromDisk: Boolean): ApkCache = INSTANCE.processCursor(fromDisk)

        @JvmStatic
        suspend fun scanApkCache(manager: GarbageManager, fromDisk: Boolean): ApkCache =
            manager.processCursor(fromDisk).also { apkCache = it }

        /** Temporary and log files under the storage root (four levels deep) and LOST.DIR. */
        fun loadCacheFile(fromDisk: Boolean): CacheFile {
            val cache = CacheFile()
            if (!fromDisk) return cache
            val root = File(storageRootPath())
            val stack = Stack<Pair<File, Int>>()
            stack.push(root to 0)
            while (stack.isNotEmpty() && state != ScanState.SCAN_STOP) {
                val (dir, depth) = stack.pop()
                for (f in dir.listFiles() ?: continue) {
                    if (f.isDirectory) {
                        if (f.name == "LOST.DIR") {
                            cache.items?.add(cacheItem(f, "LOST"))
                        } else if (depth < 4 && !f.name.startsWith(".") && f.name != "Android") {
                            stack.push(f to depth + 1)
                        }
                    } else {
                        val kind = TEMP_EXTENSIONS[f.name.substringAfterLast('.', "").lowercase()] ?: continue
                        cache.items?.add(cacheItem(f, kind))
                    }
                }
            }
            return cache
        }

        /**
         * The junk rules: the app and ad lists that applyGarbageVersion stored from the garbage
         * configs, each "list": package -> label -> folders.
         */
        fun loadScanFilter(): ScanFilter {
            fun read(key: String): Map<String, Map<String, List<String>>> = try {
                val json = KvStore.getString(key, null)
                if (json.isNullOrEmpty()) emptyMap() else Gson().fromJson(json, GarbageListConfig::class.java).list
            } catch (e: Exception) {
                emptyMap()
            }
            return ScanFilter(read(GARBAGE_LIST_KEY + 1), read(GARBAGE_LIST_KEY + 2))
        }

        /**
         * The app-cache stage: each user app's external cache folder and the folders the rules give
         * for it; the rule folders of apps no longer installed as leftovers; and, with [withAds],
         * the ad folders.
         */
        suspend fun scanApps(filter: ScanFilter, withAds: Boolean): AppCacheScan = withContext(Dispatchers.IO) {
            val result = AppCacheScan()
            val root = storageRootPath()
            val installed = installedPackages(AppContext.get())
            val packages = LinkedHashSet<String>()
            packages.addAll(installed)
            packages.addAll(filter.appRules.keys)
            for (pkg in packages) {
                if (state == ScanState.SCAN_STOP) break
                val app = ScannedApp(pkg).apply {
                    installState = if (pkg in installed) 1 else 0
                    entryKey = pkg
                }
                val caches = ArrayList<JunkFile>()
                if (app.installState == 1) {
                    val ownCache = File(root, "Android/data/$pkg/cache")
                    if (ownCache.exists()) caches.add(junkFile(ownCache, pkg, "$pkg/cache", "cache", "APP_CACHE"))
                }
                filter.appRules[pkg]?.forEach { (label, folders) ->
                    for (relative in folders) {
                        val f = File(root, relative)
                        if (!f.exists()) continue
                        val junk = junkFile(f, pkg, "$pkg/$relative", label, "RULE_CACHE")
                        if (app.installState == 1) caches.add(junk) else app.cacheFiles.add(junk)
                    }
                }
                caches.removeAll { it.size == 0L }
                app.cacheFiles.removeAll { it.size == 0L }
                app.size = caches.sumOf { it.size } + app.cacheFiles.sumOf { it.size }
                if (app.size == 0L) continue
                app.path = (caches.firstOrNull() ?: app.cacheFiles.first()).path
                app.subPaths.addAll((caches + app.cacheFiles).map { it.path })
                result.entries.add(AppCacheEntry(app, caches))
            }
            if (withAds) {
                filter.adRules.forEach { (network, labels) ->
                    labels.forEach { (label, folders) ->
                        for (relative in folders) {
                            val f = File(root, relative)
                            if (f.exists()) {
                                val junk = junkFile(f, network, "$network/$relative", label, "AD_CACHE")
                                if (junk.size > 0) result.apkFiles?.add(junk)
                            }
                        }
                    }
                }
            }
            result
        }

        /** Deletes a cleaned path (a file or a whole folder) and records it for the publish step. */
        @JvmStatic
        fun deleteFile(path: String) {
            val file = File(path)
            if (!file.exists()) return
            val deleted = if (file.isDirectory) file.deleteRecursively() else file.delete()
            if (!deleted) return
            removedList.add(path)
            val type = itemsByPath[path]?.type ?: 0
            val bucket = sparseFiles.get(type) ?: ArrayList<String>().also { sparseFiles.put(type, it) }
            bucket.add(path)
        }

        /** Forgets the finished scan; the kept [snapshot] stays for the home screen. */
        @JvmStatic
        fun reset() {
            state = ScanState.IDLE
            activity = null
            owner = null
            groups.clear()
            itemsByPath.clear()
            scanned.clear()
            sparseFiles.clear()
            fileList.clear()
            cachedMap.clear()
            removedList.clear()
            scannedPaths = null
            reportedSize = 0L
            insertCallback = null
            isReady = true
        }

        /** The checked paths of all groups. */
        fun selectedPaths(): List<String> = groups.flatMap { g ->
            g?.items?.filter { it?.checked == true }?.flatMap { it!!.paths() } ?: emptyList()
        }

        private fun storageRootPath(): String = Environment.getExternalStorageDirectory().absolutePath

        private fun installedPackages(context: Context): Set<String> = try {
            context.packageManager.getInstalledApplications(0).map { it.packageName }.toSet()
        } catch (e: Exception) {
            emptySet()
        }

        private fun apkEntry(file: File): CacheEntry = CacheEntry().apply {
            name = file.name
            path = file.absolutePath
            size = file.length()
        }

        private fun walkForApks(cache: ApkCache) {
            val stack = Stack<File>()
            stack.push(File(storageRootPath()))
            while (stack.isNotEmpty() && state != ScanState.SCAN_STOP) {
                for (f in stack.pop().listFiles() ?: continue) {
                    if (f.isDirectory) {
                        if (!f.name.startsWith(".") && f.name != "Android") stack.push(f)
                    } else if (f.name.endsWith(".apk", true)) {
                        cache.addApkInfo(apkEntry(f))
                    }
                }
            }
        }

        private fun cacheItem(file: File, kind: String) = CacheFile.Item().apply {
            path = file.absolutePath
            size = sizeOf(file)
            lastModified = file.lastModified()
            cacheType = kind
            hashKey = file.absolutePath.hashCode().toString()
        }

        private fun junkFile(file: File, pkg: String, key: String, label: String, type: String) = JunkFile().apply {
            path = file.absolutePath
            size = sizeOf(file)
            entryKey = key
            packageName = pkg
            description = label
            cacheType = type
        }

        /** The bytes of a file, or of all files below a folder. */
        fun sizeOf(file: File): Long {
            if (file.isFile) return file.length()
            var total = 0L
            val stack = Stack<File>()
            stack.push(file)
            while (stack.isNotEmpty()) {
                for (f in stack.pop().listFiles() ?: continue) {
                    if (f.isDirectory) stack.push(f) else total += f.length()
                }
            }
            return total
        }

        /** KvStore key prefix of the stored junk rule lists (1 the app list, 2 the ad list). */
        const val GARBAGE_LIST_KEY = "GARBAGE_LIST_"
    }
}

/** Told once an interstitial has closed. */
fun interface ResultCallback {
    fun onResult(result: Any?)
}
