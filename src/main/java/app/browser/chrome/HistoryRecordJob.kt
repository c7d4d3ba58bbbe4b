package app.browser.chrome

import app.download.AppSettings
import kotlinx.coroutines.CoroutineScope

/** Records a visited page ([entry]) in the browsing history, as the block the chrome client launches. */
@Suppress("FunctionName")
internal fun GarbageActivity2(client: BrowserChromeClient, entry: AppSettings): suspend CoroutineScope.() -> Unit =
    { BrowserChromeClient.recordHistory(client, entry) }
