package kd

/** One log write: [message] at [offsetMillis] after the start, into [controller]. */
class l_2(
    private val controller: CrashLogController,
    private val offsetMillis: Long,
    private val message: String
) : Runnable {
    override fun run() = controller.writeToLog(offsetMillis, message)
}
