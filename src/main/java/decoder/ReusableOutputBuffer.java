package decoder;

import app.dispatch3.ActivityRef;

import androidx.media3.extractor.text.SubtitleOutputBuffer;

/** An output buffer for {@link BufferPipeline} that goes back to the decoder's pool when cleared. */
public final class ReusableOutputBuffer extends SubtitleOutputBuffer {

  public final ActivityRef ref;


  public ReusableOutputBuffer(ActivityRef ref) {
    this.ref = ref;
  }

  @Override
  public final void release() {
    // The cast requires ref.owner to be a BufferPipeline; any other owner throws
    // ClassCastException.
    BufferPipeline decoder = (BufferPipeline) ref.owner;
    // Reset the buffer and return it to the free output buffers.
    clear();
    decoder.freeOutputs.add(this);
  }
}
