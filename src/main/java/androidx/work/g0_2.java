// Static helpers the decompiled code calls under an obfuscated name: app-wide config values and small app/UI helpers.
package androidx.work;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import com.google.android.material.resources.MaterialResources;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class g0_2 {
    // Signing secret appended as "key=" to the signed request string (value not inferable)
    public static String e = "";
    // App key sent in request headers (value not inferable)
    public static String f = "";
    // Debug mode flag for the ad SDK
    public static boolean h = false;
    // Analytics id sent as "z1p8" (set by AnalyticsInitializer)
    public static String i = "";
    // Analytics id sent as "gig9" (set by AnalyticsInitializer)
    public static String j = "";
    // Ad SDK config (app id, app key, local strategy asset path); null until loaded
    public static com.facebook.f0_2 k = null;
    // Ad SDK instance; null until the SDK is initialised
    public static Object l = null;

    private g0_2() {
    }

    // Application icon for a package name, or null when not found (PackageManager.getApplicationIcon)
    public static Drawable N(String packageName) {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    // Executors.newSingleThreadExecutor
    public static ExecutorService P() {
        return Executors.newSingleThreadExecutor();
    }

    // MaterialResources.getColorStateList
    public static ColorStateList Q(Context context, TypedArray attributes, int index) {
        return MaterialResources.getColorStateList(context, attributes, index);
    }
}
