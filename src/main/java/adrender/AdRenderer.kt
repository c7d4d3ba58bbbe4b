package adrender

import android.app.Activity

/** A loaded ad that can put itself on screen; show returns whether it did. */
interface AdRenderer {
    fun show(activity: Activity): Boolean
}
