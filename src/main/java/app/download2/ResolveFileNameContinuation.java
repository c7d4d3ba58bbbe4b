/*
 * Holds the suspended state of M3uPlaylist.prepareLocalPlaylist: its fields keep that method's
 * locals between suspension points, and label records where it resumes.
 */
package app.download2;

import app.download.ReaderSettings;
import app.download.TaskRecord2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;

public final class ResolveFileNameContinuation extends ContinuationImpl {

   /**
    * Resume point of the state machine; invokeSuspend below sets its sign bit.
    */
   public int label;
   public File file;
   public String fileName;
   public M3uPlaylist playlist;
   public ReaderSettings entry;
   public TaskRecord2 taskRecord;
   public StringBuilder builder;
   public ArrayList items;
   public Iterator iterator;
   public Iterator nestedIterator;
   public Object result;
   public final M3uPlaylist owner;

   public ResolveFileNameContinuation(M3uPlaylist owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag this continuation as resumed before re-entering the state machine
      label |= Integer.MIN_VALUE;
      // On resume the three String arguments are passed as null; the values needed to continue are
      // kept in this object's fields.
      return M3uPlaylist.prepareLocalPlaylist(owner, (String)null, (String)null, (String)null, this);
   }
}
