package app.clean

/** The junk list's adapter and row holders under the names the grouped adapter casts to. */
typealias GarbageAdapter = ApiClient
typealias GroupListAdapter = ApiClient
typealias GroupViewHolder = BaseTrashViewHolder
typealias ChildViewHolder = BaseTrashViewHolder
