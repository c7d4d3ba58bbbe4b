package click

import android.view.View
import app.clean.CleanExitAction
import app.databinding.GarbageBinding
import com.ai.king.browser.ui.garbage.ui.GarbageActivity

/**
 * The junk cleaner's "clean" button ([kind] 10). It is enabled once the scan has shown its size;
 * then it goes on to the cleaning screen with the junk found (CleanExitAction 0), or, when the
 * button is marked selected because nothing was found, to the result with nothing to clean (1).
 */
class CleanClickAction(val kind: Int, private val binding: GarbageBinding, private val activity: GarbageActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        if (!binding.btnCleanAll.isEnabled || activity.isFinishing || activity.isDestroyed) return
        CleanExitAction(activity, if (binding.btnCleanAll.isSelected) 1 else 0).invoke()
    }
}
