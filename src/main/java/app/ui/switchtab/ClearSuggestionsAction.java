/*
 * Empties the tab switcher for the current private or normal mode. It clears stored tabs, resets
 * the in-memory lists to a single placeholder, then redraws the list and the button state.
 */
package app.ui.switchtab;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.databinding.ProgressBinding;
import app.screenshot.ShotEntry;
import app.screenshot.TabManager;

import kotlin.jvm.internal.Lambda;

public final class ClearSuggestionsAction extends Lambda implements Function0 {
    public final SwitchTabActivity2 this$0;

    public ClearSuggestionsAction(SwitchTabActivity2 switchTabActivity2) {
        super(0);
        this.this$0 = switchTabActivity2;
    }

    @Override
    public final Object invoke() {

        SwitchTabActivity2 switchTabActivity2 = this.this$0;
        // Storage is cleared first so that the rebuilt lists match it.
        TabManager.clearTabs(switchTabActivity2.inPrivateMode);
        ArrayList arrayList = switchTabActivity2.tabs;
        if (arrayList != null) {
            arrayList.clear();
        }
        ArrayList arrayList2 = switchTabActivity2.positions;
        arrayList2.clear();
        ArrayList arrayList3 = switchTabActivity2.tabs;
        if (arrayList3 != null) {
            // After clearing, index 0 holds a placeholder entry with id -4 and an empty string,
            // paired with position -1, so the adapter still has one item.
            arrayList3.add(0, new ShotEntry(-4, ""));
        }
        arrayList2.add(0, Integer.valueOf(-1));
        RecyclerView.Adapter adapter = ((ProgressBinding) switchTabActivity2.getBinding()).recycler.getAdapter();
        if (adapter != null) {
            // A full refresh, because every item changed.
            adapter.notifyDataSetChanged();
        }
        switchTabActivity2.updateButtonsState();
        return Unit.INSTANCE;
    }
}
