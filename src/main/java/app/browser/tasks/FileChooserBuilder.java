package app.browser.tasks;

import android.app.Activity;
import android.net.Uri;

import java.util.ArrayList;

public final class FileChooserBuilder {
    public final Activity activity;
    /**
     * Any MIME type is the default. The other fields stay null until set.
     */
    public String mimeType = "*/*";
    public ArrayList selectedUris;
    public String title;
    public Uri uri;

    public FileChooserBuilder(Activity activity) {
        this.activity = activity;
    }
}
