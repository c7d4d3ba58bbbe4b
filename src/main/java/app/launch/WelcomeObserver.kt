/*
 * Reacts to LiveData changes without reading the value, with type choosing the action. Type 0
 * shows loading when ads are enabled, open ads are ready and the progress animator is running or
 * started. Type 1 cancels the consent job. Any other type refreshes the apps dialog when the sync
 * sequence is not -1.
 */
package app.launch

import ads.AdManager
import androidx.lifecycle.Observer
import app.domain.BrowserSyncManager
import com.ai.king.browser.BaseApplication

class WelcomeObserver(
    private val delegate: LaunchActivity, private val type: Int) : Observer<Any> {
  override fun onChanged(any: Any) {
    when (type) {
      0 -> {
        if (BaseApplication.isAdsEnabled) {
          val adsReady = AdManager.isOpenAdsReady()
          if (adsReady) {
            val animator = delegate.progressAnimator

            var running = false

            if (animator != null) running = animator.isRunning || animator.isStarted

            if (running) delegate.showLoading("AdLoadEvent")
          }
        }
      }

      1 -> {
        val consentJob = delegate.consentJob

        consentJob?.cancel(null)
      }

      else -> {
        val uin = BrowserSyncManager.getEnterRespSequence()

        val loggedIn = uin != -1L

        if (loggedIn) {
          val model = delegate.viewModelDelegate.value

          val fragment = model as AppsDialogFragment

          fragment.refresh()
        }
      }
    }
  }
}
