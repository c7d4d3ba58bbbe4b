/*
 * Static wrappers that each pass fixed or given arguments straight to a single platform call,
 * covering image decoding, job network constraints, typefaces and camera sessions. Several of
 * these calls exist only from API 28.
 */
package app.jobs;

import android.app.job.JobInfo;
import android.graphics.ImageDecoder;
import android.graphics.Typeface;
import android.hardware.camera2.params.SessionConfiguration;
import android.net.NetworkRequest;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import android.hardware.camera2.CameraCaptureSession;

public abstract class JobApi {
    public static void setSoftwareAllocator(ImageDecoder decoder) {
        // 1 is ImageDecoder.ALLOCATOR_SOFTWARE, so decoded bitmaps are software-backed.
        decoder.setAllocator(1);
    }

    public static void setHardwareAllocator(ImageDecoder decoder) {
        // 3 is ImageDecoder.ALLOCATOR_HARDWARE.
        decoder.setAllocator(3);
    }

    public static void setDefaultMemoryPolicy(ImageDecoder decoder) {
        decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_DEFAULT);
    }

    public static void setRequiredNetwork(JobInfo.Builder builder, NetworkRequest networkRequest) {
        builder.setRequiredNetwork(networkRequest);
    }

    public static Typeface createLightTypeface() {
        // A null family means the default typeface, here at weight 300 and not italic.
        return Typeface.create(null, 300, false);
    }

    public static void doNothing() {
    }

    public static SessionConfiguration createSessionConfiguration(ArrayList arrayList, Executor executor, CameraCaptureSession.StateCallback viewModelStoreProvider) {
        // 0 is SessionConfiguration.SESSION_REGULAR, and arrayList is passed as the list of output
        // configurations.
        return new SessionConfiguration(0, arrayList, executor, viewModelStoreProvider);
    }
}
