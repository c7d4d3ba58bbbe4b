/*
 * Handles the help pager's previous and next buttons. Direction 0 moves the pager one page back
 * and any other value moves it one page forward. invoke casts its argument to View and forwards it
 * to handleClick for every direction.
 */
package app.download.ui;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.databinding.DownloadHelpBinding;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PagerNavClickAction extends Lambda implements Function1 {
    public final int direction;

    public final DownloadHelpBinding binding;

    public PagerNavClickAction(DownloadHelpBinding downloadHelpBinding, int i) {
        super(1);
        this.direction = i;
        this.binding = downloadHelpBinding;
    }

    public final void handleClick(View view) {
        int i = direction;
        DownloadHelpBinding downloadHelpBinding = this.binding;
        switch (i) {
            case 0: {
                ViewPager2 viewPager = downloadHelpBinding.viewPager;
                // The target index is computed without a range check; from page 0 it requests -1,
                // which is left for ViewPager2 to handle.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                return;
            }
            default: {
                ViewPager2 viewPager = downloadHelpBinding.viewPager;
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                return;
            }
        }
    }

    @Override // lambda.LambdaBase, kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.direction;
        switch (i) {
            case 0:
                handleClick((View) obj);
                return Unit.INSTANCE;
            default:
                handleClick((View) obj);
                return Unit.INSTANCE;
        }
    }
}
