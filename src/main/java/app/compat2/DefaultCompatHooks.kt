/*
 * Supplies open hooks with inert defaults: feature checks that report almost nothing supported, an
 * empty sequence, pass-through wrappers for text input objects, and empty callbacks. A subclass
 * overrides only what it changes. The only hooks that do real work read the platform codec list.
 * The companion adds extension helpers that push lifecycle events into an activity's
 * LifecycleRegistry and attach the androidx ReportFragment. It also builds a one-segment Path and
 * a backticked trigger name.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.compat2

import android.app.Activity
import android.graphics.Path
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Build
import android.text.InputFilter
import android.text.method.KeyListener
import android.text.method.TransformationMethod
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ReportFragment
import java.util.NoSuchElementException

/**
 * Default no-op implementation of the three interfaces. Subclasses override only the hooks they
 * need.
 */
// The R8-merged media3 interfaces it implemented (private MediaCodecUtil codec-list and decoder-policy interfaces) are
// library internals no served version exposes: taken out; the hooks stay as open members.
open class DefaultCompatHooks {
    // The constructor arguments are not used.
    constructor(kind: Int, payload: Any?)

    constructor(kind: Int)

    constructor() : this(16, null)

    open val isSupported: Boolean
        get() = false

    open fun secureDecodersExplicit(): Boolean = false

    /**
     * True only when name is exactly "secure-playback" and mimeType is exactly "video/avc".
     * Capabilities are ignored, and a null name or type fails the equality, so ("secure-playback",
     * "video/hevc") gives false.
     */
    open fun supportsFeature(
        name: String?,
        mimeType: String?,
        capabilities: MediaCodecInfo.CodecCapabilities?
    ): Boolean =
        "secure-playback" == name && "video/avc" == mimeType

    open fun requiresFeature(
        name: String?,
        capabilities: MediaCodecInfo.CodecCapabilities?
    ): Boolean =
        false

    open fun getCodecCount(): Int =
        MediaCodecList.getCodecCount()

    /**
     * Delegates to the platform list, so index should lie in 0 until getCodecCount().
     */
    open fun getCodecInfoAt(index: Int): MediaCodecInfo? =
        MediaCodecList.getCodecInfoAt(index)

    /**
     * Because next() returns false and both accessors throw NoSuchElementException, the default
     * behaves as an empty sequence: callers must check next() before reading.
     */
    open fun next(): Boolean =
        false

    open fun getFirstLong(): Long =
        throw NoSuchElementException()

    open fun getLastLong(): Long =
        throw NoSuchElementException()

    open fun onInit() {}

    /**
     * For types 6, 7 and 8 the payload must be null or a Throwable, or the cast throws
     * ClassCastException. Every other type accepts any payload and does nothing.
     */
    open fun onFailure(type: Int, payload: Any?) {
        when (type) {
            6, 7, 8 -> payload as Throwable?
        }
    }

    open fun onWindowFocus(hasFocus: Boolean) {}
    /**
     * This and each wrap or apply hook below return their argument unchanged, null included.
     */
    open fun wrapTransformationMethod(method: TransformationMethod?): TransformationMethod? = method
    open fun wrapInputConnection(connection: InputConnection?, info: EditorInfo?): InputConnection? = connection
    open fun reset() {}
    open fun setCompatMode(compat: Boolean) {}
    open fun applyInputFilters(filters: Array<InputFilter>?): Array<InputFilter>? = filters
    open fun onCleared() {}
    open fun applyKeyListener(keyListener: KeyListener?): KeyListener? = keyListener

    companion object {

        @JvmStatic
        fun Activity.dispatchLifecycleEvent(event: Lifecycle.Event) {
            // Does nothing unless the activity is a LifecycleOwner whose lifecycle is a
            // LifecycleRegistry; other Lifecycle implementations are left untouched.
            if (this is LifecycleOwner) {
                val lifecycle = lifecycle
                if (lifecycle is LifecycleRegistry) {
                    lifecycle.handleLifecycleEvent(event)
                }
            }
        }

        @JvmStatic
        fun Activity.installLifecycleDispatcher() {
            // The callbacks are registered only on API 29 and above, while the fragment below is
            // added on every API level.
            if (Build.VERSION.SDK_INT >= 29) {
                registerActivityLifecycleCallbacks(ReportFragment.LifecycleCallbacks())
            }
            val manager = fragmentManager
            val fragment = manager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag")
            // executePendingTransactions runs the add at once, so a repeat call finds the tag and
            // does not add a second ReportFragment.
            if (fragment == null) {
                manager.beginTransaction()
                    .add(ReportFragment(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit()
                manager.executePendingTransactions()
            }
        }

        @JvmStatic
        fun createLinePath(x1: Float, y1: Float, x2: Float, y2: Float): Path =
            Path().apply {
                moveTo(x1, y1)
                lineTo(x2, y2)
            }

        @JvmStatic
        fun createTriggerName(tableName: String, triggerType: String): String {
            // The backticks quote the whole name as an SQL identifier, so ("users", "INSERT")
            // gives room_table_modification_trigger_users_INSERT wrapped in backticks.
            val sd = '`'
            return "${sd}room_table_modification_trigger_${tableName}_${triggerType}$sd"
        }
    }
}
