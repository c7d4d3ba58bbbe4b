// Local stand-in for the Play Install Referrer library's InstallReferrerClient
// (com.android.installreferrer:installreferrer): no Play Store. It connects at once and reports an
// organic install, as Play does for an app installed without a campaign link.
package com.android.installreferrer.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class InstallReferrerClient {
    public @interface InstallReferrerResponse {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int SERVICE_UNAVAILABLE = 1;
        int FEATURE_NOT_SUPPORTED = 2;
        int DEVELOPER_ERROR = 3;
        int PERMISSION_ERROR = 4;
    }

    public static final String ORGANIC_REFERRER = "utm_source=google-play&utm_medium=organic";

    private final Context context;
    private boolean ready;

    private InstallReferrerClient(Context context) {
        this.context = context;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(InstallReferrerStateListener listener) {
        ready = true;
        listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK);
    }

    public void endConnection() {
        ready = false;
    }

    /** The install time is the package's first install time. */
    public ReferrerDetails getInstallReferrer() {
        if (!ready) throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        long installSeconds = 0L;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            installSeconds = info.firstInstallTime / 1000L;
        } catch (PackageManager.NameNotFoundException ignored) {
            // Not installed as a package (a bare test context): no install time.
        }
        return new ReferrerDetails(ORGANIC_REFERRER, installSeconds);
    }

    public static final class Builder {
        private final Context context;

        private Builder(Context context) {
            this.context = context;
        }

        public InstallReferrerClient build() {
            if (context == null) throw new IllegalArgumentException("Please provide a valid Context.");
            return new InstallReferrerClient(context);
        }
    }
}
