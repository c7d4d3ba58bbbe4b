package app.billing

/** The outcome a VIP result dialog shows: a purchase verified, a renewal verified, or no purchase to renew. */
enum class PurchaseState {
    BUY,
    RENEW_SUCCESS,
    RENEW_FAIL
}
