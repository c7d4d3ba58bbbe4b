// Local stand-in for InMobi's InMobiAdRequestStatus (InMobi SDK, com.inmobi.monetization:inmobi-ads-kotlin; not served by Maven Central): the message of an
// ad request's outcome.
package com.inmobi.ads;

public final class InMobiAdRequestStatus {
    private final String message;

    public InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
