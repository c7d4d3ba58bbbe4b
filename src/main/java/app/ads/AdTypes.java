/*
 * Holds five shared AdRequestQueue instances, each created once with the class and reachable
 * anywhere as a static field.
 */
package app.ads;

public abstract class AdTypes {
    public static final AdRequestQueue typeA = new AdRequestQueue();
    public static final AdRequestQueue typeB = new AdRequestQueue();
    public static final AdRequestQueue typeC = new AdRequestQueue();
    public static final AdRequestQueue typeD = new AdRequestQueue();
    public static final AdRequestQueue typeE = new AdRequestQueue();
}
