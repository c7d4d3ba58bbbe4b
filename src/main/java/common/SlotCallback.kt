package common

import app.ads.AdDelegate
import app.ads.AdListener2
import app.ads.MultiAdSlot
import core.BannerAdDelegate

/**
 * The listener of a banner slot's network loader: each report goes to the slot as the ad
 * delegate hands it on for a multi-format slot (AdDelegate type 2).
 */
class SlotCallback(val slot: MultiAdSlot) : BannerAdDelegate, AdListener2 by AdDelegate(slot, 2)
