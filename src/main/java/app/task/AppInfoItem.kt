/*
 * Holds an installed app's package, label, optional icon and selection flag; getValue always
 * reports type 1.
 */
package app.task

import android.graphics.drawable.Drawable
import app.download.IntProvider

class AppInfoItem(val packageName: String, val appName: String, val icon: Drawable?) : IntProvider {
    var selected = false

    @Override
    override fun getValue(): Int {
        return type
    }

    val type: Int
        get() {
            return 1
        }
}
