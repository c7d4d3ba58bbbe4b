// Local stand-in for AnyThink's AdError (TopOn/AnyThink SDK, com.anythink.sdk; not served by Maven Central): code and description of a
// failed local load.
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
