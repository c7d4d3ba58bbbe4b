/*
 * After a two-second wait, consumes the pending flag set by HomeUpdateObserver and dismisses the
 * visible dialog held in MineDialogHolder, clearing the holder.
 */
package app.home2

import app.dialog.MineDialogHolder
import kotlinx.coroutines.delay

class DismissDialogTask(
    private val owner: MainActivityBase
) {
    suspend operator fun invoke() {
        delay(2000L)
        if (owner.dailyLuckyPending == true) {
            owner.dailyLuckyPending = false
            MineDialogHolder.current?.takeIf { it.isVisible }?.apply {
                dismissAllowingStateLoss()
                MineDialogHolder.current = null
            }
        }
    }
}
