/*
 * Looks up a task by url and file name through the DAO from getNavigationDataDao and reports the
 * outcome to a callback. TRUE means no task was found and FALSE means one exists, so TRUE marks a
 * new download, not an existing one. The lookup and the callback both run in the one invokeSuspend
 * call.
 */
package app.download2;

import app.download.ReaderSettings;
import com.ai.king.browser.db.BrowserDB;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DownloadExistsCheck extends SuspendLambda implements Function2<Object, Object, Object> {

   public final String url;
   public final String fileName;
   public final Function1 callback;

   public DownloadExistsCheck(String url, String fileName, Function1 callback, Continuation completion) {
      super(2, completion);
      this.url = url;
      this.fileName = fileName;
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((DownloadExistsCheck) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object scope, Continuation completion) {
      return new DownloadExistsCheck(this.url, this.fileName, this.callback, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      com.facebook.login.v_2.J(result);
      ReaderSettings entry = BrowserDB.AUTO_MIGRATION_2.getDatabase().getNavigationDataDao().getTaskByUrlAndFileName(this.url, this.fileName);
      Function1 callback = this.callback;
      // Example: url "u" and name "f.mp4" with a matching stored row gives FALSE; with no row the
      // callback gets TRUE.
      if(entry == null) {
         callback.invoke(Boolean.TRUE);
      } else {
         callback.invoke(Boolean.FALSE);
      }

      return Unit.INSTANCE;
   }
}
