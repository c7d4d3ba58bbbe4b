/*
 * Returns early unless the ad's network is a render-show listener and its bid info is set.
 */
package app.ads

import com.openmediation.sdk.api.listener.OMAdRenderShowListener

fun renderShow(ad: AdBidController) {
    ad.let {
        val adView = it.network as? OMAdRenderShowListener ?: return
        it.bidInfo ?: return
    }
}
