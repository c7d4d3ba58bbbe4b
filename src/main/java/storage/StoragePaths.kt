package storage

/** The app's storage places and keys (one object, app.storage.StoragePaths). */
typealias StoragePaths = app.storage.StoragePaths
