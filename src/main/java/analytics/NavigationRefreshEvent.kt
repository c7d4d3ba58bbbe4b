package analytics

/**
 * The navigation list changed and the home grid reloads: the same event as [ValueFlag] (false:
 * the grid reads the stored quick links again), posted on the same bus channel.
 */
typealias NavigationRefreshEvent = ValueFlag
