/*
 * Collects lists from a flow and pushes each one into the view model's resultLiveData. emit and
 * submitList both switch on the mode fixed at construction, but emit forwards to submitList in
 * every mode, so the real difference lies in submitList.
 */
package app.download.ui;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;

public final class ListUpdateCollector implements FlowCollector {
    public final int mode;

    public final DownloadListViewModel owner;

    public ListUpdateCollector(DownloadListViewModel downloadListViewModel, int i) {
        this.mode = i;
        this.owner = downloadListViewModel;
    }

    @Override // flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation2) {
        int i = mode;
        switch (i) {
            case 0:
                return submitList((ArrayList) obj);
            case 1:
                return submitList((ArrayList) obj);
            default:
                return submitList((ArrayList) obj);
        }
    }

    public final Unit submitList(ArrayList list) {
        int i = mode;
        DownloadListViewModel downloadListViewModel = this.owner;
        switch (i) {
            case 0:
                // Mode 0 wraps the emitted list in a new ArrayList, so later changes to the
                // emitted list do not reach what was set.
                downloadListViewModel.resultLiveData.setValue(new ArrayList(list));
                return Unit.INSTANCE;
            case 1:
                // Modes 1 and above pass the emitted list instance itself to setValue, so it is
                // shared with the emitter.
                downloadListViewModel.resultLiveData.setValue(list);
                return Unit.INSTANCE;
            default:
                downloadListViewModel.resultLiveData.setValue(list);
                return Unit.INSTANCE;
        }
    }
}
