/*
 * Runs the follow-up of an init step for one of two targets, chosen by kind. Kind 0 starts a bid
 * request: it checks connectivity, fills query parameters from the ad unit and bid floor, loads,
 * and arms a timeout while the bid stays pending. Any other kind reports the outcome to an
 * AdLoaderBase, and fail mirrors both paths.
 */
package app.ads

import android.content.Context
import android.net.ConnectivityManager
import app.download.Utils
import app.work.constraints2.AppContext as AppContextHolder
import java.util.Timer
import kotlin.math.ceil
import app.status.OmState as BidState

class AdTask(val target: Any, val kind: Int) : AdInitListener {

    override fun execute() {
        when (kind) {
            0 -> {
                (target as AdBidController).let { bid ->
                    bid.state = BidState.OM_PENDING

                    // A missing context or a thrown lookup counts as offline.
                    val hasNetwork = AppContextHolder.getContext()?.let { context ->
                        try {
                            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                            val activeNetwork = cm.activeNetworkInfo
                            activeNetwork != null && activeNetwork.isAvailable
                        } catch (e: Exception) {
                            e.printStackTrace()
                            false
                        }
                    } ?: false

                    if (!hasNetwork) {
                        // Offline requests fail at once with -10001, and no timer is started.
                        bid.fail(-10001, "ERROR_NO_NETWORK")
                    } else {
                        // All three parameters default to empty, so each key is always sent.
                        val queryParams = Utils.mapOfPairs(
                            "mYK3l1YT", "",
                            "B6Iz6uf0X", ""
                        )
                        queryParams["B4Sx0qKCb"] = ""

                        bid.config?.adResult?.adUnitId?.let {
                            queryParams["mYK3l1YT"] = it
                        }

                        val bidFloor = bid.bidFloor
                        if (bidFloor > 0) {
                            // The floor is scaled by 100 and rounded up, so 1.234 becomes 124,
                            // while the raw value goes out as "1.234". A floor of zero or below
                            // leaves both empty.
                            queryParams["B6Iz6uf0X"] = (ceil(bidFloor * 100).toInt()).toString()
                            queryParams["B4Sx0qKCb"] = bidFloor.toString()
                        }

                        bid.load(queryParams)

                        // The timer is armed only if load left the bid pending; any earlier timer
                        // is cancelled first, so a bid never runs two.
                        if (bid.state == BidState.OM_PENDING) {
                            bid.timeoutTimer?.cancel()
                            bid.timeoutTimer = null
                            bid.timeoutTimer = Timer()
                            bid.timeoutTimer?.schedule(
                                AdTimeoutTask(bid, 0),
                                bid.requestTimeout
                            )
                        }
                    }
                }
            }
            else -> (target as AdLoaderBase).notifyResult(true, "")
        }
    }

    /**
     * For a bid, this stops its timer before marking it failed and releasing its task with -10002
     * and the given message.
     */
    override fun fail(message: String?) {
        when (kind) {
            0 -> {
                (target as AdBidController).let {
                    it.timeoutTimer?.cancel()
                    it.timeoutTimer = null
                    it.state = BidState.OM_FAILED
                    it.listener?.releaseTask(it, it.bidInfo, -10002, message)
                }
            }
            else -> (target as AdLoaderBase).notifyResult(false, message)
        }
    }
}
