/*
 * Click handler for the about screen, packaged as a one-argument Kotlin function. invoke casts its
 * argument to a View and forwards it to onClick, whose behavior is picked by the action code given
 * at construction. Action 0 goes back. Action 1 opens the privacy-policy page, and any other value
 * opens the terms-of-service page, both through BookmarkActivityCompanion.openUrl with false as
 * the last argument.
 */
package app.browser.settings;

import android.view.View;

import com.ai.king.browser.ui.mine.AboutActivity;
import com.ai.king.browser.ui.start.WebActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import app.work.constraints2.BookmarkActivityCompanion;

public final class AboutClickListener extends Lambda implements Function1 {

    public final int action;
    public final AboutActivity activity;

    public AboutClickListener(AboutActivity aboutActivity, int action) {
        super(1);
        this.action = action;
        this.activity = aboutActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every branch does the same thing; an argument that is not a View throws
        // ClassCastException at the cast.
        switch (this.action) {
            case 0:
                onClick((View) obj);
                return Unit.INSTANCE;
            case 1:
                onClick((View) obj);
                return Unit.INSTANCE;
            default:
                onClick((View) obj);
                return Unit.INSTANCE;
        }
    }

    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.onBackPressed();
                break;
            case 1: {
                int flag = WebActivity.DEFAULT_FLAG3;
                BookmarkActivityCompanion.openUrl(
                        this.activity,
                        "https://www.browser-app.example/privacy-policy.html",
                        false);
                break;
            }
            default: {
                int flag = WebActivity.DEFAULT_FLAG3;
                BookmarkActivityCompanion.openUrl(
                        this.activity,
                        "https://www.browser-app.example/terms-service.html",
                        false);
                break;
            }
        }
    }
}
