package adevents

import adconfig.AdConfig

/** Hears one ad request's network events: bid, load, failure, impression, reward and close. */
interface AdEventListener {
    fun onBidInfo(info: AdConfig)

    fun onLoaded(info: AdConfig)

    fun onLoadFailed()

    fun onAdImpression()

    fun onAdReward()

    fun onAdClose()
}
