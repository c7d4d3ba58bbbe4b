/*
 * Describes one node in a graph of work requests: its own request ids, the ids of itself and its
 * ancestors, a name, a policy and its parent continuations. enqueue hands the node to an
 * EnqueueRunnable on the manager's task executor and returns the resulting WorkOperation, while
 * hasCycle walks the parent graph to detect a request that depends on itself.
 */
package app.workdb;

import android.text.TextUtils;

import androidx.work.WorkRequest;

import app.workutils.EnqueueRunnable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class WorkContinuation
{
    /**
     * Ancestors' ids followed by this node's own, built once in the constructor; each parent's
     * list already holds its ancestors, so the result is transitive, and an id reachable through
     * two parents appears twice.
     */
    public final ArrayList allIds;
    /**
     * Once true, enqueue starts no new work and returns the stored operation.
     */
    public boolean enqueued;
    public final WorkRunner manager;
    public final String name;
    public WorkOperation operation;
    public final int policy;
    public final List<WorkRequest> work;
    public final List<WorkContinuation> parents;
    /**
     * Only this node's request ids, in the same order as the work list.
     */
    public final ArrayList workIds;
    
    static {
        androidx.work.Logger.tagWithPrefix("WorkContinuationImpl");
    }
    
    public WorkContinuation(final WorkRunner manager, final String name, final int policy, final List list) {
        this(manager, name, policy, (List<WorkRequest>)list, null);
    }
    
    public WorkContinuation(final WorkRunner manager, final String name, final int policy, final List<WorkRequest> work, final List<WorkContinuation> parents) {
        this.manager = manager;
        this.name = name;
        this.policy = policy;
        this.work = work;
        this.parents = parents;
        this.workIds = new ArrayList<Object>(work.size());
        this.allIds = new ArrayList();
        if (parents != null) {
            final Iterator<WorkContinuation> iterator = parents.iterator();
            while (iterator.hasNext()) {
                this.allIds.addAll((Collection<?>)iterator.next().allIds);
            }
        }
        for (int i = 0; i < work.size(); ++i) {
            final String id = work.get(i).getStringId();
            this.workIds.add(id);
            this.allIds.add(id);
        }
    }
    
    /**
     * Collects the direct parents' own ids into a set; grandparents are not included, and a null
     * or empty parent list gives an empty set.
     */
    public static HashSet getParentIds(final WorkContinuation workContinuation) {
        final HashSet<String> hashSet = new HashSet<String>();
        final List<WorkContinuation> parents = workContinuation.parents;
        if (parents != null) {
            if (!parents.isEmpty()) {
                final Iterator<WorkContinuation> iterator = parents.iterator();
                while (iterator.hasNext()) {
                    hashSet.addAll(iterator.next().workIds);
                }
            }
        }
        return hashSet;
    }
    
    /**
     * Depth-first check where visited holds the ids on the path from the starting node; if any of
     * them is among the direct parents' ids, a request depends on itself. Ids are removed on the
     * way back so sibling branches do not see each other. A true result returns without that
     * removal, so pass a fresh set per check. Example: A's parent B has a parent holding A's id;
     * at B, visited {A, B} contains A, which is in B's parent ids, giving true.
     */
    public static boolean hasCycle(final WorkContinuation workContinuation, final HashSet visited) {
        visited.addAll(workContinuation.workIds);
        final HashSet<String> parentIds = getParentIds(workContinuation);
        final Iterator<String> iterator = visited.iterator();
        while (iterator.hasNext()) {
            if (parentIds.contains(iterator.next())) {
                return true;
            }
        }
        final List<WorkContinuation> parents = workContinuation.parents;
        if (parents != null) {
            if (!parents.isEmpty()) {
                final Iterator<WorkContinuation> iterator2 = parents.iterator();
                while (iterator2.hasNext()) {
                    if (hasCycle(iterator2.next(), visited)) {
                        return true;
                    }
                }
            }
        }
        visited.removeAll(workContinuation.workIds);
        return false;
    }
    
    public final androidx.work.Operation enqueue() {
        if (!this.enqueued) {
            final WorkOperation operation = new WorkOperation();
            final EnqueueRunnable runnable = new EnqueueRunnable(this, operation);
            // The operation exists before the runnable is handed off and is stored right after, so
            // the caller receives the same object the runnable will update.
            this.manager.taskExecutor.execute(runnable);
            this.operation = operation;
        }
        else {
            final androidx.work.Logger logger = androidx.work.Logger.get();
            TextUtils.join((CharSequence)", ", (Iterable)this.workIds);
            logger.getClass();
        }
        return this.operation;
    }
}
