/*
 * External storage root path with a trailing slash, computed once at class load.
 */
package app.garbage.scan;

import android.os.Environment;

public abstract class StoragePaths {
    public static final String rootPath = Environment.getExternalStorageDirectory().getPath() + "/";
}
