package records

import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import java.util.concurrent.atomic.AtomicLong

/**
 * What a download listener keeps about one running task (OkDownload's listener model): its
 * breakpoint info, the bytes done per block and in all, and the connect state flags that tell a
 * first connect from a retry.
 */
class TaskRecord(@JvmField val id: Int) {
    /** A connect has started and not yet been followed by data. */
    @JvmField
    var waiting = false

    /** The task connected again after a restart. */
    @JvmField
    var connected = false

    /** Set on connect start; cleared once a restarted task is connected. */
    @JvmField
    var paused = false

    /** The task's breakpoint info, from the last connect. */
    lateinit var info: BreakpointInfo

    /** Bytes done in each block, by block index. */
    @JvmField
    val blockProgress = HashMap<Int, Long>()

    /** Bytes done in all blocks. */
    @JvmField
    var total = 0L

    /** Bytes done, as the progress callbacks read it. */
    @JvmField
    val downloaded = AtomicLong()

    /** Takes the state the breakpoint info records: the offsets of every block and in all. */
    fun updateFrom(info: BreakpointInfo) {
        this.info = info
        blockProgress.clear()
        for (i in 0 until info.blockCount) {
            blockProgress[i] = info.getBlock(i).currentOffset
        }
        total = info.totalOffset
        downloaded.set(info.totalOffset)
    }
}
