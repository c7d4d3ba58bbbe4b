/*
 * Runs as one coroutine step that passes an entry to the DAO from getNavigationDataDao through
 * updateTask, then deletes a task record through the deletionAdapter of the DAO from
 * getNewsDetailDao inside a Room transaction. Nothing in invokeSuspend suspends, so each launch
 * finishes in the single call that invoke makes.
 */
package app.download2;

import app.download.M3u8TaskDao;
import app.download.ReaderSettings;
import app.download.TaskRecord2;
import com.ai.king.browser.db.BrowserDB;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import database.DatabaseHolder;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

public final class DeleteDownloadRecord extends SuspendLambda implements Function2<Object, Object, Object> {

   public final ReaderSettings entry;
   public final TaskRecord2 task;

   public DeleteDownloadRecord(ReaderSettings entry, TaskRecord2 task, Continuation completion) {
      super(2, completion);
      this.entry = entry;
      this.task = task;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((DeleteDownloadRecord) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object scope, Continuation completion) {
      // Each launch gets a new instance holding the same entry and task, so the lambda's own
      // continuation state is never shared between runs.
      return new DeleteDownloadRecord(this.entry, this.task, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      com.facebook.login.v_2.J(result);
      DatabaseHolder holder = BrowserDB.AUTO_MIGRATION_2;
      // The entry update runs before the transaction opened below and outside it.
      holder.getDatabase().getNavigationDataDao().updateTask(this.entry);
      M3u8TaskDao downloadDao = holder.getDatabase().getNewsDetailDao();
      TaskRecord2 task = this.task;
      Object db = downloadDao.getDb();
      RoomDatabase database = (RoomDatabase) db;
      // Room checks here that no suspending transaction is in progress before the blocking
      // beginTransaction below.
      database.assertNotSuspendingTransaction();
      database.beginTransaction();

      try {
         ((EntityDeletionOrUpdateAdapter) downloadDao.deletionAdapter).handle(task);
         ((RoomDatabase) db).setTransactionSuccessful();
      } finally {
         // If setTransactionSuccessful was not reached, endTransaction rolls the deletion back, so
         // an exception from handle leaves the task row in place and still propagates to the
         // caller.
         database.endTransaction();
      }

      return Unit.INSTANCE;
   }
}
