package app.ads

/** Sends a bid's win or loss notice: a GET of the notice URL (or the unit's own), fire and forget. */
object ScanState {
    @JvmStatic
    fun dispatch(url: String?) = BeaconSender.fireGet(url)
}
