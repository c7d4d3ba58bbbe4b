package app.clean

import app.outcome.ActivityHolder
import com.ai.king.browser.ui.garbage.ui.GarbageActivity

/**
 * The junk screen as the list's animator and adapter see it: after a sliding removal the animator
 * reaches [activity] to schedule the screen's next step.
 */
class AnimatorEventListener(val activity: GarbageActivity) : ActivityHolder
