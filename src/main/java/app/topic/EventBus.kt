package app.topic

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

/** The app's event channels (LiveEventBus), by the name the playlist jobs post with. */
object EventBus {
    /** The channel named [key] (a class name), to post an event on. */
    @JvmStatic
    fun poster(key: String): Observable<Any> = LiveEventBus.get(key)
}
