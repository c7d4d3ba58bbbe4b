package app.bookmark

/** Soft-delete state of a synced row; stored by name in the deleteStatus column. */
enum class DeleteStatus {
    EXIST,
    DELETED,
}
