package app.ads

/** Where a network loader's SDK start stands: not begun, started, or failed. */
enum class LoadState {
    NONE,
    SUCCEED,
    FAILED
}
