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
    public ArrayList<Uri> selectedUris;
    public String title;
    public Uri uri;

    public FileChooserBuilder(Activity activity) {
        this.activity = activity;
    }

    /** Shares the one [uri]. */
    public FileChooserBuilder setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    /** Shares all of [uris] at once. */
    public FileChooserBuilder setSelectedUris(ArrayList<Uri> uris) {
        this.selectedUris = uris;
        return this;
    }

    /** The MIME type the receiving apps are picked by. */
    public FileChooserBuilder setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    /** The chooser's title; null for none. */
    public FileChooserBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /** The finished settings, read field by field when the share intent is made. */
    public FileChooserBuilder build() {
        return this;
    }
}
