/*
 * Holds a URL and a name together with an id and an enabled flag, and can be serialized.
 */
package analytics

import java.io.Serializable

class UrlEntry(
  val url: String,
  val name: String,
  val id: Int,
  val enabled: Boolean
) : Serializable
