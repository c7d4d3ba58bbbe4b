// Local stand-in for an ML Kit internal (com.google.mlkit:vision-common, shrunk name zzms): the
// event logger of one ML Kit library, which here writes to the Android log instead of sending.
package com.google.android.gms.internal.mlkit_vision_common;

import java.util.HashMap;
import java.util.Map;

public final class zzms {
    private static final Map<String, zzms> LOGGERS = new HashMap<>();

    final String libraryName;

    private zzms(String libraryName) {
        this.libraryName = libraryName;
    }

    /** The logger of the named library, one for each name. */
    public static synchronized zzms zzb(String libraryName) {
        zzms logger = LOGGERS.get(libraryName);
        if (logger == null) {
            logger = new zzms(libraryName);
            LOGGERS.put(libraryName, logger);
        }
        return logger;
    }
}
