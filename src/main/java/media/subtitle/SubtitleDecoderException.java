/*
 * Decoder exception for subtitle failures, built from a message, a cause or both, each passed on
 * unchanged to DecoderException.
 */
package media.subtitle;

import androidx.media3.decoder.DecoderException;


public final class SubtitleDecoderException extends DecoderException {
    public SubtitleDecoderException(String message) {
        super(message);
    }

    public SubtitleDecoderException(Throwable error) {
        super(error);
    }

    public SubtitleDecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
