/*
 * Wraps a list of items and reports a delete-file event on each construction.
 */
package analytics

import java.io.Serializable
import java.util.ArrayList

class DeleteFileRequest(data: List<Any?>) : Serializable {
  val data: List<Any?> = data

  init {
    Analytics.reportEvent("Kib_Common_Delete_File")
  }
}
