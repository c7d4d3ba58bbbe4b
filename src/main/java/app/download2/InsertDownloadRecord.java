/*
 * Adds a task row for a url and file name through the DAO from getNavigationDataDao unless that
 * pair is already stored, so launching it twice for the same pair leaves one row. The check and
 * the insert are two separate DAO calls with no transaction around them.
 */
package app.download2;

import app.download.DownloadDataDao;
import app.download.ReaderSettings;
import com.ai.king.browser.db.BrowserDB;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import database.DatabaseHolder;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class InsertDownloadRecord extends SuspendLambda implements Function2<Object, Object, Object> {

   public final String url;
   public final String fileName;
   public final int index;

   public InsertDownloadRecord(String url, String fileName, int index, Continuation completion) {
      super(2, completion);
      this.url = url;
      this.fileName = fileName;
      this.index = index;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((InsertDownloadRecord) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object scope, Continuation completion) {
      return new InsertDownloadRecord(this.url, this.fileName, this.index, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      com.facebook.login.v_2.J(result);
      DatabaseHolder holder = BrowserDB.AUTO_MIGRATION_2;
      DownloadDataDao repository = holder.getDatabase().getNavigationDataDao();
      String url = this.url;
      String fileName = this.fileName;
      // For a duplicate pair the lookup is non-null, and the method returns Unit without writing
      // anything.
      if(repository.getTaskByUrlAndFileName(url, fileName) == null) {
         ReaderSettings entry = new ReaderSettings();
         entry.index = this.index;
         // The url is stored as title and the file name as subtitle; DownloadCleanupCoroutine
         // passes these two fields back to getTaskByUrlAndFileName.
         entry.setTitle(url);
         entry.setSubtitle(fileName);
         entry.setSource(com.bumptech.glide.c_2.A(fileName));
         // A new row starts at progress 0, and position holds the creation time in epoch
         // milliseconds.
         entry.setProgress(0);
         entry.position = System.currentTimeMillis();
         holder.getDatabase().getNavigationDataDao().insertTask(entry);
      }

      return Unit.INSTANCE;
   }
}
