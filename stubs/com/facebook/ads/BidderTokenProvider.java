// Local stand-in for Audience Network's BidderTokenProvider (audience-network-sdk): a bidder token
// made locally, one per process.
package com.facebook.ads;

import android.content.Context;
import java.util.UUID;

public class BidderTokenProvider {
    private static final String TOKEN = UUID.randomUUID().toString();

    public static String getBidderToken(Context context) {
        return TOKEN;
    }
}
