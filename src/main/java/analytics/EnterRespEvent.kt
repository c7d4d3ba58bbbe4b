package analytics

/** Posted on the bus (keyed by this class name) when the session enter call answered; the splash refreshes its weather. */
class EnterRespEvent
