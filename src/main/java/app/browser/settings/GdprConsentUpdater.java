/*
 * Runs updateGdprConsent with the stored activity, preferences and key as a resumable step: create
 * copies the captured fields into a fresh instance for each start, invoke starts it, and
 * invokeSuspend uses label to tell the first entry from the resume after updateGdprConsent
 * suspended.
 */
package app.browser.settings;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine block that brings Firebase's consent in line with the stored IAB TC string under
 * [key] (updateGdprConsent), run by the settings screen once its lifecycle allows.
 */
public final class GdprConsentUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the call, 1 once it has been made; any other value means a resume without a start.
     */
    private int label;
    public final FragmentActivity activity;
    public final SharedPreferences preferences;
    public final String key;

    public GdprConsentUpdater(FragmentActivity activity, SharedPreferences preferences, String key, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.preferences = preferences;
        this.key = key;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new GdprConsentUpdater(activity, preferences, key, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((GdprConsentUpdater) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // label is set before the call so that a resume after suspension lands in case 1
                // instead of calling again.
                label = 1;
                if (GdprConsentUpdaterKt.updateGdprConsent(activity, preferences, key, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // On resume the call's result is only checked for failure, which is rethrown; a
                // success finishes with Unit.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
