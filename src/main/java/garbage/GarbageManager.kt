package garbage

/** The junk scan's state, under the package the clean screen imports it from. */
typealias GarbageManager = app.garbage.scan.GarbageManager
