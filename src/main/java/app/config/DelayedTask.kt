package app.config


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

            // R8-merged media player internals (owner handler repost, tag 1010), not built by the app: taken out
        }
    }

}
