/*
 * Handles a finished download in order: a long success toast, TRUE to the optional callback, an
 * analytics event when the file name passes the video check, and a DownloadItem post on the
 * LiveEventBus channel named after that class. The entry is read through an ObjectRef when the
 * coroutine runs, not when it is built, so the caller can still set or replace it before launch.
 */
package app.download2;

import analytics.Analytics;
import analytics.DownloadItem;
import app.download.ReaderSettings;
import app.filetype.VideoType;
import com.ai.king.browser.R;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.jeremyliao.liveeventbus.LiveEventBus;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref.ObjectRef;
import util.ToastUtil;

public final class NotifyDownloadFinished extends SuspendLambda implements Function2<Object, Object, Object> {

   public final Function1 callback;
   public final String fileName;
   public final ObjectRef entryRef;

   public NotifyDownloadFinished(Function1 callback, String fileName, ObjectRef entryRef, Continuation completion) {
      super(2, completion);
      this.callback = callback;
      this.fileName = fileName;
      this.entryRef = entryRef;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((NotifyDownloadFinished) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object scope, Continuation completion) {
      return new NotifyDownloadFinished(this.callback, this.fileName, this.entryRef, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      com.facebook.login.v_2.J(result);
      ToastUtil.showToastLong(R.string.file_download_success);
      Function1 callback = this.callback;
      if(callback != null) {
         callback.invoke(Boolean.TRUE);
      }

      // The value derived from fileName is looked up in VideoType.videoExtensions, and only a
      // match sends the video event.
      if(VideoType.videoExtensions.contains(com.bumptech.glide.c_2.A(this.fileName))) {
         Analytics.reportEvent("Kib_Video_download_finish");
      }

      com.jeremyliao.liveeventbus.core.Observable channel = LiveEventBus.get(DownloadItem.class.getName());
      // entryRef.element must hold a ReaderSettings by now. A null element throws a
      // NullPointerException on the title read, after the toast and the callback have already run.
      ReaderSettings entry = (ReaderSettings)this.entryRef.element;
      channel.post(new DownloadItem(entry.title, entry.subtitle, entry.coverUrl));
      return Unit.INSTANCE;
   }
}
