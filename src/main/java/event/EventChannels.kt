package event

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

/** The app's named event channels, over LiveEventBus (a channel is keyed by the event's class name). */
object EventChannels {
    fun of(key: String): Observable<Any> = LiveEventBus.get(key)
}
