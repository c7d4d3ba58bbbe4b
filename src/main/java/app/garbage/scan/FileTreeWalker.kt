/*
 * Walks the storage tree depth-first from the root path using an explicit stack, showing each
 * visited directory on the main thread. Only directories whose names have no dot are opened.
 * Walking stops when the stack empties or the shared scan state becomes stopped or completed.
 */
package app.garbage.scan

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Stack

suspend fun fileTreeWalker() {
    try {
        Stack<File>().apply {
            File(StoragePaths.rootPath).also { root ->
                if (!root.exists()) return
                add(root)
                while (isNotEmpty() &&
                    GarbageManager.state != ScanState.SCAN_STOP &&
                    GarbageManager.state != ScanState.SCAN_COMPLETED
                ) {
                    val file = pop()
                    file.name.let { fileName ->
                        if (!fileName.contains(".") && file.isDirectory) {
                            // Visiting 50 directories therefore takes at least five seconds.
                            delay(100)
                            withContext(Dispatchers.Main) { scanPathUpdate(file) }
                            // listFiles returns null for unreadable directories, which are
                            // skipped.
                            file.listFiles()?.let { children ->
                                this@apply.addAll(children)
                            }
                        }
                    }

                }
            }
        }
    } catch (e: CancellationException) {
        // Rethrown so cancelling the coroutine still ends it, while other errors are only logged.
        throw e
    } catch (t: Throwable) {
        t.printStackTrace()
    }
}
