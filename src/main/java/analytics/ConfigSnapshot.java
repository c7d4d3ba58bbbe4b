/*
 * Declares an empty serializable class holding no state or behavior.
 */
package analytics;

import java.io.Serializable;

public final class ConfigSnapshot implements Serializable {
    
}
