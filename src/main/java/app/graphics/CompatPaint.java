package app.graphics;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

/**
 * A {@link Paint} that clamps alpha values and ignores text locale changes.
 */
public final class CompatPaint extends Paint {

  public CompatPaint() {}

  public CompatPaint(int i) {
    super(i);
  }

  public CompatPaint(PorterDuff.Mode mode, int i) {
    // Flag 1 is Paint.ANTI_ALIAS_FLAG.
    super(1);
    setXfermode(new PorterDuffXfermode(mode));
  }

  public CompatPaint(PorterDuff.Mode mode) {
    setXfermode(new PorterDuffXfermode(mode));
  }

  /** Ignores text locale changes. */
  @Override
  public final void setTextLocales(LocaleList localeList) {}

  /** Sets the alpha clamped to 0..255; below API 30 it is written into the color instead. */
  @Override
  public final void setAlpha(int i) {
    // Below API 30 alpha goes into the top color byte: 300 clamps to 255, turning 0x00FF0000 into
    // 0xFFFF0000 while the RGB bits stay.
    if (Build.VERSION.SDK_INT < 30) {
      int color = getColor();
      int max = Math.max(0, Math.min(255, i)) << 24;
      setColor((color & 16777215) | max);
      return;
    }
    // R8-merged Lottie MiscUtils class-init reads (a shared PointF), not built by the app: taken out
    super.setAlpha(Math.max(0, Math.min(255, i)));
  }
}
