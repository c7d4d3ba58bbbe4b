package decoder;

import app.dispatch3.ActivityRef;

import media.subtitle.f_2;

/** An output buffer for {@link BufferPipeline} that goes back to the decoder's pool when cleared. */
public final class ReusableOutputBuffer extends f_2 {

  public final ActivityRef ref;


  public ReusableOutputBuffer(ActivityRef ref) {
    this.ref = ref;
  }

  @Override
  public final void l() {
    // The cast requires ref.owner to be a BufferPipeline; any other owner throws
    // ClassCastException.
    BufferPipeline decoder = (BufferPipeline) ref.owner;
    // Reset the buffer and return it to the free output buffers.
    this.t = 0;
    v = null;
    decoder.freeOutputs.add(this);
  }
}
