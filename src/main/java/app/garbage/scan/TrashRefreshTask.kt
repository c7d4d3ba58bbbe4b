/*
 * Runs fileTreeWalker on the IO dispatcher, off the caller's thread.
 */
package app.garbage.scan

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun refreshTrash(){
     withContext(Dispatchers.IO) {
        fileTreeWalker()
    }

}
