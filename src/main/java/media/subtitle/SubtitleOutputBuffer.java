/*
 * Wraps a CueTimeline and translates between the buffer's time base and the timeline's,
 * subtracting offsetUs from queried times and adding it to reported event times. initialize must
 * run before any query, because each delegating method throws NullPointerException while
 * cueTimeline is null.
 */
package media.subtitle;

import androidx.media3.decoder.DecoderOutputBuffer;

import java.util.List;
import java.util.Objects;

/** Delegates to the wrapped timeline, shifting all times by {@code offsetUs}. */
public abstract class SubtitleOutputBuffer extends DecoderOutputBuffer implements CueTimeline {

    public long offsetUs;

    public CueTimeline cueTimeline;

    @Override
    public final List getCues(long timeUs) {
        // With offsetUs 1,000,000, a query at 1,500,000 asks the wrapped timeline for cues at
        // 500,000; getEventTime adds the offset back, while event counts are unaffected.
        return Objects.requireNonNull(this.cueTimeline).getCues(timeUs - this.offsetUs);
    }

    @Override
    public final long getEventTime(int index) {
        return Objects.requireNonNull(this.cueTimeline).getEventTime(index) + this.offsetUs;
    }

    @Override
    public final int getEventTimeCount() {
        return Objects.requireNonNull(this.cueTimeline).getEventTimeCount();
    }

    @Override
    public final int getNextEventTimeIndex(long timeUs) {
        return Objects.requireNonNull(this.cueTimeline).getNextEventTimeIndex(timeUs - this.offsetUs);
    }

    /**
     * Can be called again on the same buffer to replace all three values at once.
     */
    public final void initialize(long timeUs, CueTimeline cueTimeline, long offsetUs) {
        this.timeUs = timeUs;
        this.cueTimeline = cueTimeline;
        // Long.MAX_VALUE means no separate offset: the buffer time is used instead.
        this.offsetUs = offsetUs != Long.MAX_VALUE ? offsetUs : timeUs;
    }
}
