/*
 * Continuation frame for a suspending load on AppContext: when resumed, it records the delivered
 * result, sets the resuming bit and re-enters producer.load with itself, so load can pick up where
 * it stopped.
 */
package app.background;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

import app.work.constraints2.AppContext;

public final class ResumableContinuation extends ContinuationImpl {
   public Object result;
   public int resumeFlags;
   public Mutex lock;
   public final AppContext producer;

   public ResumableContinuation(AppContext producer, Continuation completion) {
      super(completion);
      this.producer = producer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // high bit marks that the call is resuming after a suspension
      this.resumeFlags |= Integer.MIN_VALUE;
      return this.producer.load(this);
   }
}
