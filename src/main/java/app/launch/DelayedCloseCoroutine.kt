/*
 * Waits 301 ms, then calls finishFromInner unless the activity is already finishing.
 */
package app.launch

suspend fun WebViewActivity.delayedClose() {
    kotlinx.coroutines.delay(301L)
    if (!isFinishing()) { finishFromInner() }
}
