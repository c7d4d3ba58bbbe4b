/*
 * Handles a click that asks the download list activity to show its confirmation dialog, passing
 * null, but only when the list holds at least one item.
 */
package app.download.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ai.king.browser.ui.download.DownloadListActivity;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DownloadListEmptyClickAction extends Lambda implements Function1 {
    public final DownloadListActivity activity;

    public DownloadListEmptyClickAction(DownloadListActivity downloadListActivity) {
        super(1);
        this.activity = downloadListActivity;
    }

    @Override // lambda.LambdaBase, kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        View view = (View) obj;
        DownloadListActivity downloadListActivity = this.activity;
        RecyclerView.Adapter adapter = DownloadListActivity.bindingOf(downloadListActivity).recyclerView.getAdapter();
        // A missing adapter counts as zero items, so with no adapter or an empty list the click
        // does nothing.
        if ((adapter != null ? adapter.getItemCount() : 0) > 0) {
            downloadListActivity.showConfirmDialog(null);
        }
        return Unit.INSTANCE;
    }
}
