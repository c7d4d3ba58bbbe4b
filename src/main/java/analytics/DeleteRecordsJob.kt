/*
 * Gathers every stored event record into one JSON batch and posts it through Analytics, holding
 * Analytics.lock while the records are read and marked.
 */
package analytics

import app.download.TaskRecord as EventRecord
import app.ui.action.DispatchAction
import app.json.GsonProvider
import com.ai.king.browser.db.BrowserDB
import java.util.ArrayList

class DeleteRecordsJob(private val callback: () -> Unit) {
  suspend fun run() {
    val queue = com.google.gson.JsonArray()
    val records = ArrayList<EventRecord>()

    synchronized(Analytics.lock) {
      // A failed read leaves the list empty, and an empty list is handled the same as having no
      // records.
      try {
          records.addAll(BrowserDB.getInstance().eventDao().getAll())
      } catch (ex: Throwable) {
      }

      if (records.size == 0) {
        Analytics.loading = false
        // synchronized is inline, so this return leaves run itself and nothing is posted.
        return
      }

      for (record in records) {
        val url = record.url
        val parsed = GsonProvider.get().fromJson(com.google.gson.JsonElement::class.java, url) as com.google.gson.JsonElement?

        val wrapper = parsed ?: com.google.gson.JsonNull.INSTANCE
        queue.add(wrapper)

        record.retries = 1
      }

      BrowserDB.getInstance().eventDao().updateAll(records)
    }

    Analytics.post(queue, DispatchAction(3, records, callback))
  }
}
