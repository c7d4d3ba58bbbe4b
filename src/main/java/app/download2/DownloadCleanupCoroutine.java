/*
 * Removes a download's files and its record in the DAO from getNewsDetailDao, but only when the
 * DAO from getNavigationDataDao has no task for the entry's title and subtitle, which are passed
 * as url and file name. The lookup, both file deletions and the record deletion all run in one
 * invokeSuspend call made through invoke.
 */
package app.download2;

import app.download.DownloadDataDao;
import app.download.ReaderSettings;
import com.ai.king.browser.db.BrowserDB;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import database.DatabaseHolder;
import app.util.FileUtil;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.io.File;

public final class DownloadCleanupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

   public final ReaderSettings entry;

   public DownloadCleanupCoroutine(ReaderSettings entry, Continuation completion) {
      super(2, completion);
      this.entry = entry;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((DownloadCleanupCoroutine) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object scope, Continuation completion) {
      return new DownloadCleanupCoroutine(this.entry, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      com.facebook.login.v_2.J(result);
      DatabaseHolder holder = BrowserDB.AUTO_MIGRATION_2;
      DownloadDataDao repository = holder.getDatabase().getNavigationDataDao();
      ReaderSettings entry = this.entry;
      // A non-null lookup means the download is still listed, so nothing is touched. For example,
      // a stored row with title "a" and subtitle "b" skips all three deletions.
      if(repository.getTaskByUrlAndFileName(entry.title, entry.subtitle) == null) {
         // coverUrl is used as the local file path. The file goes first, then its record, then its
         // parent directory; getParentFile gives null for a path with no parent part.
         FileUtil.delete(new File(entry.coverUrl));
         holder.getDatabase().getNewsDetailDao().deleteByUrlAndName(entry.title, entry.subtitle);
         FileUtil.delete(new File(entry.coverUrl).getParentFile());
      }

      return Unit.INSTANCE;
   }
}
