package storage

import android.content.Context
import android.os.Environment
import android.os.StatFs

/** Space of the shared storage, for the power-optimisation head row. */
object ArrayUtils {
    /** Bytes the storage holds in all. */
    @JvmStatic
    fun totalSpace(): Long = try {
        StatFs(Environment.getExternalStorageDirectory().path).totalBytes
    } catch (e: Exception) {
        0L
    }

    /** Bytes still free. */
    @JvmStatic
    fun availableSpace(context: Context): Long = try {
        StatFs(Environment.getExternalStorageDirectory().path).availableBytes
    } catch (e: Exception) {
        0L
    }
}
