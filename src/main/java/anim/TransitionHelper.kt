package anim

import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionManager

/** Starts an AndroidX transition on a scene root: the view changes made next are animated. */
object TransitionHelper {
    @JvmStatic
    fun beginTransition(sceneRoot: ViewGroup, transition: Transition?) =
        TransitionManager.beginDelayedTransition(sceneRoot, transition)
}
