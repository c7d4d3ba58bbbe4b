package revenue

import app.ads.AdmobBannerLoader
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import pricing.ObservableBase

/** Hands an AdMob banner's paid event to its loader as the shown ad's bid info. */
class PaidEventHandler(val owner: AdmobBannerLoader, val adUnitId: String) : OnPaidEventListener {
    override fun onPaidEvent(value: AdValue) {
        owner.notifyBid(ObservableBase.fromAdValue(value, owner.adSourceId))
    }
}
