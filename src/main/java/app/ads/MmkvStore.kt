/*
 * Holds a lazily created default MMKV store. init runs MMKV.initialize only once, guarded by an
 * AtomicBoolean that is reset if initialization throws so a later call can retry. getInstance uses
 * double-checked locking on a volatile field, and getString turns empty keys and failures into an
 * empty string.
 */
package app.ads

import android.text.TextUtils
import com.tencent.mmkv.MMKV
import app.work.constraints2.AppContext as ContextProvider
import java.util.concurrent.atomic.AtomicBoolean

object MmkvStore {
    @JvmField
    val initialized = AtomicBoolean(false)

    @Volatile
    @JvmField
    var instance: MMKV? = null

    fun init() {
        val context = ContextProvider.getContext() ?: return
        // compareAndSet lets only the first caller initialize, even when several threads race
        // here.
        if (initialized.compareAndSet(false, true)) {
            try {
                MMKV.initialize(context)
            } catch (_: Throwable) {
                initialized.set(false)
            }
        }
    }

    fun getInstance(): MMKV? {
        if (instance == null) {
            synchronized(MmkvStore::class.java) {
                if (instance == null) {
                    if (!initialized.get()) {
                        init()
                    }
                    instance = MMKV.defaultMMKV()
                }
            }
        }
        return instance
    }

    fun getString(key: String): String? {
        if (!TextUtils.isEmpty(key)) {
            try {
                // Missing keys decode to the empty default, and any exception, including a null
                // instance, falls through to the empty string below.
                return getInstance()!!.decodeString(key, "")
            } catch (_: Throwable) {
            }
        }
        return ""
    }
}
