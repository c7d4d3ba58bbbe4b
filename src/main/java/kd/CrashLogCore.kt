package kd

import java.util.ArrayDeque
import java.util.concurrent.Executors

/** The crash log of this run: [d] is when it started (wall-clock ms), [g] keeps the lines. */
class CrashLogCore @JvmOverloads constructor(
    @JvmField val d: Long = System.currentTimeMillis(),
    @JvmField val g: CrashLogController = CrashLogController()
)

/** Keeps the newest log lines, each with its time since the start; writes run on worker [e]. */
class CrashLogController(@JvmField val e: CrashLogWorker = CrashLogWorker()) {
    private val lines = ArrayDeque<String>()

    fun writeToLog(offsetMillis: Long, message: String) {
        synchronized(lines) {
            if (lines.size == MAX_LINES) lines.removeFirst()
            lines.addLast("$offsetMillis $message")
        }
    }

    fun logLines(): List<String> = synchronized(lines) { ArrayList(lines) }

    private companion object {
        const val MAX_LINES = 64
    }
}

/** Runs log writes one after another on a background thread. */
class CrashLogWorker {
    private val executor = Executors.newSingleThreadExecutor()

    fun j(runnable: Runnable) {
        executor.execute(runnable)
    }
}
