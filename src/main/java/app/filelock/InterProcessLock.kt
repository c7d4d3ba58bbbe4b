package app.filelock

import app.download.Utils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * One instance per lock file. Threads in this process exclude each other through a ReentrantLock
 * shared by absolute path, and an exclusive call also takes an OS file lock that other processes
 * see.
 */
class InterProcessLock(lockDir: File, name: String, private val exclusive: Boolean) {
    private val lockFile = File(lockDir, Utils.concat2(name, ".lck"))
    private val lock: Lock
    private var lockChannel: FileChannel? = null

    init {
        val path = lockFile.absolutePath
        // Instances for the same path get the same lock object, so they exclude each other.
        // Entries are never removed from the map.
        lock = synchronized(locksByPath) {
            locksByPath.getOrPut(path) { ReentrantLock() }
        }
    }

    fun lock(exclusive: Boolean) {
        lock.lock()
        if (exclusive) {
            try {
                lockFile.parentFile?.mkdirs()
                val channel = FileOutputStream(lockFile).channel
                channel.lock()
                lockChannel = channel
            } catch (e: IOException) {
                // If the file lock can't be taken, only the in-process lock stays held.
                lockChannel = null
            }
        }
    }

    /**
     * Closing the channel releases the file lock. Must run on the thread that called lock(), or
     * ReentrantLock.unlock() throws.
     */
    fun unlock() {
        try {
            lockChannel?.close()
        } catch (e: IOException) {
            // Ignore.
        }
        lock.unlock()
    }

    companion object {
        private val locksByPath = hashMapOf<String, Lock>()
    }
}
