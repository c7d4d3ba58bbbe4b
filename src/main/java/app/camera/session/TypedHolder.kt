/*
 * Wraps one object in value and tags it with an integer kind, then serves many unrelated callback,
 * factory and codec interfaces, each of which casts value to the type its role expects. The
 * constructor that was used sets both fields, so a role method only works on an instance built for
 * that role. On any other instance its cast fails with a ClassCastException. The get and build
 * methods branch on kind, while the other methods assume it. The companion's findBestMatch scores
 * font candidates by weight and italic style, and both font-selection paths use it.
 */
package app.camera.session

import app.delegate.DelegatingAdapter
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.hardware.camera2.CameraAccessException
import android.media.AudioAttributes
import android.util.Log
import android.util.SparseArray
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.work.Data
import androidx.work.impl.WorkDatabase
import app.Actor
import arraypool.ByteArrayPool
import async.AdUtils
import async.Deferred
import async.Handle
import audio.AudioAttributesHolder
import audio.AudioAttrs29
import audio.AudioAttrs32
import com.android.billingclient.api.BillingResult as CreationContext
import com.android.billingclient.api.PurchasesResult as PurchasesOutcome
import app.util.QueryPurchasesParamsBuilder
import camerastate.ErrorHolder
import codec.CodecOptions
import codec.Encoder
import codec.ImageTypeParser
import collection.IndexedArrayMap
import java.util.concurrent.ConcurrentHashMap.KeySetView
import com.ai.king.browser.ui.download.viewpagerindicator.indicator.RectIndicator
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.facebook.login.v_2
import concurrent.FutureResult
import concurrent.ResultCallback
import config.ValueHolder
import crash.Holder2
import crash.Job
import crash.TaskUtils
import digest.DigestHolder
import drawables.ResourceDrawable
import executors.Scheduler2
import util.ViewUtils
import fontprovider.FontFileInfo
import fontresources.FontFamilyHolder
import fontresources.FontFileEntry
import fonts.FontsCache
import fonts.StyleExtractor
import futures.ResultHolder
import futures.ResultListener
import handles.ActorHandle
import animation.AnimationListener
import com.google.firebase.inject.Provider
import loader.ContextLoader
import loader.DelegatingLoader
import loader.Factory
import loader.Loader
import loader.LoaderRegistry
import menu.MenuCallback
import menu.MenuModel
import observers.DispatchRunnable
import app.receiver.ObserverFactory
import options.IndicatorOptions
import device.DeviceInfo
import pools.Registrar
import app.common.Supplier
import quirk.DeviceQuirk
import androidx.camera.core.internal.compat.quirk.DeviceQuirks
import quirk.ValueQuirk
import quirkset.QuirkSet
import resource.ResourceHandle
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import scheduling.ConfigValueBuilder
import scheduling.SchedulerConfig
import scheduling.SchedulingFlag
import settings.Record
import shared.SharedUtils
import support.CoreUtils
import surface.Group
import surface.ResultException
import time.Clock
import toolbar.ToolbarMenuListener
import transcode.Scheduler
import transport.EventPriority
import views.Holder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeoutException

/**
 * Multi-purpose holder whose behaviour depends on [kind]; [value] is the object each role works on.
 */
open class TypedHolder : MenuCallback, ResultListener, ResultCallback,
        AnimationListener, Provider, Factory, Encoder, Scheduler, Registrar,
    Supplier {

    /**
     * Role tag set by each constructor; get and build switch on it, and the kind-only constructor
     * uses it to choose the initial value.
     */
    @JvmField
    var kind: Int

    /**
     * The object every role method casts and works on; it is set once during construction and
     * never reassigned.
     */
    @JvmField
    val value: Any?

    constructor(builder: QueryPurchasesParamsBuilder) {
        // Stores the builder's value, not the builder itself.
        kind = CONTEXT_BILLING_QUERY_PURCHASES_BUILDER
        value = builder.value
    }

    constructor(db: WorkDatabase) {
        kind = CONTEXT_WORK_DATABASE
        value = db
    }

    /**
     * Pairs any object with any kind, and nothing checks that the two match, so a mismatch only
     * shows when a role method casts value.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    constructor(group: ViewGroup) {
        kind = CONTEXT_VIEW_GROUP_OVERLAY
        value = group.overlay
    }

    /**
     * Any kind without a case below, including an unknown number, gets an empty ArrayDeque.
     */
    constructor(kind: Int) {
        this.kind = kind
        value = when (kind) {
            6 -> DeviceQuirks.get(DeviceQuirk::class.java) as DeviceQuirk
            8 -> ConcurrentHashMap<Any, Any>()
            12 -> SparseArray<Any>()
            // ObserverFactory receives this while only kind has been assigned and value is still
            // unset.
            20 -> ObserverFactory(this, 13)
            else -> ArrayDeque<Any>()
        }
    }

    constructor(resources: Resources) {
        kind = 23
        value = resources
    }

    /**
     * The variant argument is ignored; this delegates straight to the single-argument audio
     * constructor.
     */
    constructor(attrs: AudioAttributesHolder, variant: Int) : this(attrs)

    /**
     * value becomes the quirk's own value, or null when the set holds no ValueQuirk.
     */
    constructor(quirks: QuirkSet) {
        kind = CONTEXT_CAMERA_QUIRK
        val quirk = quirks.get(ValueQuirk::class.java) as ValueQuirk?
        value = if (quirk == null) null else quirk.value
    }

    constructor(attrs: AudioAttributesHolder) {
        kind = CONTEXT_AUDIO_ATTRIBUTES_BUILDER
        val builder = AudioAttributes.Builder()
            .setContentType(attrs.contentType)
            .setFlags(attrs.flags)
            .setUsage(attrs.usage)
        // Capture policy is applied only on API 29 and above, and spatialization behaviour only on
        // 32 and above, so older devices get attributes without them.
        val sdkInt = DeviceInfo.sdkInt
        if (sdkInt >= 29) {
            AudioAttrs29.applyTo(builder, attrs.allowedCapturePolicy)
        }
        if (sdkInt >= 32) {
            AudioAttrs32.applyTo(builder, attrs.spatializationBehavior)
        }
        value = builder.build()
    }

    /**
     * A Class is stored with kind 27 through the generic constructor.
     */
    constructor(type: Class<*>) : this(type, 27)

    constructor(buffer: ByteBuffer) {
        kind = 10
        value = buffer
        // Sets big-endian order so readUnsignedInt reads the most significant byte first; the
        // buffer's position is left where the caller had it.
        buffer.order(ByteOrder.BIG_ENDIAN)
    }

    companion object {
        const val CONTEXT_WORK_DATABASE = 14
        const val CONTEXT_CAMERA_QUIRK = 5
        const val CONTEXT_VIEW_GROUP_OVERLAY = 13
        const val CONTEXT_AUDIO_ATTRIBUTES_BUILDER = 11
        const val CONTEXT_BILLING_QUERY_PURCHASES_BUILDER = 17

        private const val RC_THRESHOLD = 400
        private const val RC_THRESHOLD_BOLD = 700
        private const val RC_FLAG_BOLD = 0x1
        private const val RC_FLAG_ITALIC = 0x2

        /**
         * Picks the entry whose weight and italic style come closest to [style].
         */
        @JvmStatic
        fun findBestMatch(objs: Array<out Any?>, style: Int, pick: StyleExtractor): Any? {
            // The target weight is 400 when the bold bit is clear and 700 when it is set.
            val match = if ((style and RC_FLAG_BOLD) == 0) RC_THRESHOLD else RC_THRESHOLD_BOLD
            val match2 = (style and RC_FLAG_ITALIC) != 0
            var best: Any? = null
            var bestScore = Int.MAX_VALUE
            for (obj in objs) {
                // Weight distance counts double and an italic mismatch adds one, so weight
                // dominates. For style 1 (bold, upright, target 700), an upright 600 scores 200
                // and an italic 700 scores 1, so the italic 700 wins.
                val score = Math.abs(pick.getWeight(obj) - match) * 2 + (if (pick.isItalic(obj) == match2) 0 else 1)
                // The strict comparison keeps the earlier entry on a tie, and an empty array
                // returns null.
                if (best == null || bestScore > score) {
                    best = obj
                    bestScore = score
                }
            }
            return best
        }
    }

    final override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        val menuView = value as ActionMenuView
        var handled = false
        // The cast chain assumes S holds a ToolbarMenuListener whose toolbar is a Toolbar; any
        // other type throws ClassCastException instead of returning false.
        if (menuView.S != null) {
            val toolbar = (menuView.S as ToolbarMenuListener).toolbar as Toolbar
            if (toolbar.b0.a(item)) {
                handled = true
            }
        }
        return handled
    }

    /**
     * Forwards the mode change only when N is set; otherwise it is dropped.
     */
    final override fun onMenuModeChange(menu: MenuModel) {
        (value as ActionMenuView).N?.onMenuModeChange(menu)
    }

    final override fun transcode(resource: ResourceHandle?, options: CodecOptions?): ResourceHandle? {
        val resources = value as Resources
        // Wraps the resource in a ResourceDrawable bound to the stored Resources; a null resource
        // passes through as null, and options are not used.
        return if (resource == null) null else ResourceDrawable(resources, resource)
    }

    final override fun onHelperChanged(helper: SharedUtils) {
        val indicator = value as RectIndicator
        (indicator.indicatorOptions as IndicatorOptions).helper = helper
        // Invalidation after storing the helper makes the indicator redraw with it.
        indicator.invalidate()
    }

    /**
     * Kind 24 assembles a SchedulerConfig, and every other kind returns the component of the
     * ActorHandle in value, failing through checkNotNull when that component is null.
     */
    final override fun get(): Any {
        return when (kind) {
            24 -> {
                // The clock comes from the Supplier in value. It is fetched first but checked only
                // after all three priorities are configured.
                val clock = (value as Supplier).get() as Clock?
                val builder = ValueHolder(10)
                val defaultPriority = EventPriority.DEFAULT
                val defaultConfig = ConfigValueBuilder()
                val defaultFlags: Set<SchedulingFlag>? = Collections.emptySet()
                if (defaultFlags == null) {
                    throw NullPointerException("Null flags")
                }
                defaultConfig.flags = defaultFlags
                // DEFAULT gets a delta of 30000. HIGHEST below gets 1000, thirty times smaller,
                // and VERY_LOW gets 86400000; all three share the same maxAllowedDelay.
                defaultConfig.delta = 30000L
                defaultConfig.maxAllowedDelay = 86400000L
                val defaultValue = defaultConfig.build()
                (builder.second as MutableMap<Any?, Any?>)[defaultPriority] = defaultValue
                val highestPriority = EventPriority.HIGHEST
                val highestConfig = ConfigValueBuilder()
                val highestFlags: Set<SchedulingFlag>? = Collections.emptySet()
                if (highestFlags == null) {
                    throw NullPointerException("Null flags")
                }
                highestConfig.flags = highestFlags
                highestConfig.delta = 1000L
                highestConfig.maxAllowedDelay = 86400000L
                val highestValue = highestConfig.build()
                (builder.second as MutableMap<Any?, Any?>)[highestPriority] = highestValue
                val lowPriority = EventPriority.VERY_LOW
                val lowConfig = ConfigValueBuilder()
                val emptyFlags: Set<SchedulingFlag>? = Collections.emptySet()
                if (emptyFlags == null) {
                    throw NullPointerException("Null flags")
                }
                lowConfig.flags = emptyFlags
                lowConfig.delta = 86400000L
                lowConfig.maxAllowedDelay = 86400000L
                // VERY_LOW's empty flag set is replaced by one that requires DEVICE_IDLE, and its
                // delta equals its maxAllowedDelay.
                val flags = arrayOf(SchedulingFlag.DEVICE_IDLE)
                val lowFlags: Set<SchedulingFlag>? = Collections.unmodifiableSet(HashSet(Arrays.asList(*flags)))
                if (lowFlags == null) {
                    throw NullPointerException("Null flags")
                }
                lowConfig.flags = lowFlags
                val lowValue = lowConfig.build()
                (builder.second as MutableMap<Any?, Any?>)[lowPriority] = lowValue
                builder.first = clock
                if (clock == null) {
                    throw NullPointerException("missing required property: clock")
                }
                // Exactly three priorities are put in the map, so this throws whenever
                // EventPriority declares more than three values.
                if ((builder.second as Map<*, *>).keys.size < EventPriority.values().size) {
                    throw IllegalStateException("Not all priorities have been configured")
                }
                val configs = builder.second as Map<*, *>
                // The filled map goes to SchedulerConfig, and the builder gets a fresh map, so
                // later writes through builder do not reach configs.
                builder.second = HashMap<Any, Any>()
                val configuredClock = builder.first as Clock
                SchedulerConfig(configuredClock, configs)
            }
            else -> {
                val component = (value as ActorHandle).component
                CoreUtils.checkNotNull(component)
                component
            }
        }
    }

    /**
     * Appends to each work spec id's list in map the Data decoded from that id's WorkProgress
     * rows, querying the RoomDatabase held in value.
     */
    fun loadWorkProgress(map: IndexedArrayMap<String, ArrayList<Any?>>) {
        val keys = map.keys as KeySetView<*>
        if (keys.isEmpty()) return
        // More than 999 ids are split, which keeps each query within SQLite's default limit of 999
        // bound parameters. For example, 2500 entries become recursive calls with 999, 999 and 502
        // ids, and each call takes the query path below.
        if (map.entryCount > 999) {
            // split into batches of 999 keys
            var tmpWorkIds = IndexedArrayMap<String, ArrayList<Any?>>(999)
            val count = map.entryCount
            var index = 0
            var numWorkIds = 0
            while (index < count) {
                tmpWorkIds.put(map.keyAt(index) as String, map.valueAt(index) as ArrayList<Any?>)
                index++
                if (++numWorkIds == 999) {
                    loadWorkProgress(tmpWorkIds)
                    tmpWorkIds = IndexedArrayMap(999)
                    numWorkIds = 0
                }
            }
            if (numWorkIds > 0) {
                loadWorkProgress(tmpWorkIds)
            }
            return
        }
        val inWork = BuilderUtils.newStringBuilder("SELECT `progress`,`work_spec_id` FROM `WorkProgress` WHERE `work_spec_id` IN (")
        val size = keys.size
        // One placeholder is written per key, so the statement's argument count equals size.
        SharedUtils.appendPlaceholders(size, inWork)
        val statement = RoomSQLiteQuery.acquire(inWork.append(")").toString(), size + 0)

        // SQLite arguments are 1-based, and keys are bound in key-set iteration order, which the
        // IN clause does not depend on.
        var stmtIndex = 1
        for (workSpecId in keys as Iterable<String?>) {
            if (workSpecId == null) {
                statement.bindNull(stmtIndex)
            } else {
                statement.bindString(stmtIndex, workSpecId)
            }
            stmtIndex++
        }
        val cursor = CoreUtils.query(value as RoomDatabase, statement, false)
        try {
            val WORK_SPEC_ID = v_2.q(cursor, "work_spec_id")
            // Without a work_spec_id column nothing is added; the finally block still closes the
            // cursor.
            if (WORK_SPEC_ID == -1) {
                return
            }
            while (cursor.moveToNext()) {
                val _id = cursor.getString(WORK_SPEC_ID)
                // Rows whose id is not a key of map are skipped. Progress is column 0, and a null
                // blob becomes an empty byte array before Data.fromByteArray decodes it.
                val current = map.getOrDefault(_id, null)
                current?.add(Data.fromByteArray(if (cursor.isNull(0)) ByteArray(0) else cursor.getBlob(0)))
            }
        } finally {
            cursor.close()
        }
    }

    /**
     * Copies the InputStream into file through a 65536-byte buffer borrowed from the ByteArrayPool
     * in value. It returns true only when the copy and the close both finish without an
     * IOException.
     */
    final override fun encode(data: Any, file: File, options: CodecOptions): Boolean {
        val stream = data as InputStream
        val byteArrayPool = value as ByteArrayPool
        val buffer = byteArrayPool.get(ByteArray::class.java, 65536) as ByteArray
        var fileOutputStream: OutputStream? = null
        var success = false
        try {
            fileOutputStream = FileOutputStream(file)
            while (true) {
                val len = stream.read(buffer)
                if (len == -1) break
                fileOutputStream.write(buffer, 0, len)
            }
            // Closing inside the try makes a failed close count as a failed copy; closing again in
            // finally has no further effect on a FileOutputStream.
            fileOutputStream.close()
            success = true
        } catch (e: IOException) {
            // The IOException is swallowed here, so success stays false.
            Log.isLoggable("StreamEncoder", 3)
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close()
                } catch (e: IOException) {
                }
            }
            // The buffer goes back to the pool on every path, including failures.
            byteArrayPool.put(buffer)
        }
        return success
    }

    /**
     * Same batching and query as loadWorkProgress, but against WorkTag, and each row adds a tag
     * string to its id's list.
     */
    fun loadWorkTags(map: IndexedArrayMap<String, ArrayList<String?>>) {
        val keys = map.keys as KeySetView<*>
        if (keys.isEmpty()) return
        if (map.entryCount > 999) {
            // split into batches of 999 keys
            var tmpWorkIds = IndexedArrayMap<String, ArrayList<String?>>(999)
            val count = map.entryCount
            var index = 0
            var numWorkIds = 0
            while (index < count) {
                tmpWorkIds.put(map.keyAt(index) as String, map.valueAt(index) as ArrayList<String?>)
                index++
                if (++numWorkIds == 999) {
                    loadWorkTags(tmpWorkIds)
                    tmpWorkIds = IndexedArrayMap(999)
                    numWorkIds = 0
                }
            }
            if (numWorkIds > 0) {
                loadWorkTags(tmpWorkIds)
            }
            return
        }
        val inWork = BuilderUtils.newStringBuilder("SELECT `tag`,`work_spec_id` FROM `WorkTag` WHERE `work_spec_id` IN (")
        val size = keys.size
        SharedUtils.appendPlaceholders(size, inWork)
        val statement = RoomSQLiteQuery.acquire(inWork.append(")").toString(), size + 0)

        var _argIndex = 1
        for (workSpecId in keys as Iterable<String?>) {
            if (workSpecId == null) {
                statement.bindNull(_argIndex)
            } else {
                statement.bindString(_argIndex, workSpecId)
            }
            _argIndex++
        }
        val cursor = CoreUtils.query(value as RoomDatabase, statement, false)
        try {
            val WORK_SPEC_ID = v_2.q(cursor, "work_spec_id")
            if (WORK_SPEC_ID == -1) {
                return
            }
            while (cursor.moveToNext()) {
                val _id = cursor.getString(WORK_SPEC_ID)
                val current = map.getOrDefault(_id, null)
                // A null tag column is added to the list as a null entry, not skipped.
                current?.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
        } finally {
            cursor.close()
        }
    }

    /**
     * Picks the family entry closest to style i, creates its typeface through FontsCache.impl and
     * caches it under a key built from the resource id, file name and style. It then records the
     * family under the typeface's native handle in value, which must be the ConcurrentHashMap made
     * for kind 8.
     */
    open fun createFromFontFamily(context: Context?, e: FontFamilyHolder, resources: Resources?, i: Int): Typeface? {
        val compareInfo = ObserverFactory(this, 4)
        // Returns null when the family has no entries, since findBestMatch returns null for an
        // empty array.
        val match = findBestMatch(e.entries, i, compareInfo) as FontFileEntry? ?: return null

        val resourceId = match.resourceId
        val fileName = match.fileName
        val typeface = FontsCache.impl.createFromResourcesFontFile(context, resources, resourceId, fileName, i)
        if (typeface != null) {
            val key = FontsCache.createResourceKey(resources, resourceId, fileName, 0, i)
            FontsCache.cache.put(key, typeface)
        }
        val nativeHandle = if (typeface != null) {
            try {
                // Reads Typeface's private native_instance field by reflection. If the field is
                // missing or inaccessible, the handle falls back to 0 and nothing is recorded.
                val declaredField = Typeface::class.java.getDeclaredField("native_instance")
                declaredField.isAccessible = true
                (declaredField.get(typeface) as Number).toLong()
            } catch (e: NoSuchFieldException) {
                0L
            } catch (e: IllegalAccessException) {
                0L
            }
        } else 0L
        if (nativeHandle != 0L) {
            (value as ConcurrentHashMap<Any, Any>)[nativeHandle] = e
        }
        return typeface
    }

    final override fun attach(g: FutureResult): Any {
        val t = value as ResultHolder
        // checkState rejects a second attach, so each ResultHolder accepts a single completer. The
        // returned value is a label built from the holder's string form.
        AdUtils.checkState("The result can only set once!", t.completer == null)
        t.completer = g
        return "FutureChain[$t]"
    }

    /**
     * Returns null for an empty array. Otherwise it opens the best-matching info's uri and builds
     * a typeface from that stream, returning null on IOException.
     */
    open fun createFromFontInfos(context: Context, gs: Array<FontFileInfo>, i: Int): Typeface? {
        var ins: InputStream? = null
        if (gs.size < 1) {
            return null
        }
        val g = findBestInfo(i, gs)
        return try {
            ins = context.contentResolver.openInputStream(g.uri)
            createFromInputStream(context, ins)
        } catch (e: IOException) {
            null
        } finally {
            ViewUtils.closeQuietly(ins)
        }
    }

    /**
     * Copies the stream into a temp file because Typeface.createFromFile needs a path. A missing
     * temp file, a failed copy or a RuntimeException all give null, and finally deletes the file
     * whether creation succeeded or not.
     */
    open fun createFromInputStream(context: Context?, stream: InputStream?): Typeface? {
        val file = ViewUtils.getTempFile(context) ?: return null

        try {
            if (!ViewUtils.copyToFile(file, stream)) {
                return null
            }
            return Typeface.createFromFile(file.path)
        } catch (e: RuntimeException) {
            return null
        } finally {
            file.delete()
        }
    }

    /**
     * Takes the same temp-file route as createFromInputStream, but copies resource id i; path and
     * style are not used.
     */
    open fun createFromResourcesFontFile(context: Context?, resources: Resources?, i: Int, path: String?, style: Int): Typeface? {
        val file = ViewUtils.getTempFile(context) ?: return null

        try {
            if (!ViewUtils.copyResourceToFile(file, resources, i)) {
                return null
            }
            return Typeface.createFromFile(file.path)
        } catch (e: RuntimeException) {
            return null
        } finally {
            file.delete()
        }
    }

    /**
     * Each call yields a new DigestHolder with its own SHA-256 MessageDigest; an unavailable
     * algorithm is rethrown as an unchecked RuntimeException.
     */
    final override fun create(): Any {
        return try {
            DigestHolder(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    open fun findBestInfo(i: Int, gs: Array<FontFileInfo>): FontFileInfo {
        // The non-null cast requires a non-empty gs, which createFromFontInfos checks before
        // calling.
        return findBestMatch(gs, i, DelegatingAdapter(this)) as FontFileInfo
    }

    @Throws(IOException::class)
    fun getImageType(imageParser: ImageTypeParser): ImageType {
        val inputStream = value as InputStream
        return try {
            imageParser.parseType(inputStream)
        } finally {
            // The stream in value is reset even when parsing throws, so the next parser starts
            // again from the caller's mark.
            inputStream.reset()
        }
    }

    final override fun onSuccess(result: Any?) {
        return Unit
    }

    /**
     * A ResultException finds the attached group whose surfaces include the failed surface and
     * posts only that group's first error listener to the main-thread executor.
     */
    final override fun onFailure(e: Throwable) {
        if (e is ResultException) {
            val t = this.value as Actor
            val surface2 = e.surface
            var group: Group? = null
            for (r in t.attachState.attachedGroups()) {
                if (r.getSurfaces().contains(surface2)) {
                    group = r
                    break
                }
            }
            if (group != null) {
                val actor = this.value as Actor
                val executor = Scheduler2.mainThreadExecutor()
                val listeners = group.errorListeners
                if (!listeners.isEmpty()) {
                    val listener = listeners[0]
                    Throwable()
                    actor.debugLog("Posting surface closed")
                    executor.execute(DispatchRunnable(7, listener, group))
                }
            }
            return
        }
        // A cancellation only logs and leaves the actor's state untouched.
        if (e is CancellationException) {
            (this.value as Actor).debugLog("Unable to configure camera cancelled")
            return
        }
        // When the actor's state is 4, it is set to 4 again with an ErrorHolder wrapping e, before
        // the type-specific logging below.
        if ((this.value as Actor).state == 4) {
            (this.value as Actor).setState(4, ErrorHolder(4, e), true)
        }
        if (e is CameraAccessException) {
            (this.value as Actor).debugLog("Unable to configure camera due to " + e.message)
        } else if (e is TimeoutException) {
            val cameraId = (this.value as Actor).cameraInfo.cameraId
            SharedUtils.log(6, "Camera2CameraImpl")
        }
    }

    /**
     * The view is hidden only when it has a parent, but update(0) on the Holder in value always
     * runs.
     */
    fun dismiss(p: View) {
        if (p.parent != null) {
            p.visibility = View.GONE
        }
        (this.value as Holder).update(0)
    }

    /**
     * Both arguments must be non-null. Elements of list2 that are not Purchase objects are dropped
     * before the pair completes the deferred in value.
     */
    fun onPurchasesResult(g: CreationContext?, list2: List<*>?) {
        val it = this.value as Deferred
        val pair = PurchasesOutcome(g!!, list2!!.filterIsInstance<com.android.billingclient.api.Purchase>())
        (it as Handle).completeWith(pair)
    }

    fun handleUncaughtException(builder: Record, newThread: Thread, backgroundThread: Throwable) {
        val h = this.value as Holder2
        // Holding the Holder2 lock while the Job runs on the background worker, and waiting for
        // it, means concurrent uncaught exceptions are handled one after another. Any exception
        // from the wait is ignored.
        synchronized(h) {
            Objects.toString(backgroundThread)
            newThread.name
            Log.isLoggable("FirebaseCrashlytics", 3)
            val time = System.currentTimeMillis()
            val task = h.backgroundWorker.submit(Job(h, time, backgroundThread, newThread, builder))
            try {
                TaskUtils.awaitResult(task)
            } catch (e: Exception) {
            }
        }
    }

    fun readUnsignedInt(): Long {
        // Masking removes sign extension: the bytes FF FF FF FE read as int -2 and become
        // 4294967294.
        return (value as ByteBuffer).int.toLong() and 0xffffffffL
    }

    final override fun build(a: LoaderRegistry): Loader {
        return when (kind) {
            // Kind 20 wraps the ObserverFactory created by the kind-only constructor; every other
            // kind must hold a Context.
            20 -> DelegatingLoader(value as ObserverFactory, 1)
            else -> ContextLoader(value as Context, 2)
        }
    }

    fun skip(count: Int) {
        // Advances the position by count without reading bytes. A negative count moves it back,
        // and a resulting position below zero or past the limit makes Buffer.position throw.
        val buffer = value as ByteBuffer
        (buffer as Buffer).position(buffer.position() + count)
    }

}
