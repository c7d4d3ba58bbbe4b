/*
 * Hands eligible WorkSpecs from the work database to a list of schedulers. Inside one transaction
 * it loads the work eligible under the configuration's scheduler limit and the work eligible under
 * the greedy limit, and marks only the first set as scheduled with the current time. After the
 * transaction ends, the first set is passed as one array to each scheduler whose isAvailable
 * returns true. A null or empty scheduler list does nothing and leaves the database untouched.
 */
package app.workdb;

import androidx.work.impl.WorkDatabase;

import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class Schedulers
{
    public static final int INITIAL_ID;
    
    static {
        INITIAL_ID = 0;
        androidx.work.Logger.tagWithPrefix("Schedulers");
    }
    
    public static void scheduleEligibleWork(final androidx.work.Configuration configuration, final WorkDatabase workDatabase, final List<Scheduler> list) {
        if (list != null) {
            if (list.size() != 0) {
                final WorkSpecDao workSpecDao = workDatabase.workSpecDao();
                // Reading and marking happen in one transaction so the timestamps are committed
                // with the same snapshot that was read; endTransaction in finally rolls back if
                // setTransactionSuccessful was never reached, and the exception then propagates
                // before any scheduler is called.
                workDatabase.beginTransaction();
                final ArrayList eligible;
                final ArrayList allEligible;
                try {
                    eligible = new ArrayList(workSpecDao.getEligibleWorkForScheduling(configuration.getMaxSchedulerLimit()));
                    allEligible = new ArrayList(workSpecDao.getAllEligibleWorkSpecsForScheduling(androidx.work.impl.Scheduler.MAX_GREEDY_SCHEDULER_LIMIT));
                    if (eligible.size() > 0) {
                        // One timestamp is shared by every row marked in this pass.
                        final long currentTimeMillis = System.currentTimeMillis();
                        final Iterator iterator = eligible.iterator();
                        while (iterator.hasNext()) {
                            workSpecDao.markWorkSpecScheduled(((WorkSpec)iterator.next()).id, currentTimeMillis);
                        }
                    }
                    workDatabase.setTransactionSuccessful();
                }
                finally {
                    workDatabase.endTransaction();
                }
                // Schedulers are called only after the transaction has closed, so their work does
                // not run inside it.
                if (eligible.size() > 0) {
                    final WorkSpec[] array = (WorkSpec[]) eligible.toArray(new WorkSpec[eligible.size()]);
                    final Iterator<Scheduler> iterator2 = list.iterator();
                    while (iterator2.hasNext()) {
                        final Scheduler scheduler = iterator2.next();
                        if (scheduler.isAvailable()) {
                            scheduler.schedule(array);
                        }
                    }
                }
                if (allEligible.size() > 0) {
                    final WorkSpec[] array2 = (WorkSpec[]) allEligible.toArray(new WorkSpec[allEligible.size()]);
                    for (final Scheduler scheduler2 : list) {
                        if (scheduler2.isAvailable()) {
                            continue;
                        }
                        scheduler2.schedule(array2);
                    }
                }
            }
        }
    }
}
