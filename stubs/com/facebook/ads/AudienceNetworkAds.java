// Local stand-in for Audience Network's AudienceNetworkAds (audience-network-sdk): initialising
// succeeds locally and tells the listener on the main looper. No network.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();

        String getMessage();
    }

    public static final class InitSettingsBuilder {
        private InitListener listener;

        InitSettingsBuilder() {
        }

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            InitListener l = listener;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (l != null) {
                    l.onInitialized(new InitResult() {
                        @Override
                        public boolean isSuccess() {
                            // Always true in this stub, which cannot fail; the SDK reports false,
                            // with a message, when initialisation fails.
                            return true;
                        }

                        @Override
                        public String getMessage() {
                            return "Initialized locally";
                        }
                    });
                }
            });
        }
    }
}
