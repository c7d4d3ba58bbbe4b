package app.config;

import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;

import androidx.appcompat.widget.c_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar$SnackbarLayout;
import com.google.android.material.snackbar.SnackbarContentLayout;

import snackbar.BaseSnackbar;
import snackbar.Callback;
import snackbar.SnackbarManager;
import snackbar.SnackbarRecord;

import java.lang.ref.WeakReference;

public final class SnackbarBuilder {
    public View.OnClickListener actionListener;
    public CharSequence actionText;
    public int actionTextColor;
    public int backgroundColor;
    public int backgroundResId;
    public int bottomMargin;
    public int duration;
    public int leftMargin;
    public int rightMargin;
    public CharSequence text;
    public int textColor;
    public final View view;
    public static WeakReference<BaseSnackbar> lastSnackbar;

    /**
     * Defaults mark "unset": colours -16777217, background resource -1, empty texts. show()
     * applies only values that differ, so the colour -16777217 itself can never be requested.
     */
    public SnackbarBuilder(SwipeRefreshLayout swipeRefreshLayout) {
        this.view = swipeRefreshLayout;
        this.text = "";
        this.textColor = -16777217;
        this.backgroundColor = -16777217;
        this.backgroundResId = -1;
        this.duration = -1;
        this.actionText = "";
        this.actionTextColor = -16777217;
    }

    public final BaseSnackbar show() {
        View view = this.view;
        BaseSnackbar baseSnackbar = null;
        if (view != null) {
            if (this.textColor != -16777217) {
                SpannableString spannableString = new SpannableString(this.text);
                // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; the span covers the whole text.
                spannableString.setSpan(new ForegroundColorSpan(this.textColor), 0, spannableString.length(), 33);
                // The static field keeps only a weak reference, so it doesn't by itself keep a
                // dismissed snackbar alive.
                lastSnackbar = new WeakReference<>(BaseSnackbar.make(view, spannableString, this.duration));
            } else {
                lastSnackbar = new WeakReference<>(BaseSnackbar.make(view, this.text, this.duration));
            }
            baseSnackbar = lastSnackbar.get();
            View view2 = (Snackbar$SnackbarLayout) baseSnackbar.view;
            int i = this.backgroundResId;
            // A background resource takes precedence; backgroundColor is used only when no
            // resource is set.
            if (i != -1) {
                view2.setBackgroundResource(i);
            } else {
                int i2 = this.backgroundColor;
                if (i2 != -16777217) {
                    view2.setBackgroundColor(i2);
                }
            }
            // 0 means "leave as is", so this builder can't force a margin to zero.
            if (this.bottomMargin != 0 || this.leftMargin != 0 || this.rightMargin != 0) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view2.getLayoutParams();
                int i3 = this.bottomMargin;
                if (i3 != 0) {
                    marginLayoutParams.bottomMargin = i3;
                }
                int i4 = this.leftMargin;
                if (i4 != 0) {
                    marginLayoutParams.leftMargin = i4;
                }
                int i5 = this.rightMargin;
                if (i5 != 0) {
                    marginLayoutParams.rightMargin = i5;
                }
                view2.setLayoutParams(marginLayoutParams);
            }
            if (this.actionText.length() > 0 && this.actionListener != null) {
                if (this.actionTextColor != -16777217) {
                    ((SnackbarContentLayout) baseSnackbar.view.getChildAt(0)).getActionView().setTextColor(this.actionTextColor);
                }
                CharSequence text = this.actionText;
                View.OnClickListener listener = this.actionListener;
                Button actionView = ((SnackbarContentLayout) baseSnackbar.view.getChildAt(0)).getActionView();
                if (!TextUtils.isEmpty(text) && listener != null) {
                    baseSnackbar.hasAction = true;
                    // 0 is View.VISIBLE; the 8 below is View.GONE.
                    actionView.setVisibility(0);
                    actionView.setText(text);
                    actionView.setOnClickListener(new c_2(2, baseSnackbar, listener));
                } else {
                    actionView.setVisibility(8);
                    actionView.setOnClickListener(null);
                    baseSnackbar.hasAction = false;
                }
            }
            // Hands the snackbar to the shared manager with its effective timeout.
            SnackbarManager snackbarManager = SnackbarManager.getInstance();
            int snackbarDuration = baseSnackbar.duration;
            int timeout = -2;
            // -2 passes through unchanged; any other duration may be adjusted for accessibility.
            if (snackbarDuration != -2) {
                int sdkInt = Build.VERSION.SDK_INT;
                AccessibilityManager accessibilityManager = baseSnackbar.accessibilityManager;
                if (sdkInt >= 29) {
                    // Content flags: 1 icons, 2 text, 4 controls. With an action the flags are 7,
                    // without one 3, and the system may return a longer timeout.
                    timeout = accessibilityManager.getRecommendedTimeoutMillis(snackbarDuration, 2 | ((baseSnackbar.hasAction ? 4 : 0) | 1));
                } else {
                    // Before API 29, an action under touch exploration gets -2, the same as the
                    // indefinite case, so it stays up until it can be reached.
                    timeout = baseSnackbar.hasAction && accessibilityManager.isTouchExplorationEnabled() ? -2 : snackbarDuration;
                }
            }
            Callback callback = baseSnackbar.managerCallback;
            // Every read and write of the manager's current and next records happens under this
            // lock.
            synchronized (snackbarManager.lock) {
                // Already showing: update its duration, drop its pending messages, then start the
                // timer again.
                if (snackbarManager.isCurrentSnackbar(callback)) {
                    SnackbarRecord current = snackbarManager.currentSnackbar;
                    current.duration = timeout;
                    snackbarManager.handler.removeCallbacksAndMessages(current);
                    snackbarManager.scheduleTimeout(snackbarManager.currentSnackbar);
                } else {
                    SnackbarRecord next = snackbarManager.nextSnackbar;
                    // Reuses the queued record for this callback, so calling show twice doesn't
                    // queue it twice.
                    if (next != null && callback != null && next.callback.get() == callback) {
                        snackbarManager.nextSnackbar.duration = timeout;
                    } else {
                        snackbarManager.nextSnackbar = new SnackbarRecord(timeout, callback);
                    }
                    SnackbarRecord current = snackbarManager.currentSnackbar;
                    // If nothing is showing, or cancelSnackbarLocked with argument 4 returns
                    // false, the next record is shown right away.
                    if (current == null || !snackbarManager.cancelSnackbarLocked(current, 4)) {
                        snackbarManager.currentSnackbar = null;
                        snackbarManager.showNextSnackbarLocked();
                    }
                }
            }
        }
        // Null when view is null; nothing is shown in that case.
        return baseSnackbar;
    }
}
