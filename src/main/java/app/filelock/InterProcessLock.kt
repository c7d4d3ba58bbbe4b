/*
 * Serializes work on a named .lck file across threads, and across processes when locked
 * exclusively. All instances for the same path share one ReentrantLock from a static map. The
 * outermost exclusive hold on a thread also takes a FileChannel lock on the file. Each lock call
 * needs one matching unlock, and only the outermost unlock closes the channel.
 */
package app.filelock

import app.download.Utils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.nio.channels.OverlappingFileLockException
import java.util.concurrent.locks.ReentrantLock

class InterProcessLock(lockDir: File, name: String, private val exclusive: Boolean) {
    private val lockFile = File(lockDir, Utils.concat2(name, ".lck"))
    private val lock: ReentrantLock
    private var lockChannel: FileChannel? = null

    init {
        val path = lockFile.absolutePath
        // Synchronized because instances may be built on several threads; a given absolute path
        // always maps to the same ReentrantLock.
        lock = synchronized(locksByPath) {
            locksByPath.getOrPut(path) { ReentrantLock() }
        }
    }

    fun lock(exclusive: Boolean) {
        lock.lock()
        // A nested hold on this thread is covered by the file lock of the outermost hold.
        if (exclusive && lock.holdCount == 1) {
            var channel: FileChannel? = null
            try {
                lockFile.parentFile?.mkdirs()
                channel = FileOutputStream(lockFile).channel
                channel.lock()
                lockChannel = channel
            } catch (e: IOException) {
                closeQuietly(channel)
                lockChannel = null
            } catch (e: OverlappingFileLockException) {
                closeQuietly(channel)
                lock.unlock()
                throw e
            }
        }
    }

    fun unlock() {
        // Closing the channel at the outermost release also releases its file lock.
        if (lock.holdCount == 1) {
            try {
                lockChannel?.close()
            } catch (e: IOException) {
                // Ignore.
            }
        }
        lock.unlock()
    }

    private fun closeQuietly(channel: FileChannel?) {
        try {
            channel?.close()
        } catch (e: IOException) {
            // Ignore.
        }
    }

    companion object {
        private val locksByPath = hashMapOf<String, ReentrantLock>()
    }
}
