/*
 * Serializable class with an empty body: no fields or methods.
 */
package analytics;

import java.io.Serializable;

public final class PurchaseRecord implements Serializable {
    
}
