package decoder;

import androidx.media3.extractor.text.SubtitleInputBuffer;

/**
 * An input buffer for {@link BufferPipeline} decoders, which can be sorted by timestamp.
 */
public final class SortableBuffer extends SubtitleInputBuffer implements Comparable<SortableBuffer> {

  public long sequenceNumber;

  @Override
  public int compareTo(SortableBuffer other) {
    if (isEndOfStream() != other.isEndOfStream()) {
      // Buffers carrying flag 4 are always placed at the end.
      return isEndOfStream() ? 1 : -1;
    }
    // Equal x_3 falls back to sequenceNumber, so buffers with the same timestamp keep the order
    // they were queued in.
    long diff = timeUs - other.timeUs;
    if (diff == 0) {
      diff = sequenceNumber - other.sequenceNumber;
      if (diff == 0) {
        return 0;
      }
    }
    return diff > 0 ? 1 : -1;
  }
}
