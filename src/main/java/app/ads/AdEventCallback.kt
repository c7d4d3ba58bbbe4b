package app.ads

/** The ad delegate's name for the network loaders' listener. */
typealias AdEventCallback = AdListener2
