package decoder;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

import app.dispatch3.ActivityRef;

import app.sort.DeeplinkState;

import androidx.media3.common.C;
import androidx.media3.extractor.text.SubtitleDecoder;
import androidx.media3.extractor.text.SubtitleInputBuffer;
import androidx.media3.extractor.text.SubtitleOutputBuffer;

/**
 * Base class for decoders where input buffers are sorted by- and decoded in presentation order.
 * Subclasses must implement {@link #createCues()}, {@link #shouldOutput()}, and
 * {@link #decode(SortableBuffer)}.
 */
public abstract class BufferPipeline implements SubtitleDecoder {

  /**
   * The pools are filled once and never grow. dequeueInputBuffer returns null while all ten inputs
   * are out or pending.
   */
  private static final int INITIAL_INPUT_BUFFER_COUNT = 10;
  private static final int INITIAL_OUTPUT_BUFFER_COUNT = 2;

  /** Available (empty) input buffers. */
  public final ArrayDeque<SortableBuffer> freeInputs;
  /** Available (empty) output buffers. */
  public final ArrayDeque<SubtitleOutputBuffer> freeOutputs;
  /** Pending (queued and filled) input buffers. */
  public final PriorityQueue<SortableBuffer> pendingQueue;

  public long nextSequence;
  public long positionUs;
  /** Inputs before this time are not decoded; C.TIME_UNSET decodes all of them. */
  public long outputStartTimeUs = C.TIME_UNSET;
  /** The input buffer handed out by {@link #dequeueInputBuffer()} and not yet queued. */
  public SortableBuffer pendingInput;

  /** Creates a new decoder with no initial state. */
  public BufferPipeline() {
    freeInputs = new ArrayDeque<>();
    for (int i = 0; i < INITIAL_INPUT_BUFFER_COUNT; i++) {
      freeInputs.add(new SortableBuffer());
    }
    freeOutputs = new ArrayDeque<>();
    for (int i = 0; i < INITIAL_OUTPUT_BUFFER_COUNT; i++) {
      freeOutputs.add(new ReusableOutputBuffer(new ActivityRef(this, 4)));
    }
    pendingQueue = new PriorityQueue<>();
  }

  @Override
  public final SubtitleInputBuffer dequeueInputBuffer() {
    // Only one input buffer may be out at a time; it must be queued before another is dequeued.
    DeeplinkState.checkState(pendingInput == null);
    if (freeInputs.isEmpty()) {
      return null;
    }
    SortableBuffer inputBuffer = freeInputs.pollFirst();
    pendingInput = inputBuffer;
    return inputBuffer;
  }

  @Override
  public final void queueInputBuffer(SubtitleInputBuffer inputBuffer) {
    // Only the buffer last returned by dequeueInputBuffer may be queued.
    DeeplinkState.checkArgument(inputBuffer == pendingInput);
    SortableBuffer sortableInputBuffer = (SortableBuffer) inputBuffer;
    // Buffers for which f() is true go straight back to the pool and are never decoded.
    if (outputStartTimeUs != C.TIME_UNSET && sortableInputBuffer.timeUs < outputStartTimeUs) {
      releaseInputBuffer(sortableInputBuffer);
    } else {
      // The increasing sequence number breaks timestamp ties in SortableBuffer.compareTo.
      sortableInputBuffer.sequenceNumber = nextSequence++;
      pendingQueue.add(sortableInputBuffer);
    }
    pendingInput = null;
  }

  @Override
  public SubtitleOutputBuffer dequeueOutputBuffer() {
    // With no free output buffer nothing is decoded. Due inputs stay queued until an output is
    // cleared back into freeOutputs.
    if (freeOutputs.isEmpty()) {
      return null;
    }
    // Only buffers due at or before positionUs are processed; later ones wait for a later
    // setPositionUs.
    while (!pendingQueue.isEmpty() && pendingQueue.peek().timeUs <= positionUs) {
      SortableBuffer inputBuffer = pendingQueue.poll();
      // A flag-4 input yields an output that carries only flag 4 and no cues. Such inputs sort
      // last, so it follows all earlier content.
      if (inputBuffer.isEndOfStream()) {
        SubtitleOutputBuffer outputBuffer = freeOutputs.pollFirst();
        outputBuffer.addFlag(C.BUFFER_FLAG_END_OF_STREAM);
        releaseInputBuffer(inputBuffer);
        return outputBuffer;
      }

      decode(inputBuffer);

      if (shouldOutput()) {
        SubtitleCues cues = createCues();
        SubtitleOutputBuffer outputBuffer = freeOutputs.pollFirst();
        // The output takes the input's timestamp, with Long.MAX_VALUE as the third value.
        outputBuffer.setContent(inputBuffer.timeUs, cues, Long.MAX_VALUE);
        releaseInputBuffer(inputBuffer);
        return outputBuffer;
      }

      // A decoded buffer that produces no output is still recycled, and the loop moves on to the
      // next due buffer.
      releaseInputBuffer(inputBuffer);
    }
    return null;
  }

  @Override
  public final void setPositionUs(long positionUs) {
    this.positionUs = positionUs;
  }

  @Override
  public final void setOutputStartTimeUs(long outputStartTimeUs) {
    this.outputStartTimeUs = outputStartTimeUs;
  }


  /** Default implementation clears queued input buffers. */
  @Override
  public void flush() {
    // Sequence numbers and position restart at 0. Queued inputs and any outstanding input return
    // to the pool, but output buffers already handed out are not reclaimed here.
    nextSequence = 0;
    positionUs = 0;
    while (!pendingQueue.isEmpty()) {
      releaseInputBuffer(pendingQueue.poll());
    }
    if (pendingInput != null) {
      releaseInputBuffer(pendingInput);
      pendingInput = null;
    }
  }

  /** Default implementation is a no-op. */
  @Override
  public void release() {}

  /**
   * Creates a {@link SubtitleCues} for the current internal state.
   *
   * <p>This is called for a decoded input buffer when {@link #shouldOutput()} returns true.
   */
  public abstract SubtitleCues createCues();

  /** Returns whether the decoded frame should be output or discarded. */
  public abstract boolean shouldOutput();

  /**
   * Decodes the contents of {@code inputBuffer} and stores the decoding result to the decoder's
   * internal state.
   *
   * @see #createCues()
   */
  public abstract void decode(SortableBuffer inputBuffer);

  /** Clears {@code inputBuffer} and adds it to {@link #freeInputs}. */
  private void releaseInputBuffer(SortableBuffer inputBuffer) {
    inputBuffer.clear();
    freeInputs.add(inputBuffer);
  }
}
