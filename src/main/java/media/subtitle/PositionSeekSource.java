/*
 * A Decoder that can also be given the current playback position.
 */
package media.subtitle;

import androidx.media3.decoder.Decoder;

public interface PositionSeekSource extends Decoder {
    void setPositionUs(long positionUs);
}
