/*
 * Coroutine body that finishes a feedback submission on the given FeedbackActivity. It first
 * dismisses the loading dialog if one is set. On success it shows one toast and finishes the
 * activity. On failure it shows another toast and enables the submit button again.
 */
package app.browser.settings;

import com.ai.king.browser.ui.mine.FeedbackActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import com.facebook.login.v_2;

import util.ToastUtil;

public final class SubmitFeedbackLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public final FeedbackActivity activity;
    public final boolean success;

    public SubmitFeedbackLambda(FeedbackActivity feedbackActivity, boolean success, Continuation continuation) {
        super(2, continuation);
        this.activity = feedbackActivity;
        this.success = success;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SubmitFeedbackLambda) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SubmitFeedbackLambda(this.activity, this.success, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        v_2.J(obj);
        FeedbackActivity feedbackActivity = this.activity;
        androidx.fragment.app.DialogFragment loadingDialog = feedbackActivity.loadingDialog;
        // loadingDialog may be null, in which case the dismiss is skipped; the outcome branch runs
        // either way.
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
        }
        if (this.success) {
            ToastUtil.showToast(2131821376, feedbackActivity);
            feedbackActivity.finish();
        } else {
            ToastUtil.showToast(2131821375, feedbackActivity);
            // The activity stays open on failure, so the button is enabled again for another
            // attempt.
            FeedbackActivity.getBinding(feedbackActivity).submitButton.setEnabled(true);
        }
        return Unit.INSTANCE;
    }
}
