/*
 * Holds one shared Gson instance, created once when the class loads.
 */
package app.ads;

public abstract class GsonHolder {
    public static final com.google.gson.Gson gson = new com.google.gson.Gson();
}
