// Local stand-in for an ML Kit internal (com.google.mlkit:vision-common, shrunk name zzmu): logs
// the creation of an InputImage (format, source, size, byte count, rotation) through a zzms
// logger, to the Android log.
package com.google.android.gms.internal.mlkit_vision_common;

import android.os.SystemClock;
import android.util.Log;

public final class zzmu {
    private zzmu() {
    }

    /** startMs is the SystemClock.elapsedRealtime() at which the conversion began. */
    public static void zza(zzms logger, int imageFormat, int imageSource, long startMs, int height,
            int width, int byteCount, int rotationDegrees) {
        Log.d("MLKit", logger.libraryName + ": InputImage format=" + imageFormat + " source=" + imageSource
                + " " + width + "x" + height + " bytes=" + byteCount + " rotation=" + rotationDegrees
                + " took " + (SystemClock.elapsedRealtime() - startMs) + " ms");
    }
}
