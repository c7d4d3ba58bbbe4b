package decoder;

import media.subtitle.e_2;

/**
 * An input buffer for {@link BufferPipeline} decoders, which can be sorted by timestamp.
 */
public final class SortableBuffer extends e_2 implements Comparable<SortableBuffer> {

  public long sequenceNumber;

  @Override
  public int compareTo(SortableBuffer other) {
    if (e(4) != other.e(4)) {
      // Buffers carrying flag 4 are always placed at the end.
      return e(4) ? 1 : -1;
    }
    // Equal x_3 falls back to sequenceNumber, so buffers with the same timestamp keep the order
    // they were queued in.
    long diff = x_3 - other.x_3;
    if (diff == 0) {
      diff = sequenceNumber - other.sequenceNumber;
      if (diff == 0) {
        return 0;
      }
    }
    return diff > 0 ? 1 : -1;
  }
}
