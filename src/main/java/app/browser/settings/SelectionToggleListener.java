/*
 * Click handler for one row of a clear-data option list. It flips the row's checkView selection
 * and copies the new state into the option's checked flag. It then launches RestoreTabsCoroutine
 * on the IO dispatcher, in the lifecycle scope of the OptionsDialog reached through the adapter's
 * listener. The view argument is not read.
 */
package app.browser.settings;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import app.databinding.ItemDateHeaderBinding;

import kotlinx.coroutines.Dispatchers;

import app.coroutine.CoroutineLauncher;

import util.ToastUtil;

public final class SelectionToggleListener extends Lambda implements Function1 {

    public final ItemDateHeaderBinding binding;
    public final ClearDataOption state;
    public final TagAdapter holder;

    public SelectionToggleListener(ItemDateHeaderBinding itemDateHeaderBinding, ClearDataOption item, TagAdapter tagAdapter) {
        super(1);
        this.binding = itemDateHeaderBinding;
        this.state = item;
        this.holder = tagAdapter;
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        ItemDateHeaderBinding itemDateHeaderBinding = this.binding;
        boolean z = !itemDateHeaderBinding.checkView.isSelected();
        itemDateHeaderBinding.checkView.setSelected(z);
        this.state.checked = z;
        OptionsDialog settingsDialog = this.holder.listener.dialog;
        CoroutineLauncher.launch(ToastUtil.lifecycleScope(settingsDialog), Dispatchers.getIO(), new RestoreTabsCoroutine(settingsDialog, null), 2);
        return Unit.INSTANCE;
    }
}
