/*
 * One Kotlin function type whose behaviour depends on mode, bound to a TaskActivity. Modes 0 and 1
 * receive a View and act as click handlers. Any higher mode receives a List of scan results,
 * stores it on the activity and refreshes the list.
 */
package app.task;

import android.view.View;

import com.ai.king.browser.ui.task.TaskActivity;

import analytics.Analytics;

import kotlin.jvm.internal.Lambda;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TaskCallback extends Lambda<Unit> implements Function1<Object, Unit> {

    public final int mode;
    public final TaskActivity activity;

    public TaskCallback(TaskActivity taskActivity, int i) {
        // The value passed to Lambda is the function's arity, which is one parameter.
        super(1);
        this.mode = i;
        this.activity = taskActivity;
    }

    /**
     * Mode 0 goes back; every other mode reports the finished event, then shows the scan result.
     */
    public final void onClick(View view) {
        int i = this.mode;
        TaskActivity taskActivity = this.activity;
        switch (i) {
            case 0:
                taskActivity.onBackPressed();
                return;
            default:
                Analytics.reportEvent("Kib_use_fun_process_finished");
                int mode = TaskActivity.DEFAULT_STATE;
                taskActivity.showScanResult();
                return;
        }
    }

    @Override
    public final Unit invoke(Object obj) {
        int i = this.mode;
        TaskActivity taskActivity = this.activity;
        switch (i) {
            case 0:
                onClick((View) obj);
                return Unit.INSTANCE;
            case 1:
                onClick((View) obj);
                return Unit.INSTANCE;
            // Sets pageVisible and scanResults before the refresh, so refreshScanList sees the new
            // list.
            default:
                List pagedList = (List) obj;
                taskActivity.pageVisible = true;
                taskActivity.scanResults = pagedList;
                TaskActivity.refreshScanList(taskActivity);
                return Unit.INSTANCE;
        }
    }
}
