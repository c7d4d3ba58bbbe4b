/*
 * Packs two unrelated deferred actions into one Function0. The constructor used sets a private
 * kind, and invoke dispatches on it. Kind 0 builds a continuation of one work request and runs the
 * enqueue runnable at once on the calling thread. Kind 1 launches a coroutine built around a
 * GdprConsentUpdater in the settings fragment's lifecycle scope. Fields are typed Any and cast
 * back in invoke, so each branch may read only what its own constructor stored.
 */
package app.workdb

import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkRequest
import app.browser.settings.GdprConsentUpdater
import app.browser.settings.SettingsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.workutils.EnqueueRunnable as PrefsStoreRunnable
// Kind 0 is WorkManager's "enqueue uniquely named work": a continuation of one request run by the
// enqueue runnable, which reports on an operation.
import app.workdb.WorkContinuation as PrefsStore
import app.workdb.WorkOperation as FindResultListener
import app.workdb.WorkRunner as Executor

class StartupTask : Function0<Any> {

  constructor(schedulerTask: WorkRequest, executor: Executor, taskId: String, callback: FindResultListener) {
    this.kind = 0
    this.task = schedulerTask
    this.executor = executor
    this.taskId = taskId
    this.callback = callback
  }

  /**
   * taskId is fixed to the literal IABTCF_TCString, which is passed to GdprConsentUpdater along
   * with the activity and the prefs kept in the callback slot.
   */
  constructor(fragment: SettingsFragment, activity: FragmentActivity, prefs: SharedPreferences) {
    this.kind = 1
    this.task = fragment
    this.executor = activity
    this.callback = prefs
    this.taskId = "IABTCF_TCString"
  }

  private val kind: Int
  private val task: Any
  private val executor: Any
  private val taskId: String
  private val callback: Any

  override fun invoke(): Any {
    when (this.kind) {
      0 -> {
        val setups = listOf(this.task as WorkRequest)
        PrefsStoreRunnable(
            PrefsStore(this.executor as Executor, taskId, 2, setups),
            this.callback as FindResultListener
        ).run()
        return Unit
      }

      else -> {
        val settingsFragment = this.task as SettingsFragment
        val lifecycleScope = settingsFragment.lifecycleScope
        val taskScheduler =
            GdprConsentUpdater(this.executor as FragmentActivity, this.callback as SharedPreferences, taskId, null)
        return lifecycleScope.launch(
            block = androidx.lifecycle.t_2(lifecycleScope, taskScheduler, null) as suspend CoroutineScope.() -> Unit
        )
      }
    }
  }
}
