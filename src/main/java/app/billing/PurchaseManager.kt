package app.billing

/** Purchase bookkeeping for this process: [retryCount] counts the server checks of the VIP flag. */
object PurchaseManager {
    @Volatile
    var retryCount = 0
}
