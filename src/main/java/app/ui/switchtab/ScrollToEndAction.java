/*
 * Moves the tab list toward its end. When the list can no longer scroll down, it acts like the
 * back key. Otherwise it starts a smooth scroll to the final adapter position and records that
 * position on the activity.
 */
package app.ui.switchtab;

import androidx.recyclerview.widget.RecyclerView;

import com.ai.king.browser.ui.tab.CustomFindChildRecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/** Scrolls the tab list to its last item, or leaves the screen when it is already at the end. */
public final class ScrollToEndAction extends Lambda implements Function1 {
    public final SwitchTabActivity2 this$0;

    public ScrollToEndAction(SwitchTabActivity2 switchTabActivity2) {
        super(1);
        this.this$0 = switchTabActivity2;
    }

    @Override
    public final Object invoke(Object obj) {

        SwitchTabActivity2 switchTabActivity2 = this.this$0;
        CustomFindChildRecyclerView customFindChildRecyclerView = SwitchTabActivity2.access$getBinding(switchTabActivity2).recycler;
        // Direction 1 asks whether the list can still move downward.
        if (!customFindChildRecyclerView.canScrollVertically(1)) {
            switchTabActivity2.onBackPressed();
        } else {
            // Any Throwable from these steps is ignored. busy then stays true, and lastPosition
            // keeps its earlier value if the failure comes before the final assignment.
            try {
                switchTabActivity2.busy = true;
                RecyclerView.Adapter adapter = customFindChildRecyclerView.getAdapter();
                // 5 items give target 4; no adapter gives 1 - 1 = 0; an empty adapter gives -1,
                // which is clamped to 0 below.
                int itemCount = (adapter != null ? adapter.getItemCount() : 1) - 1;
                if (itemCount == -1) {
                    itemCount = 0;
                }
                // The activity's shared smooth scroller is retargeted, then handed to the layout
                // manager.
                RecyclerView.SmoothScroller smoothScroller = switchTabActivity2.animHelper;
                if (smoothScroller != null) {
                    smoothScroller.setTargetPosition(itemCount);
                }
                RecyclerView.LayoutManager layoutManager = customFindChildRecyclerView.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.startSmoothScroll(switchTabActivity2.animHelper);
                }
                switchTabActivity2.lastPosition = itemCount;
            } catch (Throwable unused) {
            }
        }
        return Unit.INSTANCE;
    }
}
