/*
 * Base wrapper that owns one ValueAnimator, set to run for 3000 ms with linear timing; subclasses
 * attach listeners and values.
 */
package animation;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

public abstract class AnimatorBase {
    public ValueAnimator animator;

    public AnimatorBase() {
        ValueAnimator valueAnimator = new ValueAnimator();
        this.animator = valueAnimator;
        valueAnimator.setDuration(3000L);
        this.animator.setInterpolator(new LinearInterpolator());
    }

    /**
     * Does nothing here; PositionAnimator overrides it to supply its range.
     */
    public void setPosition(int from, int to) {
    }
}
