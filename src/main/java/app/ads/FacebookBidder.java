/*
 * Audience Network bidder. It supplies a bidder token as its loader name and starts SDK
 * initialization with a DispatchListener tied to the task. It fills win and loss notice URLs by
 * replacing three macros: price, minimum bid to win, and loss code. buildRequest and getPrice give
 * the same text, with loss code 0; buildRequestWithExtras chooses the loss code from the
 * LossReason.
 */
package app.ads;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BidderTokenProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.common.ContextProvider;
import app.focus.DispatchListener;
import kotlin.text.StringsKt;

public final class FacebookBidder extends AdLoaderBase {
    public final String priceMacro;
    public final String minBidMacro;
    public final String lossMacro;
    public final int internalReason;
    public final int defaultReason;
    public final int lostReason;

    @Override
    @Nullable
    public final String getLoaderName() {
        Context context = ContextProvider.get();
        // The token is fetched again on each call, not cached.
        String token = BidderTokenProvider.getBidderToken(context);
        return token;
    }

    @Override
    @NotNull
    public final String buildRequest(@NotNull String url, double price) {
        String priceStr = String.valueOf(price);
        // Replacement is literal and case-sensitive (ignoreCase false). Every occurrence is
        // replaced, and a URL without the macro comes back unchanged.
        String result = StringsKt.replace(url, this.priceMacro, priceStr, false);
        String minBidStr = String.valueOf(price);
        result = StringsKt.replace(result, this.minBidMacro, minBidStr, false);

        // On this path the loss macro is always filled with 0, whatever the auction outcome.
        int lossValue = 0;
        String lossStr = String.valueOf(lossValue);
        result = StringsKt.replace(result, this.lossMacro, lossStr, false);
        return result;
    }

    @Override
    @NotNull
    public final String buildRequestWithExtras(@Nullable String baseUrl, double price, @NotNull LossReason reason) {
        String url = baseUrl;
        // A null URL gives empty text rather than a template with its macros unfilled.
        if (url == null) {
            return "";
        }

        int lossCode;
        // LOST_TO_HIGHER_BIDDER maps to 102, INTERNAL to 9 and any other reason to 2, as set in
        // the constructor. Example: price 1.5 with LOST_TO_HIGHER_BIDDER turns
        // "p=${AUCTION_PRICE}&l=${AUCTION_LOSS}" into "p=1.5&l=102".
        if (reason == LossReason.LOST_TO_HIGHER_BIDDER) {
            lossCode = this.lostReason;
        } else if (reason == LossReason.INTERNAL) {
            lossCode = this.internalReason;
        } else {
            lossCode = this.defaultReason;
        }

        String priceStr = String.valueOf(price);
        String result = StringsKt.replace(url, this.priceMacro, priceStr, false);
        String minBidStr = String.valueOf(price); // Note: using price as min bid
        result = StringsKt.replace(result, this.minBidMacro, minBidStr, false);
        String lossStr = String.valueOf(lossCode);
        result = StringsKt.replace(result, this.lossMacro, lossStr, false);
        return result;
    }

    @Override
    public final void load(@NotNull AdTask task) {
        Context context = ContextProvider.get();
        if (context != null) {
            // Without a context this does nothing. The task hears back only through
            // DispatchListener selector 2, once initialization reports.
            AudienceNetworkAds.buildInitSettings(context)
                    .withInitListener(new DispatchListener(task, 2))
                    .initialize();
        }
    }

    @Override
    @NotNull
    public final String getPrice(@NotNull String url, double price) {
        // String.valueOf(double) uses Java's format, so 2.0 becomes "2.0" and a price below 0.001
        // appears in E notation, such as "1.0E-4".
        String priceStr = String.valueOf(price);
        String result = StringsKt.replace(url, this.priceMacro, priceStr, false);
        String minBidStr = String.valueOf(price);
        result = StringsKt.replace(result, this.minBidMacro, minBidStr, false);

        int lossValue = 0;
        String lossStr = String.valueOf(lossValue);
        result = StringsKt.replace(result, this.lossMacro, lossStr, false);
        return result;
    }

    public FacebookBidder() {
        this.lossMacro = "${AUCTION_LOSS}";
        this.priceMacro = "${AUCTION_PRICE}";
        this.minBidMacro = "${MIN_BID_TO_WIN}";
        this.defaultReason = 2;
        this.internalReason = 9;
        this.lostReason = 102;
    }
}
