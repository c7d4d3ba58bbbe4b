/*
 * Posts a DownloadItem built from an entry's title, subtitle and coverUrl to a LiveEventBus
 * channel, so observers of that channel learn of a finished download. It runs in one invokeSuspend
 * call with no database access.
 */
package app.download2;

import analytics.DownloadItem;
import app.download.ReaderSettings;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.jeremyliao.liveeventbus.LiveEventBus;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NotifyDownloadCompleted extends SuspendLambda implements Function2<Object, Object, Object> {

   public final ReaderSettings entry;

   public NotifyDownloadCompleted(ReaderSettings entry, Continuation completion) {
      super(2, completion);
      this.entry = entry;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((NotifyDownloadCompleted) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object scope, Continuation completion) {
      return new NotifyDownloadCompleted(this.entry, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      com.facebook.login.v_2.J(result);
      // The channel key is the fully qualified class name, so observers must subscribe with the
      // same DownloadItem.class.getName() string to receive the post.
      com.jeremyliao.liveeventbus.core.Observable channel = LiveEventBus.get(DownloadItem.class.getName());
      ReaderSettings entry = this.entry;
      channel.post(new DownloadItem(entry.title, entry.subtitle, entry.coverUrl));
      return Unit.INSTANCE;
   }
}
