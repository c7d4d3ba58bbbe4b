package app.config

import app.dispatch2.TimedAction
import app.download.VariantHolder
import app.media.Controller

/**
 * The type of callback depends on eventType. Types 0 and 1 need a ShortcutHelper. Any other type
 * needs a VariantHolder whose target is a Controller, or the cast throws.
 */
class DelayedTask(
    private val callback: Any,
    private val time: Long,
    private val eventType: Int
) : Runnable {

    override fun run() {
        when (eventType) {
            0 -> (callback as ShortcutHelper).also { helper ->
                helper.finishPinRequest(time)
            }

            1 -> (callback as ShortcutHelper).also { helper ->
                helper.finishPinRequest(time)
            }

            else -> (callback as VariantHolder).run {
                (target as Controller).also { controller ->
                    controller.owner
                        .helper
                        .also {
                            val message = it.obtainMessage()
                            // Reposts a message on the controller owner's helper, tagged 1010,
                            // carrying the original time.
                            it.postAt(message, 1010, TimedAction(message, time, 1))
                        }
                }
            }
        }
    }

}
