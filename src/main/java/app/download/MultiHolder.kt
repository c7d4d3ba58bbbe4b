/*
 * A multi-purpose holder: an Int kind tag plus three untyped slots that each constructor fills for
 * one role, with methods casting the slots back to what that role stored. Roles include posting
 * lifecycle events through a Handler, building an audio stage chain, returning values from a
 * shared FrameInfo, caching integers per enum key, delegating drawable transforms, encoding
 * through a class-keyed encoder map, building a SchemaSetup from suppliers and chaining report
 * tasks. complete and onFailure branch on kind, so the tag must match the slot layout.
 */
package app.download

import adapters.EntityAdapter
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import audio.AudioStage
import audio.SpeedStage
import bitmap.BitmapResources
import callbacks.CaptureCallbacks
import camera.CaptureSessionImpl
import camera.DispatchTask
import camera.RequestQueueWrapper
import capture.CaptureRequestSpec
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import encoders.EncodeFailure
import encoders.TypedEncoder
import encoding.EncoderContext
import frame.FrameInfo
import futures.ResultListener
import com.bumptech.glide.load.resource.gif.GifDrawable as AnimatedDrawable
import imaging.CaptureFailure
import inject.ValueSupplier
import location.LocationState
import lookup.LookupKey
import lookup.LookupSource
import model.ValueModel
import options.TranscodeOptions
import persistence.SchemaSetup
import pool.BitmapCache
import processing.SilenceStage
import providers.Registrar
import queries.SharedQuery
import reports.ReportController
import reports.ReportTask
import statusbar.StatusBarUtils
import resource.ResourceHolder
import settings.SettingsData
import androidx.room.RoomDatabase as LocalDatabase
import threading.Threads
import transcoding.Scheduler
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.Method
import java.util.Collections
import java.util.EnumMap
import java.util.concurrent.Executor
import java.util.function.Function

/**
 * MultiHolder类用于处理多种任务和数据的容器。
 * 它实现了多个接口以便于处理不同的功能。
 */
// 定义一个存储多个对象的容器类，并实现多个功能接口。
open class MultiHolder : ResultListener, Scheduler, Registrar, SuccessContinuation<Any?, Void?> {

    // 类型标识，区分MultiHolder的不同用途。
    @JvmField
    var kind: Int = 0

    // 使用可变类型存储对象，用于不同的类型转换和数据处理。
    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    @JvmField
    var tertiary: Any? = null

    // 绑定生命周期提供者，并创建用于分发事件的Handler。
    constructor(provider: LifecycleOwner) {
        // Handler() binds to the Looper of the constructing thread, so this constructor must run
        // on a thread that has one; postEvent later posts to that thread.
        kind = 4
        primary = LifecycleRegistry(provider)
        secondary = Handler()
    }

    /**
     * The parameter order here is tertiary, primary, secondary, kind, which is not the order of
     * the constructor below, so positional calls must be checked against it.
     */
    constructor(tertiary: Any?, primary: Any?, secondary: Any?, kind: Int) {
        this.kind = kind
        this.tertiary = tertiary
        this.primary = primary
        this.secondary = secondary
    }

    constructor(primary: Any?, secondary: Any?, tertiary: Any?, kind: Int, variant: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    constructor(argumentRange: IntRange, unbox: Array<Method>, boxMethod: Method?) {
        kind = 15
        primary = argumentRange
        secondary = unbox
        tertiary = boxMethod
    }

    constructor(database: LocalDatabase?) {
        kind = 0
        primary = database
        secondary = EntityAdapter(this, database, 10)
        tertiary = SharedQuery(this, database, 2)
    }

    /**
     * secondary and tertiary start as two empty maps keyed by LookupKey, which callers can pass as
     * the cache argument of getCachedInteger.
     */
    constructor(source: LookupSource?) {
        kind = 14
        secondary = EnumMap<LookupKey, Int?>(LookupKey::class.java)
        tertiary = EnumMap<LookupKey, Int?>(LookupKey::class.java)
        primary = source
    }

    constructor(value: ValueModel?) {
        kind = 8
        primary = FrameInfo()
        tertiary = value
    }

    constructor(context: Context?, locationManager: LocationManager?) {
        kind = 1
        tertiary = LocationState()
        primary = context
        secondary = locationManager
    }

    /**
     * Uses a fresh silence stage and speed stage.
     */
    constructor(processors: Array<AudioStage>) : this(processors, SilenceStage(), SpeedStage())

    // 在给定处理器之后追加两个处理器，组成完整的处理链。
    constructor(processors: Array<AudioStage>, silenceStage: SilenceStage, speedStage: SpeedStage) {
        // Worked case: two given processors give a four-slot chain of p0, p1, the silence stage
        // and the speed stage, and the last two are also kept in secondary and tertiary.
        kind = 5
        val chain = arrayOfNulls<AudioStage>(processors.size + 2)
        primary = chain
        System.arraycopy(processors, 0, chain, 0, processors.size)
        secondary = silenceStage
        tertiary = speedStage
        chain[processors.size] = silenceStage
        chain[processors.size + 1] = speedStage
    }

    constructor(kind: Int) {
        this.kind = kind
        // Every kind except 8 starts with empty immutable lists in primary and secondary; kind 8
        // gets a FrameInfo for setValues instead.
        if (kind != 8) {
            primary = Collections.emptyList<Any>()
            secondary = Collections.emptyList<Any>()
            return
        }
        primary = FrameInfo()
        tertiary = null
    }

    companion object {
        /**
         * Shared static slot that starts as null.
         */
        @JvmField
        var instance: MultiHolder? = null
    }

    // 转化任务的回调接口
    override fun transform(
        result: ResourceHolder?,
        config: TranscodeOptions
    ): ResourceHolder? {
        // A null result throws here. BitmapDrawable is checked first: its bitmap is wrapped with
        // the BitmapCache from primary and handed to secondary, a GIF drawable goes unchanged to
        // tertiary, and any other drawable gives null.
        val drawable = result!!.get() as Drawable?
        return when {
            drawable is BitmapDrawable -> {
                (secondary as Scheduler).transform(
                    BitmapResources.obtain(drawable.bitmap, primary as BitmapCache?), config
                )
            }

            drawable is AnimatedDrawable -> {
                (tertiary as Scheduler).transform(result, config)
            }

            else -> {
                null
            }
        }
    }

    // 通过编码器编码对象
    @Throws(IOException::class)
    fun encodeTo(obj: Any?, outputStream: ByteArrayOutputStream) {
        // A null obj writes nothing. Lookup is by exact class, so a subclass without its own entry
        // throws EncodeFailure even when its superclass has one.
        val encoders = primary as Map<*, *>?
        val outputRef = EncoderContext(outputStream, encoders, secondary as Map<*, *>?, tertiary as TypedEncoder?)
        if (obj != null) {
            val encoder = encoders!![obj.javaClass] as TypedEncoder?
                ?: throw EncodeFailure("No encoder for ${obj.javaClass}")
            encoder.encode(obj, outputRef)
        }
    }

    override fun create(): Any {
        // Each call reads all three suppliers again; the third must give a non-null Int or the
        // cast fails.
        val context = (primary as ValueSupplier).get() as Context?
        val name = (secondary as ValueSupplier).get() as String?
        val intValue = (tertiary as ValueSupplier).get() as Int
        return SchemaSetup(context, name, intValue)
    }

    // 返回保存的值，子类可以根据帧信息计算新值。
    open fun getValue(frameInfo: FrameInfo?): Any? {
        // The base version ignores frameInfo and returns the value stored at construction.
        return tertiary
    }

    // 写入帧信息并返回对应的值。
    fun setValues(
        startFrame: Float,
        endFrame: Float,
        startValue: Any?,
        endValue: Any?,
        linearProgress: Float,
        interpolatedProgress: Float,
        overallProgress: Float
    ): Any? {
        // The same FrameInfo object is overwritten on every call rather than replaced, so anything
        // holding it sees the newest values.
        val frameInfo = primary as FrameInfo
        frameInfo.startFrame = startFrame
        frameInfo.endFrame = endFrame
        frameInfo.startValue = startValue
        frameInfo.endValue = endValue
        frameInfo.linearProgress = linearProgress
        frameInfo.interpolatedProgress = interpolatedProgress
        frameInfo.overallProgress = overallProgress
        return getValue(frameInfo)
    }

    // 根据键获取缓存的整数值，不可缓存的键每次重新计算。
    fun getCachedInteger(key: LookupKey, cache: EnumMap<LookupKey, Int?>, compute: Function<LookupSource, Int?>): Int? {
        // Keys that are not cacheable bypass the map and compute every time. For cacheable keys a
        // stored null counts as a miss, so a compute that returns null runs again on every call.
        if (!key.isCacheable()) {
            return compute.apply(primary as LookupSource)
        }
        var tempSub1: Int? = cache[key]
        if (tempSub1 == null) {
            tempSub1 = compute.apply(primary as LookupSource)
            cache[key] = tempSub1
        }
        return tempSub1
    }

    // 任务结束后的处理：类型2执行回调后抛出异常，其它类型清除挂起的请求。
    fun complete() {
        when (kind) {
            2 -> {
                (primary as Runnable).run()
                tertiary as CaptureCallbacks
                throw NullPointerException()
            }

            else -> {
                (tertiary as RequestQueueWrapper).pending = null
            }
        }
    }

    // 先执行上一个分发任务，再把新的生命周期事件放到队列最前面。
    fun postEvent(event: Lifecycle.Event?) {
        // The previous task is run directly before the new one is queued, so an earlier event is
        // applied before a later one even if the Handler has not reached it yet.
        val previous = tertiary as DispatchTask?
        previous?.run()
        val dispatchTask = DispatchTask(primary as LifecycleRegistry, event)
        tertiary = dispatchTask
        (secondary as Handler).postAtFrontOfQueue(dispatchTask)
    }

    // 处理错误回调
    override fun onFailure(task: Throwable) {
        when (kind) {
            2 -> {
                if (task is CaptureFailure) {
                    secondary as StatusBarUtils
                    Threads.checkMainThread()
                    throw NullPointerException()
                }
                val handler = secondary as StatusBarUtils?
                CaptureFailure(2, "Failed to submit capture request", task)
                handler as StatusBarUtils
                Threads.checkMainThread()
                throw NullPointerException()
            }

            else -> {
                (tertiary as RequestQueueWrapper).pending = null
                // The emptiness check means clear is never called on the empty immutable lists set
                // by the kind constructor; a non-empty primary must be a mutable list of requests.
                if ((primary as List<*>).isNotEmpty()) {
                    @Suppress("UNCHECKED_CAST")
                    for (request in primary as List<CaptureRequestSpec>) {
                        // 重新提交失败前排队的请求
                        (secondary as CaptureSessionImpl).submit(request)
                    }
                    (primary as MutableList<*>).clear()
                }
            }
        }
    }

    // 任务成功回调
    override fun onSuccess(o: Any?) {
        when (kind) {
            2 -> {
                complete()
            }

            else -> {
                // Both branches run complete, which chooses its own work from kind.
                complete()
            }
        }
    }

    // 有设置数据时记录异常事件并发送报告
    override fun then(o: Any?): Task<Void?> {
        val settings = o as SettingsData?
        val task: Task<Void?>
        // Without settings the continuation finishes at once with a null result.
        if (settings == null) {
            task = Tasks.forResult(null)
        } else {
            val first: Task<*> = ReportController.logExceptionEvents((tertiary as ReportTask).controller)
            val config = tertiary as ReportTask
            val coordinator = config.controller.coordinator
            val executor = primary as Executor?
            val second: Task<*> = coordinator.sendReports(if (config.dataCollectionEnabled) secondary as String? else null, executor)
            task = Tasks.whenAll(first, second)
        }
        return task
    }
}
