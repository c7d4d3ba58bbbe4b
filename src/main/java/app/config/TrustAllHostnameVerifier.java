/*
 * Implements HostnameVerifier by passing every check to the default verifier from
 * HttpsURLConnection. The mode only picks a switch branch, and both branches return the default
 * verifier's answer for the same hostname and session.
 */
package app.config;

import java.util.ArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import app.network.ApiConfig;
import http.HttpClient;

public final class TrustAllHostnameVerifier implements HostnameVerifier {
    /**
     * Any value other than 0 takes the default branch; either way the verification result is the
     * same.
     */
    public final int mode;

    public TrustAllHostnameVerifier(int mode) {
        this.mode = mode;
    }

    // Host names are checked by the platform's default verifier.
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        switch (this.mode) {
            case 0:
                ArrayList list = MediaUtils.streamExtensions;
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            default:
                HttpClient httpClient = ApiConfig.httpClient;
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
