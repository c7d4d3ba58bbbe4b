package app.util

import android.graphics.drawable.Drawable
import app.sort.DeeplinkState

/** The launcher icon of the installed package of this name, or null when it is not installed. */
fun String.loadAppleIcon(): Drawable? = DeeplinkState.getIcon(this)
