/*
 * Serializable base for the file types. Its mime type, name and path default to empty strings
 * rather than null, and size defaults to 0.
 */
package app.filetype;

import app.download.IntProvider;

import java.io.Serializable;

public abstract class FileType implements Serializable, IntProvider {
    public String mimeType = "";
    public String name = "";
    public String path = "";
    public long size;

    @Override
    public final int getValue() {
        // Always 1 and final, so no subclass can report a different value.
        return 1;
    }
}
