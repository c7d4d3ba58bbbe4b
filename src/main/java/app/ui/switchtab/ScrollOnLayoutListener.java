/*
 * One-shot layout callback for the tab switcher's list. After the next global layout pass it
 * scrolls to the activity's remembered selection, stores the counter's current value as the new
 * selection, and unregisters itself. Both type values take the same steps.
 */
package app.ui.switchtab;

import android.view.ViewTreeObserver;

import kotlin.jvm.internal.Ref.IntRef;

import app.databinding.ProgressBinding;

public final class ScrollOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final IntRef f$1;
    public final SwitchTabActivity2 f$0;
    public final int type;

    public ScrollOnLayoutListener(SwitchTabActivity2 switchTabActivity2, IntRef counterHolder, int i) {
        this.type = i;
        this.f$0 = switchTabActivity2;
        this.f$1 = counterHolder;
    }

    @Override
    public final void onGlobalLayout() {
        int i = this.type;
        IntRef counterHolder = this.f$1;
        SwitchTabActivity2 switchTabActivity2 = this.f$0;
        switch (i) {
            case 0:
                // Scrolls with the old lastSelected before it is overwritten. For example,
                // lastSelected 3 and counter 5 scrolls to 3 and leaves lastSelected at 5.
                SwitchTabActivity2.access$getBinding(switchTabActivity2).recycler.scrollToPosition(switchTabActivity2.lastSelected);
                switchTabActivity2.lastSelected = counterHolder.element;
                ViewTreeObserver viewTreeObserver = ((ProgressBinding) switchTabActivity2.getBinding()).recycler.getViewTreeObserver();
                // Removing itself keeps later layout passes from scrolling again.
                viewTreeObserver.removeOnGlobalLayoutListener(this);
                return;
            default:
                SwitchTabActivity2.access$getBinding(switchTabActivity2).recycler.scrollToPosition(switchTabActivity2.lastSelected);
                switchTabActivity2.lastSelected = counterHolder.element;
                ViewTreeObserver viewTreeObserver2 = ((ProgressBinding) switchTabActivity2.getBinding()).recycler.getViewTreeObserver();
                viewTreeObserver2.removeOnGlobalLayoutListener(this);
                return;
        }
    }
}
