/*
 * Collects Boolean values from a flow for the download list activity. True refreshes every row
 * through the adapter, and false shows a toast from a string resource instead. emit finishes at
 * once and returns Unit, so it never suspends the collecting coroutine.
 */
package app.download.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.ai.king.browser.ui.download.DownloadListActivity;

import util.ToastUtil;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;

public final class DownloadListFlowCollector implements FlowCollector {
    public final DownloadListActivity activity;

    public DownloadListFlowCollector(DownloadListActivity downloadListActivity) {
        this.activity = downloadListActivity;
    }

    @Override // flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation2) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        DownloadListActivity downloadListActivity = this.activity;
        if (booleanValue) {
            RecyclerView.Adapter adapter = DownloadListActivity.bindingOf(downloadListActivity).recyclerView.getAdapter();
            // The refresh is skipped when no adapter is attached.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.showToast(2131821295, downloadListActivity);
        }
        return Unit.INSTANCE;
    }
}
