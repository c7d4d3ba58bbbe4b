// Local stand-in for XXPermissions (com.github.getActivity:XXPermissions, JitPack only): asks
// for permissions through Android's own API (the activity's ActivityResultRegistry with
// RequestMultiplePermissions; "all files access" through its settings page) and calls back with
// what was granted and what was denied.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Only permissions not yet granted are asked for, through a launcher registered under a new key
 * for each request and unregistered in its own result callback. When all files access is among the
 * missing ones, only its settings page opens. Every path ends in answer, which re-checks each
 * asked permission and reports the granted and the denied.
 */
public final class XXPermissions {
    /** Request code of the settings page that startPermissionActivity opens. */
    public static final int REQUEST_CODE = 1024 + 1;

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... names) {
        for (String name : names) {
            if (!permissions.contains(name)) permissions.add(name);
        }
        return this;
    }

    /** Asks for the permissions not yet granted, then calls back; granted ones answer at once. */
    public void request(OnPermissionCallback callback) {
        List<String> asked = new ArrayList<>(permissions);
        List<String> missing = new ArrayList<>();
        for (String p : asked) {
            if (!isGranted(context, p)) missing.add(p);
        }
        ComponentActivity activity = findActivity(context);
        if (missing.isEmpty() || activity == null) {
            // Nothing to ask, or no activity to ask from: answer from the current state.
            answer(context, activity, asked, callback);
            return;
        }
        String key = "XXPermissions#" + NEXT_KEY.incrementAndGet();
        if (missing.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
            ActivityResultLauncher<Intent> launcher = activity.getActivityResultRegistry().register(
                    key, new ActivityResultContracts.StartActivityForResult(), result -> {
                        holder[0].unregister();
                        answer(context, activity, asked, callback);
                    });
            holder[0] = launcher;
            launcher.launch(settingsIntent(activity, Manifest.permission.MANAGE_EXTERNAL_STORAGE));
            return;
        }
        ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> launcher = activity.getActivityResultRegistry().register(
                key, new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    holder[0].unregister();
                    answer(context, activity, asked, callback);
                });
        holder[0] = launcher;
        launcher.launch(missing.toArray(new String[0]));
    }

    private static void answer(Context context, Activity activity, List<String> asked,
            OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String p : asked) {
            (isGranted(context, p) ? granted : denied).add(p);
        }
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) {
            boolean never = false;
            if (activity != null) {
                for (String p : denied) {
                    // A denied permission that needs no rationale will not be asked for again.
                    if (!p.equals(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                            && !activity.shouldShowRequestPermissionRationale(p)) {
                        never = true;
                    }
                }
            }
            callback.onDenied(denied, never);
        }
    }

    public static boolean isGranted(Context context, String... names) {
        for (String p : names) {
            if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(p)) {
                // The path form: the no-argument one reads the first storage volume, and throws
                // where none is mounted.
                boolean ok = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        ? Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())
                        : context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                if (!ok) return false;
            } else if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Opens the settings page where the user can grant the permissions, for REQUEST_CODE. */
    public static void startPermissionActivity(Activity activity, List<String> names) {
        String first = names == null || names.isEmpty() ? null : names.get(0);
        activity.startActivityForResult(settingsIntent(activity, first), REQUEST_CODE);
    }

    private static Intent settingsIntent(Context context, String permission) {
        Uri pkg = Uri.fromParts("package", context.getPackageName(), null);
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, pkg);
        }
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, pkg);
    }

    private static ComponentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof ComponentActivity) return (ComponentActivity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
