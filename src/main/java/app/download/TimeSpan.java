/*
 * Holds a start and an end value as public longs.
 */
package app.download;

public final class TimeSpan {
    public long startUs;

    public long endUs;

}
