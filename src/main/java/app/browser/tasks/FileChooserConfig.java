/*
 * Snapshot of a FileChooserBuilder's settings: the constructor copies each field reference once,
 * so later reassignments on the builder don't appear here, while the URI list object itself is
 * shared.
 */
package app.browser.tasks;

import android.app.Activity;
import android.net.Uri;

import java.util.ArrayList;

public final class FileChooserConfig {
    public final Activity activity;
    public final String mimeType;
    public final ArrayList selectedUris;
    public String title;
    public final Uri uri;

    public FileChooserConfig(FileChooserBuilder fileChooserBuilder) {
        this.activity = fileChooserBuilder.activity;
        this.mimeType = fileChooserBuilder.mimeType;
        this.title = fileChooserBuilder.title;
        this.uri = fileChooserBuilder.uri;
        this.selectedUris = fileChooserBuilder.selectedUris;
    }
}
