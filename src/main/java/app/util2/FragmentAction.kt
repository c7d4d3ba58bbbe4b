package app.util2

import android.Manifest
import android.view.animation.Animation
import androidx.fragment.app.FragmentActivity
import app.databinding.GarbageBinding
import app.webtab.HomeWebFragment
import click.CleanClickAction
import com.ai.king.browser.ui.focus.FocusActivity
import com.ai.king.browser.ui.garbage.ui.GarbageActivity
import com.hjq.permissions.XXPermissions
import runtime.ValueHolder

/**
 * A deferred UI step run as a function object; [kind] picks the step and fixes the types of [a]
 * and [b]:
 * - 1: a = FocusActivity, b = the permission request type: the camera explanation was dismissed;
 *   the scanner closes while the camera is still not granted.
 * - 2: a = the junk size text, b = GarbageActivity: "Clean now" in the leave dialog; starts the
 *   clean as the screen's Clean button does (nothing when the size is "0", where it reads Cancel).
 * - 5: a = HomeWebFragment, b = ValueHolder of an Animation: bounces the video-download button.
 * - 6: a = the host activity, b = HomeWebFragment: the interstitial closed; shows the download tip.
 */
class FragmentAction(val kind: Int, val a: Any?, val b: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> {
                val activity = a as FocusActivity
                if (!activity.isFinishing && !XXPermissions.isGranted(activity, Manifest.permission.CAMERA)) {
                    activity.finish()
                }
            }
            2 -> if (a != "0") {
                val activity = b as GarbageActivity
                val binding = activity.requireBinding() as GarbageBinding
                CleanClickAction(10, binding, activity).invoke(binding.btnCleanAll)
            }
            5 -> {
                val fragment = a as HomeWebFragment
                val animation = (b as ValueHolder<*>).value as Animation? ?: return
                if (fragment.isAdded) fragment.getBinding().downloadButton.startAnimation(animation)
            }
            6 -> {
                val activity = a as FragmentActivity
                val fragment = b as HomeWebFragment
                if (fragment.isAdded && !activity.isFinishing) fragment.createTip(activity)
            }
        }
    }
}
