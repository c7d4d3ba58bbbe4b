/*
 * Coroutine body that refreshes a MenuDialogFragment's status row from a shared ref. A null
 * element shows the refresh_disabled text with a play icon; a non-null one shows refresh_enabled
 * with a pause icon. The element is then stored as the fragment's current item. All of this is
 * skipped while the fragment is detached. invoke creates a fresh instance through create, keeping
 * the fragment and ref, and runs it at once.
 */
package app.browser.menu;

import kotlinx.coroutines.CoroutineScope;

import com.ai.king.browser.R;
import com.facebook.login.v_2;

import kotlin.coroutines.Continuation;

import app.databinding.MenuBinding;

import app.download.BookmarkEntity;

import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class RefreshStatusView extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MenuDialogFragment fragment;
    public final ObjectRef stateRef;

    /**
     * Parameter order is fragment, continuation, ref, and create must pass them in that same
     * order.
     */
    public RefreshStatusView(
            MenuDialogFragment menuDialogFragment,
            Continuation continuation,
            ObjectRef objectRef) {
        super(2, continuation);
        this.fragment = menuDialogFragment;
        this.stateRef = objectRef;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RefreshStatusView) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshStatusView(this.fragment, continuation, this.stateRef);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        v_2.J(obj);
        if (!this.fragment.isDetached()) {
            ((MenuBinding) this.fragment.getBinding())
                    .statusText.setText(
                            this.stateRef.element == null
                                    ? R.string.refresh_disabled
                                    : R.string.refresh_enabled);
            ((MenuBinding) this.fragment.getBinding())
                    .statusIcon.setImageResource(
                            this.stateRef.element == null ? R.drawable.ic_play : R.drawable.ic_pause);
            MenuDialogFragment menuDialogFragment = this.fragment;
            // A null element is stored too, clearing the item; a non-null element must be a
            // BookmarkEntity or this cast fails.
            menuDialogFragment.item = (BookmarkEntity) this.stateRef.element;
        }
        return Unit.INSTANCE;
    }
}
