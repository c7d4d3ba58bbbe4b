/*
 * A one-argument Kotlin function for the file category screen whose action is chosen by kind. Kind
 * 0 takes a view and goes back; any other kind takes an Integer and stops the pull-to-refresh
 * spinner.
 */
package app.file.category;

import android.view.View;

import com.ai.king.browser.ui.file.FileCategoryActivity;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final int kind;
    public final FileCategoryActivity activity;

    public ActionHandler(
            FileCategoryActivity activity,
            int anchor) {
        // The arity 1 passed to Lambda matches the single argument of Function1.
        super(1);
        this.kind = anchor;
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Object entry) {
        // The cast in each branch fixes the argument type that branch expects: a View for 0 and an
        // Integer otherwise, with a mismatch throwing ClassCastException.
        switch (this.kind) {
            case 0:
                View v = (View) entry;
                activity.onBackPressed();
                return Unit.INSTANCE;
            default:
                Integer count = (Integer) entry;
                FileCategoryActivity.getBinding(activity).refreshLayout.setRefreshing(false);
                return Unit.INSTANCE;
        }

    }

}
