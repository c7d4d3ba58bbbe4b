/*
 * Subtitle with one event at time 0 and a fixed cue list. Modes 0 and 3, and any other value, hide
 * the cues before time 0 and show them from 0 on. Modes 1 and 2 show them at every time and report
 * no upcoming event.
 */
package decoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.sort.DeeplinkState;

import androidx.media3.extractor.text.Subtitle;

/** A {@link Subtitle} holding one fixed list of cues. */
public final class SubtitleCues implements Subtitle {

  public final int mode;
  public final List cues;

  public SubtitleCues(ArrayList list) {
    this.mode = 3;
    // This constructor wraps its list read-only; the other one stores the given list as is.
    this.cues = Collections.unmodifiableList(list);
  }

  public SubtitleCues(List list, int i) {
    this.mode = i;
    this.cues = list;
  }

  @Override
  public int getNextEventTimeIndex(long offsetUs) {
    switch (mode) {
      case 0:
        // Offset -5 returns index 0, since the event at 0 is still ahead; any offset from 0 up
        // returns -1.
        return offsetUs >= 0 ? -1 : 0;
      case 1:
      case 2:
        return -1;
      default:
        return offsetUs >= 0 ? -1 : 0;
    }
  }

  @Override
  public int getEventTimeCount() {
    // The count is 1 in every mode.
    return 1;
  }

  @Override
  public long getEventTime(int index) {
    boolean z = true;
    switch (mode) {
      case 0:
        DeeplinkState.checkArgument(index == 0 ? z : false);
        return 0;
      case 1:
      case 2:
        return 0;
      default:
        DeeplinkState.checkArgument(index == 0 ? z : false);
        return 0;
    }
  }

  @Override
  public List getCues(long timeUs) {
    switch (mode) {
      case 0:
        return timeUs < 0 ? Collections.emptyList() : cues;
      case 1:
      case 2:
        return cues;
      default:
        return timeUs < 0 ? Collections.emptyList() : cues;
    }
  }
}
