/*
 * Dispatches touches by index to one of three targets passed in as fragment, casting it to the
 * type that index expects.
 */
package app.browser.settings

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class TouchListener(

    val fragment: Any,

    val index: Int

) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {

        when (index) {
            0 -> {
                val activity = fragment as TouchPanel
                // Only ACTION_DOWN is consumed; returning false for other actions leaves them to
                // the view's normal handling.
                return if (event.action == MotionEvent.ACTION_DOWN) {
                    activity.onTouchDown()
                    true
                } else {
                    false
                }
            }

            1 -> {
                // The detector's result decides whether the event counts as handled.
                return (fragment as GestureDetector).onTouchEvent(event)
            }

            else -> {
                return com.vungle.ads.internal.ui.view.g_2.a(
                    fragment as com.vungle.ads.internal.ui.view.e_2,
                    v,
                    event
                )
            }

        }
    }
}
