// Local stand-in for AnyThink's ATSDK (TopOn/AnyThink SDK, com.anythink.sdk; not served by Maven Central): init records the app id and
// key locally (the SDK context answers them); there is no SDK to start and no network.
package com.anythink.core.api;

import android.content.Context;
import com.anythink.core.common.b.p_2;

public final class ATSDK {
    private static volatile String localStrategyAssetPath;

    private ATSDK() {
    }

    public static void setLocalStrategyAssetPath(Context context, String path) {
        localStrategyAssetPath = path;
    }

    public static void init(Context context, String appId, String appKey) {
        p_2.a().a(appId, appKey);
    }
}
