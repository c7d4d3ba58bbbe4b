package app.background;

import app.work.constraints2.AppContext;

public final class ResumableContinuation extends vi.c_2 {
   public Object result;
   public int resumeFlags;
   public zl.a_2 lock;
   public final AppContext producer;

   public ResumableContinuation(AppContext producer, ti.f_2 completion) {
      super(completion);
      this.producer = producer;
   }

   @Override
   public final Object m(Object result) {
      this.result = result;
      // high bit marks that the call is resuming after a suspension
      this.resumeFlags |= Integer.MIN_VALUE;
      // Re-enters load with this same object, which now holds the result and the flag.
      return this.producer.load(this);
   }
}
