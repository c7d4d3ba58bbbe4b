package app.listeners

/** An event handed to each registered listener in turn (the player's listener set calls it per listener). */
interface ListenerEvent {
    fun invoke(value: Any?)
}
