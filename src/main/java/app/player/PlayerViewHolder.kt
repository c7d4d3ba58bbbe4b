package app.player

/**
 * One slot of the event component's wiring: the component that builds the object and the number
 * of the object it builds (the listener registry is slot 23).
 */
class PlayerViewHolder(@JvmField val component: Any?, @JvmField val id: Int)
