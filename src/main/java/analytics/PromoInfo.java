/*
 * Declares an empty serializable class with no members of its own.
 */
package analytics;

import java.io.Serializable;

public final class PromoInfo implements Serializable {
    
}
