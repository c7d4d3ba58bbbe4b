/*
 * After 111 ms, calls proceed(false) unless checkConsent() returns true or a consent check is
 * pending.
 */
package app.launch

import kotlinx.coroutines.delay

class WelcomeDelayJob(
  private val delegate: LaunchActivity, private val type: String
) {
  suspend fun run() {
    delay(111L)

    val consentChecked = delegate.checkConsent()
    val pending = delegate.pendingConsentCheck

    if (consentChecked || pending) {
      return
    }

    delegate.proceed(false)
  }
}
