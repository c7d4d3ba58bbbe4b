/*
 * Name and value pair whose version starts at 1.
 */
package app.download;

public final class VersionedRecord {
    public int version = 1;
    public String name = "";
    public String value = "";
}
