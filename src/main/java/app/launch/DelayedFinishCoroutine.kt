package app.launch

import android.app.Activity

// Activity extension: wait 301 ms then finish if not already destroyed/finishing
suspend fun Activity.delayedFinish() {
    kotlinx.coroutines.delay(301L)
    // State is checked again after the delay, since the activity may have closed meanwhile.
    if (!isDestroyed && !isFinishing) finish()
}
