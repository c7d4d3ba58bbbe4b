package analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import app.analytics.AnalyticsEvents
import app.background2.StartupTask
import app.config.KvStore
import app.work.constraints2.AppContext
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import http.HttpResult
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture

/**
 * Event reporting: named events go to Firebase Analytics, registration and launch also to AppsFlyer, and queued JSON events are flushed once reporting is enabled.
 */
object Analytics {
    private const val TAG = "Analytics"
    const val PARAM_VALUE = "value"
    const val EVENT_QUEUED = "app_event"
    const val PARAM_JSON = "json"

    @JvmField
    val lock = ByteArray(0)

    @JvmField
    @Volatile
    var enabled = false

    @JvmField
    @Volatile
    var loading = false

    /**
     * Whether register went out on this install: null until the first [reportRegister] of the process
     * reads it from the store (KEY_REGIST_REPORTED, which StartupTask 11 writes once it is sent).
     */
    @JvmField
    @Volatile
    var registReported: Boolean? = null

    @JvmField
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { r ->
        Thread(r, "analytics").apply { isDaemon = true }
    }

    @JvmField
    @Volatile
    var reportFuture: ScheduledFuture<*>? = null

    private val pending = ArrayList<String>()

    /** The callbacks of the queued events, called once the flush that sends those events is done. */
    private val pendingCallbacks = ArrayList<() -> Unit>()

    /** The app's event reporter: notification shows and taps, and the open, insert and native ad loggers. */
    @JvmField
    val helper = AnalyticsEvents()

    /** The same reporter, as the download code names it. */
    @JvmStatic
    val session: AnalyticsEvents get() = helper

    /** The same reporter, as the download receiver names it. */
    @JvmStatic
    val eventLogger: AnalyticsEvents get() = helper

    /** The same reporter, as the notification builders name it. */
    @JvmStatic
    val tracker: AnalyticsEvents get() = helper

    private fun context(): Context? = try {
        AppContext.get()
    } catch (e: Exception) {
        null
    }

    private fun firebase(name: String, params: Bundle) {
        val ctx = context() ?: return
        FirebaseAnalytics.getInstance(ctx).logEvent(name, params)
    }

    @JvmStatic
    @JvmOverloads
    fun reportEvent(name: String, value: String? = null) {
        Log.d(TAG, if (value == null) name else "$name $value")
        firebase(name, Bundle().apply { if (value != null) putString(PARAM_VALUE, value) })
    }

    @JvmStatic
    fun reportEventWithArg(name: String, value: String?) = reportEvent(name, value)

    @JvmStatic
    fun trackEventWithArg(name: String, value: String?) = reportEvent(name, value)

    @JvmStatic
    @JvmOverloads
    fun report(name: String, value: String? = null) = reportEvent(name, value)

    @JvmStatic
    @JvmOverloads
    fun logEvent(name: String, value: String? = null) = reportEvent(name, value)

    /**
     * Queues a JSON event; it is sent at once when reporting is enabled, else on the first flush
     * after. [callback] is queued with it and runs once it is sent.
     */
    @JvmStatic
    fun enqueue(event: Any?, callback: (() -> Unit)?) {
        if (event == null) return
        synchronized(lock) {
            pending.add(event.toString())
            if (callback != null) pendingCallbacks.add(callback)
        }
        tryFlush(null)
    }

    /** Sends the queued events when reporting is enabled, then calls their callbacks and [callback]. */
    @JvmStatic
    fun tryFlush(callback: (() -> Unit)?) {
        if (!enabled) return
        val callbacks = ArrayList<() -> Unit>()
        val batch = synchronized(lock) {
            val copy = ArrayList(pending)
            pending.clear()
            callbacks.addAll(pendingCallbacks)
            pendingCallbacks.clear()
            copy
        }
        for (json in batch) {
            firebase(EVENT_QUEUED, Bundle().apply { putString(PARAM_JSON, json) })
        }
        for (queued in callbacks) queued()
        callback?.invoke()
    }

    /** Hands each event of [events] to Firebase Analytics, then calls back with 200, or 503 when there is no context. */
    @JvmStatic
    fun post(events: JsonArray, callback: (HttpResult) -> Any?) {
        val ctx = context()
        if (ctx != null) {
            val firebase = FirebaseAnalytics.getInstance(ctx)
            for (event in events) {
                firebase.logEvent(EVENT_QUEUED, Bundle().apply { putString(PARAM_JSON, event.toString()) })
            }
        }
        callback(HttpResult(if (ctx != null) 200 else 503))
    }

    private fun appEvent(name: String) = JsonObject().apply {
        addProperty("event", name)
        addProperty("timestamp", AppContext.now())
    }

    /** Reports the install once; later calls, in this process or a later one, do nothing. Once sent, StartupTask 11 stores it. */
    @JvmStatic
    fun reportRegister() {
        if (registReported == null) registReported = KvStore.getBoolean("KEY_REGIST_REPORTED", false)
        if (registReported == true) return
        registReported = true
        context()?.let { AppsFlyerLib.getInstance().logEvent(it, "register", hashMapOf<String, Any>("time" to AppContext.now())) }
        enqueue(appEvent("register")) { StartupTask.TASK_11.invoke() }
    }

    /** Queues the first-start event of the install; [callback] runs once it is sent. */
    @JvmStatic
    fun onFirstStart(callback: (() -> Unit)?) = enqueue(appEvent("first_start"), callback)

    @JvmStatic
    fun reportLaunch() {
        context()?.let { AppsFlyerLib.getInstance().logEvent(it, "launch", hashMapOf<String, Any>("time" to AppContext.now())) }
        enqueue(appEvent("launch"), null)
    }
}
