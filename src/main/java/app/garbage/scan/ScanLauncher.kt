/*
 * Runs the storage walk on the IO dispatcher, suspending until it finishes.
 */
package app.garbage.scan

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun scanLauncher() {
    withContext(Dispatchers.IO) { fileTreeWalker() }
}
