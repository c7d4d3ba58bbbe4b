package media.subtitle;

import decoder.Decoder;

public interface PositionSeekSource extends Decoder {
    /**
     * Takes the position in microseconds, like every other Us value here.
     */
    void setPositionUs(long positionUs);
}
