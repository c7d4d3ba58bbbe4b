/*
 * Posts a prepared JSON array through Analytics, wrapping the callback in a dispatch function.
 */
package analytics

import app.callbacks.DispatchFunction1

class RetryWorkJob(private val jsonArray: com.google.gson.JsonArray, private val callback: () -> Unit) {
  suspend fun run() {
    Analytics.post(jsonArray, DispatchFunction1(callback, 5))
  }
}
