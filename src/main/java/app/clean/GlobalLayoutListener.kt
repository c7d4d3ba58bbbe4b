package app.clean

import android.view.ViewTreeObserver
import app.databinding.GarbageBinding
import com.ai.king.browser.ui.garbage.ui.GarbageActivity

/**
 * Waits for the junk list's first layout after the scan, then records the header's height for the
 * list's scroll listener and stops listening.
 */
class GlobalLayoutListener(private val activity: GarbageActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (activity.isFinishing || activity.isDestroyed) return
        val binding = activity.requireBinding() as GarbageBinding
        val height = binding.clHeader.height
        if (height <= 0) return
        activity.headerHeight = height
        binding.rvGarbage.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
