/*
 * Animates between two ARGB colors and carries a reversed channel as well, so each frame yields
 * the forward and the backward blend together.
 */
package animation;

import android.animation.ArgbEvaluator;
import android.animation.PropertyValuesHolder;

import android.animation.ValueAnimator.AnimatorUpdateListener;
import listener.UpdateListener;

public final class ColorAnimator extends AnimatorBase {
    public int currentColor;

    public ColorAnimator(int startColor, int endColor, AnimatorUpdateListener typedHolder) {
        // The listener is added before any values are set, so it is in place from the first frame.
        this.animator.addUpdateListener(new UpdateListener(1, this, typedHolder));
        // ArgbEvaluator blends each channel on its own, so red to blue passes through purples
        // rather than through the raw int values in between.
        PropertyValuesHolder forwardHolder = PropertyValuesHolder.ofInt("animate_color", new int[]{startColor, endColor});
        forwardHolder.setEvaluator(new ArgbEvaluator());
        PropertyValuesHolder reverseHolder = PropertyValuesHolder.ofInt("animate_color_reverse", new int[]{endColor, startColor});
        reverseHolder.setEvaluator(new ArgbEvaluator());
        this.animator.setValues(new PropertyValuesHolder[]{forwardHolder, reverseHolder});
    }
}
