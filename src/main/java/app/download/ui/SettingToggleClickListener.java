/*
 * A click listener whose kind is fixed at construction. Kinds 0 and 1 toggle the clicked view's
 * selected state and save the new state as a boolean in the key-value store. Kind 0 saves under
 * the redownload no-tip key and kind 1 under the download no-tip key. Kinds 2 and above only read
 * a static value from another class and change no state.
 */
package app.download.ui;

import android.view.View;

import java.util.ArrayList;

import app.config.KvStore;
import app.ui.search.SearchActivity2;
import app.ui.switchtab.SwitchTabActivity2;
import app.webtab.HomeWebFragment;
import app.home.PageSearchBase;
import app.weather.SheetFragment;

public final class SettingToggleClickListener implements View.OnClickListener {
    public final int toggleKind;

    public SettingToggleClickListener(int i) {
        this.toggleKind = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (toggleKind) {
            case 0: {
                int i2 = DownloadConfirmDialog.DEFAULT_INDEX;
                // The view is flipped first and isSelected is read afterwards, so the stored value
                // is the state after the click: an unselected view becomes selected and true is
                // saved.
                view.setSelected(view.isSelected() ^ true);
                boolean b3 = KvStore.DEFAULT_VALUE;
                // KvStore.put takes the value first and the key second.
                KvStore.put(view.isSelected(), "KEY_REDOWNLOAD_NO_TIP");
                return;
            }
            case 1: {
                int i4 = DownloadConfirmDialog.DEFAULT_INDEX;
                view.setSelected(view.isSelected() ^ true);
                boolean b5 = KvStore.DEFAULT_VALUE;
                KvStore.put(view.isSelected(), "KEY_DOWNLOAD_NO_TIP");
                return;
            }
            case 2: {
                int i6 = EditDialogFragment.DEFAULT_FLAG;
                return;
            }
            case 3: {
                ArrayList list7 = SearchActivity2.DEFAULT_VALUE;
                return;
            }
            case 4: {
                int i8 = SwitchTabActivity2.NO_POSITION;
                return;
            }
            case 5: {
                int i9 = HomeWebFragment.DEFAULT_VALUE;
                return;
            }
            case 6: {
                int i10 = PageSearchBase.DEFAULT_INDEX;
                return;
            }
            default: {
                int i11 = SheetFragment.MODE_NONE;
                return;
            }
        }
    }
}
