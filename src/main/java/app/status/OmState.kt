package app.status

/** Where an ad request stands: not started, waiting on its network, loaded, or failed. */
enum class OmState {
    OM_NONE,
    OM_PENDING,
    OM_SUCCESS,
    OM_FAILED
}
