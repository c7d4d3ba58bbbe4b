/*
 * Text watcher for the feedback form in which only afterTextChanged acts. Action 0 re-checks
 * whether the submit button should be enabled. Any other action first writes the current length
 * over 500 into the counter, so 42 characters show as 42/500, then runs the same check.
 */
package app.browser.settings;

import android.text.Editable;
import android.text.TextWatcher;

import com.ai.king.browser.ui.mine.FeedbackActivity;

import app.databinding.ActivityFeedbackBinding;

public final class FeedbackTextWatcher implements TextWatcher {

    public final int action;
    public final FeedbackActivity activity;

    public FeedbackTextWatcher(FeedbackActivity feedbackActivity, int action) {
        this.action = action;
        this.activity = feedbackActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.action) {
            case 0:
                FeedbackActivity.updateSubmitEnabled(this.activity);
                break;
            default:
                // A null Editable counts as zero characters, so the counter shows 0/500.
                int length = editable != null ? editable.length() : 0;
                ActivityFeedbackBinding binding = FeedbackActivity.getBinding(this.activity);
                binding.countText.setText(length + "/500");
                FeedbackActivity.updateSubmitEnabled(this.activity);
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
