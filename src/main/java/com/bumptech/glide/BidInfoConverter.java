package com.bumptech.glide;

import com.anythink.core.api.ATAdInfo;

import app.ads.BidInfo;

/** AnyThink ad infos as the bid controllers read them. */
public final class BidInfoConverter {
    private BidInfoConverter() {
    }

    /** The ad's bid info: its eCPM as the price, of value type 1 (as c_2.c). */
    public static BidInfo toBidInfo(ATAdInfo info) {
        return c_2.c(info);
    }
}
