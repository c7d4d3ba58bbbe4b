package app.work.constraints2

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The app-wide context (attached by the application, services and workers) and the small app-wide helpers its callers use.
 */
class AppContext(@JvmField val kind: Int, @JvmField val flags: Int) {
    @Volatile
    @JvmField
    var lastCheckTime = 0L
    private val mutex = Mutex()

    suspend fun runCheck(): Boolean {
        val now = now()
        val due = now - lastCheckTime >= TICK_MS
        if (due) lastCheckTime = now
        return due
    }

    suspend fun load(): Any? = mutex.withLock { runCheck() }

    companion object {
        private const val TICK_MS = 60_000L
        private val BLOCKED_DOMAINS = listOf("youtube.com", "youtu.be")

        @Volatile
        private var app: Application? = null

        @Volatile
        var lastRefreshTime = 0L
            private set

        @JvmStatic
        fun attach(context: Context) {
            val ctx = context.applicationContext ?: context
            if (ctx is Application) app = ctx
            else if (context is Application) app = context
        }

        @JvmStatic
        fun ensureInit(): Application {
            app?.let { return it }
            val current = try {
                Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application?
            } catch (e: Exception) {
                null
            }
            checkNotNull(current) { "AppContext is not attached" }
            app = current
            return current
        }

        @JvmStatic
        fun get(): Application = ensureInit()

        val context: Context
            @JvmName("contextValue") get() = ensureInit()

        @JvmStatic
        fun context(): Context = ensureInit()

        @JvmStatic
        fun getContext(): Context = ensureInit()

        @JvmStatic
        fun application(): Application = ensureInit()

        @JvmStatic
        fun getApplication(): Application = ensureInit()

        @JvmStatic
        fun getApp(): Application = ensureInit()

        @JvmStatic
        fun appContext(): Context = ensureInit()

        @JvmStatic
        fun applicationContext(): Context = ensureInit()

        @JvmStatic
        fun getAppContext(): Context = ensureInit()

        @JvmStatic
        fun current(): Context = ensureInit()

        @JvmStatic
        fun currentContext(): Context = ensureInit()

        @JvmStatic
        fun getResources(): Resources = ensureInit().resources

        @JvmStatic
        fun now(): Long = System.currentTimeMillis()

        @JvmStatic
        fun currentTime(): Long = System.currentTimeMillis()

        @JvmStatic
        fun getCurrentTime(): Long = System.currentTimeMillis()

        @JvmStatic
        fun timestamp(): Long = System.currentTimeMillis()

        @JvmStatic
        fun getTimestamp(): Long = System.currentTimeMillis()

        /**
         * A time tick: the screen and keyguard check (BBGSerivce), which starts the reminder check
         * once the phone is unlocked; DispatchRunnable kind 8 runs the same each minute where ticks
         * don't come.
         */
        @JvmStatic
        fun refresh(context: Context) {
            if (app == null) attach(context)
            lastRefreshTime = now()
            try {
                context.startService(Intent().setClassName(context, "com.ai.king.browser.notify.BBGSerivce"))
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }

        /** The periodic job: the tick's check, and the toolbar service again if it is not running. */
        @JvmStatic
        fun handleScheduledJob(context: Context) {
            refresh(context)
            if (!com.ai.king.browser.notify.service.ForegroundService.started) BookmarkActivityCompanion.start(context)
        }

        @JvmStatic
        fun isBlockedPage(pageUrl: String?): Boolean {
            if (pageUrl.isNullOrEmpty()) return false
            val url = pageUrl.lowercase()
            return BLOCKED_DOMAINS.any { url.contains(it) }
        }

        @JvmStatic
        fun launchActivity(activityClass: Class<*>) {
            val ctx = ensureInit()
            ctx.startActivity(Intent(ctx, activityClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        @JvmStatic
        fun startActivity(activityClass: Class<*>) = launchActivity(activityClass)
    }
}
