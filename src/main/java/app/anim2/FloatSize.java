/*
 * Mutable pair of float width and height that defaults to 1 by 1 and prints as widthxheight, for
 * example 2.0x3.5.
 */
package app.anim2;

public final class FloatSize {
    public float width;
    public float height;

    public FloatSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public FloatSize() {
        this(1.0f, 1.0f);
    }

    @Override
    public final String toString() {
        return width + "x" + height;
    }
}
