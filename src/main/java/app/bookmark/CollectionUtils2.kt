package app.bookmark

/** Collection helpers (one object, app.workdb.CollectionUtils2). */
typealias CollectionUtils2 = app.workdb.CollectionUtils2
