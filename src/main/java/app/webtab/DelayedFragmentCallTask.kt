/*
 * Waits two seconds, then asks the fragment to reset to home.
 */
package app.webtab

import kotlinx.coroutines.delay

suspend fun delayedFragmentCallTask(fragment: HomeWebFragment) {
    delay(2000L)
    fragment.resetToHome()
}
