/*
 * Enumerates the supported file types, each carrying the file extension that toString returns.
 */
package app.fetch;

public enum FileType {
    /**
     * A json file
     */
    JSON(".json"),

    /**
     * A zip archive
     */
    ZIP(".zip");

    public final String extension;

    FileType(String str) {
        this.extension = str;
    }

    @Override
    public final String toString() {
        return extension;
    }
}
