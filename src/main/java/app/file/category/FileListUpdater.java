/*
 * Receives a loaded list and shows it on the file category screen. It picks an adapter by the
 * activity's category type, installs it on the recycler view and submits the list. It then passes
 * the list size on to the empty state and sets the pull-to-refresh control to match the media scan
 * state.
 */
package app.file.category;

import app.adapter.BaseItemAdapter;
import app.browser.tasks.MediaCacheScanner;

import com.ai.king.browser.ui.file.FileCategoryActivity;

import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FileListUpdater extends Lambda<Unit> implements Function1<Object, Unit> {
    public final FileCategoryActivity activity;

    public FileListUpdater(
            FileCategoryActivity files) {
        super(1);
        this.activity = files;
    }

    @Override
    public final Unit invoke(Object entry) {
        ArrayList list = (ArrayList) entry;
        // Category types 0 and 1 use FileCategoryAdapter and every other type uses FileAdapter;
        // each call makes a new adapter that replaces the previous one.
        if ((activity.categoryType == 0) || (activity.categoryType == 1)) {
            BaseItemAdapter categoryAdapter = new FileCategoryAdapter(activity);
            FileCategoryActivity.getBinding(this.activity).recyclerView.setAdapter(categoryAdapter);
            // The adapter is attached before the list is submitted, so the items go to the adapter
            // that the recycler view is showing.
            categoryAdapter.submitList(list);
        } else {
            BaseItemAdapter fileAdapter = new FileAdapter(activity);
            FileCategoryActivity.getBinding(activity).recyclerView.setAdapter(fileAdapter);
            fileAdapter.submitList(list);
        }
        // The size is passed on, 0 for an empty list, so the activity can update its empty state.
        activity.updateEmptyState(list.size());
        // Pull-to-refresh stays enabled and spinning only while a scan is running.
        if (MediaCacheScanner.getScanning()) {
            FileCategoryActivity.getBinding(activity).refreshLayout.setEnabled(true);
            FileCategoryActivity.getBinding(activity).refreshLayout.setRefreshing(true);
        } else {
            FileCategoryActivity.getBinding(activity).refreshLayout.setRefreshing(false);
            FileCategoryActivity.getBinding(activity).refreshLayout.setEnabled(false);
        }
        return Unit.INSTANCE;

    }

}
