// Local stand-in for AnyThink's ATNetworkConfirmInfo (TopOn/AnyThink SDK, com.anythink.sdk; not served by Maven Central): named by the
// download-confirm callbacks, which the stand-in ads never call (they download nothing).
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
