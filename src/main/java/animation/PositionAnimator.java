/*
 * Animates a single integer x coordinate. The constructor sets no values, so setPosition must be
 * called before the animator starts.
 */
package animation;

import android.animation.PropertyValuesHolder;

import android.animation.ValueAnimator.AnimatorUpdateListener;
import listener.UpdateListener;

public final class PositionAnimator extends AnimatorBase {
    public PositionAnimator(AnimatorUpdateListener observerFactory) {
        this.animator.addUpdateListener(new UpdateListener(2, this, observerFactory));
    }

    @Override // animation.AnimatorBase
    public final void setPosition(int from, int to) {
        // Replaces any earlier values, so each call defines the whole range anew, for example 0 to
        // 200.
        this.animator.setValues(new PropertyValuesHolder[]{PropertyValuesHolder.ofInt("animate_coordinate_x", new int[]{from, to})});
    }
}
