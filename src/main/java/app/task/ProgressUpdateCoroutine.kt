/*
 * Waits 200 ms, then animates the bar to target's integer part; any exception is dropped.
 */
package app.task

import kotlinx.coroutines.delay

internal suspend fun updateProgress(
    holder: TaskProgressHolder,
    target: Float,
) {
    delay(200)
    try {
        holder.binding.bar.setProgress(target.toInt(), true)
    } catch (exception: Exception) {
    }
}
