package app.session

import analytics.Analytics
import app.config.KvStore
import com.google.gson.JsonObject

/** The foreground session: its start and end marks and the session event sent when one starts or ends. */
object SessionTracker {

    /** Elapsed realtime when the app went to background; -1 while in foreground. */
    @JvmField
    var backgroundStart = -1L

    /** Elapsed realtime when the app came to foreground; -1 while in background. */
    @JvmField
    var foregroundStart = -1L

    /** Begins a new session, identified by its start time [now]; its length starts at 0. */
    @JvmStatic
    fun startSession(now: Long) {
        KvStore.put(now, "KEY_SESSION_ID")
        KvStore.put(0L, "KEY_SESSION_LENGTH")
    }

    /** Queues a session event: [type] 1 is a foreground start, 2 an end; lengths in ms. */
    @JvmStatic
    fun report(type: Int, sessionId: Long, length: Long, endTime: Long, duration: Long) {
        val event = JsonObject().apply {
            addProperty("event", if (type == 1) "session_start" else "session_end")
            addProperty("session_id", sessionId)
            addProperty("session_length", length)
            addProperty("end_time", endTime)
            addProperty("duration", duration)
        }
        Analytics.enqueue(event, null)
    }
}
