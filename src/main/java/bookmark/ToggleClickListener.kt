package bookmark

import android.view.View
import app.databinding.ActivityBookmarkCreateBinding

/**
 * Toggles "add to quick links" in the bookmark editor, from its check mark ([kind] 0) or from its
 * whole row ([kind] 1); SaveBookmarkJob reads the mark's selected state.
 */
class ToggleClickListener(private val binding: ActivityBookmarkCreateBinding, private val kind: Int) : (View) -> Unit {

    override fun invoke(view: View) {
        val mark = binding.ivStart
        if (!mark.isEnabled) return
        mark.isSelected = !mark.isSelected
    }
}
