/*
 * Subtitle with one event at time 0 that shows its cue, if any, from time 0 on; the shared t
 * instance holds no cue.
 */
package a4;

import java.util.Collections;
import java.util.List;

import androidx.media3.common.util.Assertions;

/**
 * Holds a single cue, or none.
 */
public final class b_2 implements androidx.media3.extractor.text.Subtitle {

    public final static b_2 t = new b_2();
    public final List n;

    public b_2(androidx.media3.common.text.Cue cue) {
        n = Collections.singletonList(cue);
    }

    public b_2() {
        n = Collections.emptyList();
    }

    @Override
    public final long getEventTime(int index) {
        Assertions.checkArgument(index == 0);
        return 0;
    }

    @Override
    public final int getEventTimeCount() {
        return 1;
    }

    @Override
    public final int getNextEventTimeIndex(long timeUs) {
        // Negative times point to the single event; from time 0 on there is no later event, so -1.
        return timeUs < 0 ? 0 : -1;
    }

    @Override
    public final List getCues(long timeUs) {
        return timeUs >= 0 ? n : Collections.emptyList();
    }
}
