package app.ui.switchtab;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import app.config.ScreenUtils;

import suggestion.SuggestionController;

/**
 * Serves two touch roles, chosen by constructor. For a tab card it raises elevation while pressed
 * and lowers it on release or cancel. For a suggestion text field it may clear the controller's
 * open flag on release, then refreshes suggestions. It never consumes the event.
 */
public final class TouchListener implements View.OnTouchListener {

    /**
     * Holds the tab view holder or the suggestion controller, per type; f$1 holds the activity or
     * the text field.
     */
    public final Object f$0;

    public final Object f$1;
    public final int type;

    public TouchListener(TabViewHolder tabViewHolder, SwitchTabActivity2 switchTabActivity2) {
        this.type = 0;
        this.f$0 = tabViewHolder;
        this.f$1 = switchTabActivity2;
    }


    public TouchListener(SuggestionController suggestionController, AutoCompleteTextView autoCompleteTextView) {
        this.type = 1;
        this.f$0 = suggestionController;
        this.f$1 = autoCompleteTextView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = this.type;
        Object obj = this.f$1;
        Object obj2 = this.f$0;
        switch (i) {
            case 0:
                // Action 0 is down, and elevation goes to the activity's itemSpacing. Action 3
                // (cancel) and action 1 (up) reset it to 1 dp.
                if (motionEvent != null && motionEvent.getAction() == 0) {
                    ((TabViewHolder) obj2).itemView.setElevation(((SwitchTabActivity2) obj).itemSpacing);
                } else if (motionEvent != null && motionEvent.getAction() == 3) {
                    ((TabViewHolder) obj2).itemView.setElevation(ScreenUtils.dpToPx(1));
                } else if (motionEvent != null && motionEvent.getAction() == 1) {
                    ((TabViewHolder) obj2).itemView.setElevation(ScreenUtils.dpToPx(1));
                }
                // Returning false lets the view's own touch handling still run.
                return false;
            default:
                // Unlike case 0, the event is not null-checked here.
                if (motionEvent.getAction() == 1) {
                    SuggestionController suggestionController = (SuggestionController) obj2;
                    // A negative difference, from a clock moved backward, also clears the flag.
                    // For example, 150 ms keeps it and 400 ms clears it.
                    long elapsed = System.currentTimeMillis() - suggestionController.lastTouchTime;
                    // Reset the flag unless the last touch was at most 300 ms ago.
                    if (elapsed < 0 || elapsed > 300) {
                        suggestionController.popupOpen = false;
                    }
                    SuggestionController.refresh(suggestionController, (AutoCompleteTextView) obj);
                }
                return false;
        }
    }
}
