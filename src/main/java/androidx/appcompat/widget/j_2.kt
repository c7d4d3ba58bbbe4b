package androidx.appcompat.widget

import android.app.Activity
import android.util.Log
import app.threading.NamedThreadFactory

/** Runnable whose work is chosen by [kind]; [a] and [b] are the two objects it runs with. */
class j_2(private val kind: Int, private val a: Any?, private val b: Any?) : Runnable {

    constructor(a: Any?, b: Any?, kind: Int) : this(kind, a, b)

    override fun run() {
        when (kind) {
            // Tab switcher: the tab list has been laid out, so the postponed enter transition starts.
            14 -> (b as Activity).startPostponedEnterTransition()
            // Pool thread body: runs the task, and a throwable goes to the factory's error handler.
            22 -> try {
                (b as Runnable).run()
            } catch (t: Throwable) {
                (a as NamedThreadFactory).handler.handleError(t)
            }
            // Billing request timed out (18: consume, 20: product details).
            else -> Log.w("BillingClient", "Async task is taking too long, cancel it!")
        }
    }
}
