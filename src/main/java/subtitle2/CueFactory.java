/*
 * Gives callers a single static call with positional arguments that returns a media3 Cue built
 * through Cue.Builder, so they need no builder chain of their own; the class cannot be
 * instantiated.
 */
package subtitle2;

import android.graphics.Bitmap;
import android.text.Layout;

import androidx.media3.common.text.Cue;

/** Builds a media3 Cue from the old Cue constructor's argument order; unset values are left unset. */
public final class CueFactory {

    private CueFactory() {
    }

    public static Cue create(CharSequence text, Layout.Alignment textAlignment,
            Layout.Alignment multiRowAlignment, Bitmap bitmap, float line, int lineType,
            int lineAnchor, float position, int positionAnchor, int textSizeType, float textSize,
            float size, float bitmapHeight, boolean windowColorSet, int windowColor, int verticalType,
            float shearDegrees) {
        // setLine and setTextSize take their value first and its type second, so textSize is
        // passed before textSizeType here, the reverse of the parameter order.
        Cue.Builder builder = new Cue.Builder()
                .setTextAlignment(textAlignment)
                .setMultiRowAlignment(multiRowAlignment)
                .setLine(line, lineType)
                .setLineAnchor(lineAnchor)
                .setPosition(position)
                .setPositionAnchor(positionAnchor)
                .setTextSize(textSize, textSizeType)
                .setSize(size)
                .setBitmapHeight(bitmapHeight)
                .setVerticalType(verticalType)
                .setShearDegrees(shearDegrees);
        // A null text or bitmap is skipped, so the builder keeps its own default for whichever one
        // is missing.
        if (text != null) {
            builder.setText(text);
        }
        if (bitmap != null) {
            builder.setBitmap(bitmap);
        }
        // windowColor is passed on only when windowColorSet is true, so an unset window colour is
        // not replaced by whatever int was passed.
        if (windowColorSet) {
            builder.setWindowColor(windowColor);
        }
        return builder.build();
    }
}
