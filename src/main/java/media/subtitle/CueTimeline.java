package media.subtitle;

import java.util.List;

/** Time-indexed access to subtitle cues. */
public interface CueTimeline {
    /**
     * Times across this interface are in microseconds, matching the Us suffixes.
     */
    List getCues(long timeUs);

    long getEventTime(int index);

    int getEventTimeCount();

    int getNextEventTimeIndex(long timeUs);
}
