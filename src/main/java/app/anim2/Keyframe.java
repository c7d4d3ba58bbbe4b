/*
 * Describes one animation keyframe over a Lottie composition: a start and end value, the frames
 * where it begins and ends, and either one interpolator or separate x and y interpolators.
 * getStartProgress and getEndProgress turn frames into fractions of the composition's frame span
 * and cache them on first use. Keyframes built without a composition span the whole range 0 to 1.
 * The value-only constructors make a static keyframe whose frames run from Float.MIN_VALUE to
 * Float.MAX_VALUE.
 */
package app.anim2;

import android.graphics.PointF;
import android.view.animation.BaseInterpolator;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

import values.ValueHolder;

public class Keyframe {
    public final LottieComposition composition;
    public Object endValue;
    public Float endFrame;
    public final Object startValue;
    public final float startFrame;
    public final Interpolator interpolator;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;
    /**
     * These sentinels mark the cached values and frames as unset; this class itself only
     * initializes them and never reads them.
     */
    public float cachedStartValue = -3987645.8f;
    public float cachedEndValue = -3987645.8f;
    public int cachedStartFrame = 784923401;
    public int cachedEndFrame = 784923401;
    // Float.MIN_VALUE marks a progress value that has not been computed yet.
    public float startProgress = Float.MIN_VALUE;
    public float endProgress = Float.MIN_VALUE;
    public PointF controlPoint1 = null;
    public PointF controlPoint2 = null;

    public Keyframe(LottieComposition composition, Object startValue, Object endValue,
                    BaseInterpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe(LottieComposition composition, Object startValue, Object endValue,
                    BaseInterpolator xInterpolator, BaseInterpolator yInterpolator, float startFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        // endFrame is left null, so getEndProgress treats this keyframe as running to the end,
        // 1.0.
        this.endFrame = null;
    }

    public Keyframe(LottieComposition composition, PointF startValue, PointF endValue,
                    Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator,
                    float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Static keyframe whose start and end value are the same object; with no composition its
     * progress spans 0 to 1.
     */
    public Keyframe(Object startValue) {
        this.composition = null;
        this.startValue = startValue;
        this.endValue = startValue;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * Same full span as the single-value constructor, but with distinct start and end holders.
     */
    public Keyframe(ValueHolder valueHolder, ValueHolder valueHolder2) {
        this.composition = null;
        this.startValue = valueHolder;
        this.endValue = valueHolder2;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * Without a composition the keyframe always ends at 1. Otherwise end progress is start
     * progress plus the keyframe's frame length over the composition's frame span. For example,
     * composition frames 0 to 100 with startFrame 20 and endFrame 50 give 0.2 + 30/100 = 0.5. A
     * null endFrame gives 1, and the result is cached after the first call.
     */
    public final float getEndProgress() {
        if (this.composition == null) {
            return 1.0f;
        }
        if (this.endProgress == Float.MIN_VALUE) {
            if (this.endFrame == null) {
                this.endProgress = 1.0f;
            } else {
                this.endProgress = getStartProgress() + ((this.endFrame - this.startFrame)
                        / (this.composition.getEndFrame() - this.composition.getStartFrame()));
            }
        }
        return this.endProgress;
    }

    public final float getStartProgress() {
        if (this.composition == null) {
            return 0.0f;
        }
        if (this.startProgress == Float.MIN_VALUE) {
            // Example: a composition from frame 10 to 110 with startFrame 35 gives (35 - 10) / 100
            // = 0.25.
            this.startProgress = (this.startFrame - this.composition.getStartFrame())
                    / (this.composition.getEndFrame() - this.composition.getStartFrame());
        }
        return this.startProgress;
    }

    /**
     * True only when none of the three interpolators is set, as with the value-only constructors.
     */
    public final boolean hasNoInterpolator() {
        return interpolator == null && xInterpolator == null && yInterpolator == null;
    }

    @Override
    public final String toString() {
        return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
    }
}
