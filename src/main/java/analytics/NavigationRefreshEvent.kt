package analytics

/** Posted on the bus (keyed by this class name) when the navigation list changed and the home grid should reload; [scroll] asks it to scroll too. */
class NavigationRefreshEvent(val scroll: Boolean)
