/*
 * Empty marker interface that gives implementers no methods to supply.
 */
package app.ads;

public interface AdCallbackMarker {
}
