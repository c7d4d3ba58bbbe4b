package app.garbage.scan

/** The junk scan's state under the name the scan screen and its exit actions use. */
typealias InterstitialState = GarbageManager
