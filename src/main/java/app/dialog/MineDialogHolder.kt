package app.dialog

import androidx.fragment.app.DialogFragment

/** Holds the Mine (settings) sheet while it is shown, so taps don't stack a second one. */
object MineDialogHolder {
    var current: DialogFragment? = null
}
