/*
 * Every click helper ends in bind, which sets one OnClickListener on the view; for the
 * single-click names, it also drops taps that come closer than CLICK_INTERVAL_MS after the last
 * accepted one. The scope getters return one of two lazily created shared scopes, Main or IO,
 * while newScope, mainScope and createScope build a new scope on each call. The file and cursor
 * helpers forward to TypefaceCompatUtil and Room, and turn a null input into null or false.
 */
package util

import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.os.SystemClock
import android.view.View
import androidx.core.graphics.TypefaceCompatUtil
import androidx.room.RoomDatabase
import androidx.room.util.query as dbQuery
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.viewbinding.ViewBindings
import java.io.Closeable
import java.io.File
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob

/**
 * View lookup and click helpers, app-wide coroutine scopes and the small file helpers that screens share.
 */
object ViewUtils {
    /**
     * Example: after a tap accepted at 1000 ms, a tap at 1300 ms is dropped and one at 1500 ms
     * passes.
     */
    private const val CLICK_INTERVAL_MS = 500L

    /**
     * Both shared scopes use a SupervisorJob, so one failing child does not cancel the others, and
     * nothing here ever cancels them.
     */
    private val sharedAppScope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }
    private val sharedIoScope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }

    /** Same as ViewBindings.findChildViewById(view, id), with the arguments in the callers' order. */
    @JvmStatic
    fun findChildViewById(id: Int, view: View?): View? = if (view == null) null else ViewBindings.findChildViewById<View>(view, id)

    /**
     * Both aliases return null for a null view, like findChildViewById.
     */
    @JvmStatic
    fun findChildView(id: Int, view: View?): View? = findChildViewById(id, view)

    @JvmStatic
    fun findView(id: Int, view: View?): View? = findChildViewById(id, view)

    /**
     * Each call replaces the view's earlier listener, and last lives inside this call, so every
     * binding keeps its own timer; elapsedRealtime does not jump when the wall clock is changed.
     */
    private fun bind(view: View?, debounce: Boolean, action: (View) -> Unit) {
        if (view == null) return
        // No click yet: the first one always passes, however soon after boot it comes.
        var last = -CLICK_INTERVAL_MS
        view.setOnClickListener { v ->
            val now = SystemClock.elapsedRealtime()
            // A dropped tap leaves last unchanged, so the interval counts from the last accepted
            // tap rather than the last tap.
            if (!debounce || now - last >= CLICK_INTERVAL_MS) {
                last = now
                action(v)
            }
        }
    }

    /**
     * From here to onClick nothing is debounced, and the listener's return value is ignored.
     */
    @JvmStatic
    fun setOnClick(view: View?, listener: (View) -> Any?) = bind(view, false) { listener(it) }

    @JvmStatic
    fun setOnClick(view: View?, listener: View.OnClickListener) = bind(view, false) { listener.onClick(it) }

    @JvmStatic
    fun setClickListener(view: View?, listener: (View) -> Any?) = bind(view, false) { listener(it) }

    @JvmStatic
    fun setClickListener(view: View?, listener: View.OnClickListener) = bind(view, false) { listener.onClick(it) }

    @JvmStatic
    fun setClickAction(view: View?, action: (View) -> Any?) = bind(view, false) { action(it) }

    @JvmStatic
    fun setOnClickAction(view: View?, action: (View) -> Any?) = bind(view, false) { action(it) }

    @JvmStatic
    fun setOnClickListener(view: View?, listener: (View) -> Any?) = bind(view, false) { listener(it) }

    @JvmStatic
    fun setClickCallback(view: View?, callback: (View) -> Any?) = bind(view, false) { callback(it) }

    @JvmStatic
    fun onClick(view: View?, listener: (View) -> Any?) = bind(view, false) { listener(it) }

    /**
     * These four names drop quick repeat taps.
     */
    @JvmStatic
    fun setOnSingleClickListener(view: View?, listener: (View) -> Any?) = bind(view, true) { listener(it) }

    @JvmStatic
    fun setOnSingleClick(view: View?, listener: (View) -> Any?) = bind(view, true) { listener(it) }

    @JvmStatic
    fun onClickWithDebounce(view: View?, listener: (View) -> Any?) = bind(view, true) { listener(it) }

    @JvmStatic
    fun setSafeClickListener(view: View?, listener: (View) -> Any?) = bind(view, true) { listener(it) }

    /**
     * All four names give the same Main scope.
     */
    @JvmStatic
    fun scope(): CoroutineScope = sharedAppScope

    @JvmStatic
    fun getScope(): CoroutineScope = sharedAppScope

    @JvmStatic
    fun appScope(): CoroutineScope = sharedAppScope

    @JvmStatic
    fun applicationScope(): CoroutineScope = sharedAppScope

    /**
     * Returns a new scope on each call; the caller owns it and must cancel it, unlike ioScope.
     */
    @JvmStatic
    fun newScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmStatic
    fun ioScope(): CoroutineScope = sharedIoScope

    @JvmStatic
    fun getIoScope(): CoroutineScope = sharedIoScope

    /**
     * MainScope() also makes a new scope on each call.
     */
    @JvmStatic
    fun mainScope(): CoroutineScope = MainScope()

    @JvmStatic
    fun createScope(): CoroutineScope = MainScope()

    /** Room's DBUtil.query(db, query, maybeCopy, null). */
    @JvmStatic
    fun query(db: RoomDatabase, query: SupportSQLiteQuery, maybeCopy: Boolean): Cursor =
        dbQuery(db, query, maybeCopy, null)

    @JvmStatic
    fun getTempFile(context: Context?): File? = if (context == null) null else TypefaceCompatUtil.getTempFile(context)

    /**
     * A null stream gives false without touching the file.
     */
    @JvmStatic
    fun copyToFile(file: File, stream: InputStream?): Boolean = stream != null && TypefaceCompatUtil.copyToFile(file, stream)

    @JvmStatic
    fun copyResourceToFile(file: File, resources: Resources?, id: Int): Boolean =
        resources != null && TypefaceCompatUtil.copyToFile(file, resources, id)

    /**
     * A null closeable does nothing, and any Exception thrown by close is swallowed.
     */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
        }
    }
}

/**
 * These extensions bind without debounce.
 */
fun View.setOnClick(listener: (View) -> Any?) = ViewUtils.setOnClick(this, listener)

fun View.setClickListener(listener: (View) -> Any?) = ViewUtils.setClickListener(this, listener)

fun View.setClickAction(action: (View) -> Any?) = ViewUtils.setClickAction(this, action)

fun View.onClick(listener: (View) -> Any?) = ViewUtils.onClick(this, listener)
