package analytics

/** Posted on the bus (keyed by this class name) when an open ad shows; the launch stops its own ad wait. */
class OpenAdShowEvent
