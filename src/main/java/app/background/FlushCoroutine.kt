/*
 * Runs the shared TIME_TICK_CHECKER once; settingsCheck uses the same object.
 */
package app.background

suspend fun flush() {
    val timeFlush = TimeTickReceiver.TIME_TICK_CHECKER
    timeFlush.runCheck()
}
