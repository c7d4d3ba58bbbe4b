/*
 * Empty serializable class with no fields or methods of its own.
 */
package analytics;

import java.io.Serializable;

public final class AttributionData implements Serializable {
    
}
