/*
 * Declares an empty serializable class with no fields or behaviour.
 */
package analytics

import java.io.Serializable

class AdPlacement : Serializable
