package app.ads

/** Why a bid lost, as reported in a bidder's loss notice. */
enum class LossReason {
    LOST_TO_HIGHER_BIDDER,
    INTERNAL
}
