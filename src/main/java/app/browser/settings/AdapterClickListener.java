/*
 * Per-item click handler for two adapter kinds, chosen by action. Action 0 treats the adapter as a
 * SelectableItemAdapter, records position as the selected one and refreshes the whole list. Any
 * other action cancels the MoreOptionsAdapter's pending click job. It then launches a new
 * DelayedVisibilityUpdate in the adapter's scope and stores that job as the new pending one.
 */
package app.browser.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import app.news.MoreOptionsAdapter;
import app.news.DelayedVisibilityUpdate;

import kotlinx.coroutines.Job;

import app.coroutine.CoroutineLauncher;

public final class AdapterClickListener extends Lambda implements Function1 {

    public final RecyclerView.Adapter adapter;
    public final int position;
    public final int action;

    public AdapterClickListener(RecyclerView.Adapter adapter, int position, int action) {
        super(1);
        this.action = action;
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View view) {
        int action = this.action;
        int position = this.position;
        switch (action) {
            case 0:
                RecyclerView.Adapter adapter = this.adapter;
                ((SelectableItemAdapter) adapter).selectedIndex = position;
                adapter.notifyDataSetChanged();
                break;
            default:
                MoreOptionsAdapter moreOptionsAdapter = (MoreOptionsAdapter) this.adapter;
                Job pendingJob = moreOptionsAdapter.getClickJob();
                // Cancelling before launching means a second tap before the first job ends
                // replaces that job instead of running alongside it.
                if (pendingJob != null) {
                    pendingJob.cancel(null);
                }
                DelayedVisibilityUpdate update = new DelayedVisibilityUpdate(view, moreOptionsAdapter, position);
                Job job = CoroutineLauncher.launch(moreOptionsAdapter.getScope(), null, update, 3);
                moreOptionsAdapter.setClickJob(job);
                break;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        Object result = Unit.INSTANCE;
        int action = this.action;
        onClick((View) obj);
        return result;
    }
}
