/*
 * Collects snackbar settings in public fields and turns them into a shown Snackbar. show() builds
 * the message, styled when a text color is set, then applies the background, any non-zero margins
 * and an optional action. It then stores the snackbar in a static weak reference and shows it. The
 * value -16777217 marks a color as unset, and -1 marks that no background resource is set. build()
 * calls show() at once, so all fields must be set before either call.
 */
package app.config;

import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.SnackbarContentLayout;

import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;

public final class SnackbarBuilder {
    /**
     * An action appears only when this listener and a non-empty actionText are both set; either
     * one alone shows nothing.
     */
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
    /**
     * Shared by all builders, and each show() replaces it. Because the reference is weak, it does
     * not keep a dismissed snackbar alive.
     */
    public static WeakReference<Snackbar> lastSnackbar;

    /**
     * Defaults: an empty message, unset colors, no background resource, duration -1
     * (Snackbar.LENGTH_SHORT), zero margins and no action.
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

    public final Snackbar show() {
        View view = this.view;
        Snackbar baseSnackbar = null;
        // If the view is null, nothing is built or shown and null is returned.
        if (view != null) {
            if (this.textColor != -16777217) {
                SpannableString spannableString = new SpannableString(this.text);
                // The color span covers the whole text, from 0 to its length.
                spannableString.setSpan(new ForegroundColorSpan(this.textColor), 0, spannableString.length(), 33);
                baseSnackbar = Snackbar.make(view, spannableString, this.duration);
            } else {
                baseSnackbar = Snackbar.make(view, this.text, this.duration);
            }
            lastSnackbar = new WeakReference<>(baseSnackbar);
            View view2 = baseSnackbar.getView();
            int i = this.backgroundResId;
            // A background resource takes priority over backgroundColor; the color is applied only
            // when no resource is set.
            if (i != -1) {
                view2.setBackgroundResource(i);
            } else {
                int i2 = this.backgroundColor;
                if (i2 != -16777217) {
                    view2.setBackgroundColor(i2);
                }
            }
            // Zero means leave the margin unchanged, so these fields cannot force a margin to 0.
            // For example, bottomMargin 24 with the others at 0 changes only the bottom margin.
            if (this.bottomMargin != 0 || this.leftMargin != 0 || this.rightMargin != 0) {
                // Requires the snackbar view's layout params to be MarginLayoutParams; the cast
                // throws otherwise.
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
                    baseSnackbar.setActionTextColor(this.actionTextColor);
                }
                CharSequence text = this.actionText;
                View.OnClickListener listener = this.actionListener;
                // Shows the action only for a non-empty text with a listener; a click runs the
                // listener and then dismisses the snackbar.
                baseSnackbar.setAction(text, listener);
            }
            // The snackbar manager queues it and applies the accessibility-adjusted timeout.
            baseSnackbar.show();
        }
        return baseSnackbar;
    }

    /** Drawable shown before the message of a tip built with {@link #build()}; 0 for none. */
    public int iconRes;

    public int getMarginBottom() { return bottomMargin; }

    /**
     * Stored in bottomMargin; show() applies it only when it is non-zero.
     */
    public void setMarginBottom(int margin) { bottomMargin = margin; }

    public int getMarginStart() { return leftMargin; }

    /**
     * Start writes leftMargin and end writes rightMargin, and show() applies them as the left and
     * right margins.
     */
    public void setMarginStart(int margin) { leftMargin = margin; }

    public int getMarginEnd() { return rightMargin; }

    public void setMarginEnd(int margin) { rightMargin = margin; }

    public CharSequence getMessage() { return text; }

    public void setMessage(CharSequence message) { text = message; }

    /** Shows the snackbar and returns it as a tip that can be moved on or dismissed. */
    public app.tip.TipPopup build() {
        // The snackbar is already showing, or is null when the view is null, by the time TipPopup
        // receives it along with the current iconRes.
        return new app.tip.TipPopup(show(), iconRes);
    }
}
