/*
 * Refreshes the download list each time it is invoked with a Boolean, by asking the activity's
 * recycler view adapter to rebind every row; the Boolean's value does not change the outcome.
 */
package app.download.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.ai.king.browser.ui.download.DownloadListActivity;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AdapterRefreshAction extends Lambda implements Function1 {
    public final DownloadListActivity activity;

    public AdapterRefreshAction(DownloadListActivity downloadListActivity) {
        super(1);
        this.activity = downloadListActivity;
    }

    @Override // lambda.LambdaBase, kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ((Boolean) obj).booleanValue();
        RecyclerView.Adapter adapter = DownloadListActivity.bindingOf(this.activity).recyclerView.getAdapter();
        // If no adapter is attached there is nothing to refresh, so the call is skipped.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return Unit.INSTANCE;
    }
}
