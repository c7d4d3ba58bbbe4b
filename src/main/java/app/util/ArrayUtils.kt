package app.util

import android.app.ActivityManager
import android.content.Context
import android.os.Debug
import android.os.Process

/** Memory figures in MB for the RAM notifications. */
object ArrayUtils {
    private fun memoryInfo(context: Context): ActivityManager.MemoryInfo {
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        return info
    }

    /** MB of memory the device has. */
    @JvmStatic
    fun totalMemory(): Float {
        val context = app.work.constraints2.AppContext.getApplication()
        return memoryInfo(context).totalMem / (1024f * 1024f)
    }

    /** MB of memory still free. */
    @JvmStatic
    fun availableMemory(context: Context): Float = memoryInfo(context).availMem / (1024f * 1024f)

    /** MB this app's process uses (its proportional set size). */
    @JvmStatic
    fun usedMemory(context: Context): Float {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val info = am.getProcessMemoryInfo(intArrayOf(Process.myPid()))?.firstOrNull() ?: Debug.MemoryInfo()
        return info.totalPss / 1024f
    }
}
