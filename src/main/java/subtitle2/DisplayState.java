package subtitle2;

import androidx.media3.common.util.ParsableByteArray;

/**
 * What the sections of one PGS display set have told so far: plane size, bitmap position and
 * size, the bitmap bytes and the palette.
 */
public final class DisplayState {
    public final ParsableByteArray bitmapData = new ParsableByteArray();
    /** The palette, one ARGB colour per palette index (0..255). */
    public final int[] colors = new int[256];
    public boolean colorsSet;
    public int planeWidth;
    public int planeHeight;
    public int bitmapX;
    public int bitmapY;
    public int bitmapWidth;
    public int bitmapHeight;
}
