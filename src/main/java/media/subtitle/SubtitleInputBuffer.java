/*
 * Decoder input buffer that also carries a subtitle time offset.
 */
package media.subtitle;

import androidx.media3.decoder.DecoderInputBuffer;

public class SubtitleInputBuffer extends DecoderInputBuffer {

    public long offsetUs;

    public SubtitleInputBuffer() {
        super(1);
    }
}
