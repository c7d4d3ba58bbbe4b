/*
 * One click handler class serves every control on the sync settings screen, with the kind fixed at
 * construction choosing the behaviour. The toggle kinds read the toggle's current selection,
 * invert it in the view, and set or clear one bit of the shared sync mask according to the old
 * state. Kind 1 maps to bit 1, kind 2 to bit 2, kind 3 to bit 4, and any kind of 4 or more to bit
 * 8.
 */
package app.sync;

import android.view.View;

import app.databinding.SyncSettingBinding;
import app.domain.BrowserSyncManager;
import com.ai.king.browser.ui.mine.login.SyncSettingActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Click handlers of the sync settings screen: kind 0 goes back, every other
// kind flips its toggle and the matching bit of BrowserSyncManager's sync
// setting mask.
public final class SyncSettingClickListener extends Lambda implements Function1 {
    public final SyncSettingActivity activity;
    public final int kind;

    public SyncSettingClickListener(SyncSettingActivity activity, int kind) {
        super(1);
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Runs on the main thread as a view click; the view argument itself is not read.
     */
    public final void onClick(View view) {
        SyncSettingActivity act = activity;
        switch (kind) {
            case 0:
                // Kind 0 only navigates back and changes neither the toggles nor the mask.
                act.onBackPressed();
                return;
            case 1: {
                SyncSettingBinding bind = SyncSettingActivity.getBinding(act);
                // The old state is read before the flip, because it alone decides whether the bit
                // is cleared or set.
                boolean wasSelected = bind.flag1Toggle.isSelected();
                boolean newSelected = !wasSelected;
                ((SyncSettingBinding) act.binding()).flag1Toggle.setSelected(newSelected);
                // Clearing when the toggle was on and setting when it was off always leaves the
                // bit matching the new toggle state, even if the mask had drifted. For example,
                // mask 13 with this toggle on gives 13 & ~1 = 12.
                if (wasSelected) {
                    BrowserSyncManager bm = BrowserSyncManager.INSTANCE;
                    BrowserSyncManager.setSyncSetting(BrowserSyncManager.syncSetting & ~1);
                } else {
                    BrowserSyncManager bm2 = BrowserSyncManager.INSTANCE;
                    BrowserSyncManager.setSyncSetting(BrowserSyncManager.syncSetting | 1);
                }
                return;
            }
            case 2: {
                SyncSettingBinding bind = SyncSettingActivity.getBinding(act);
                boolean wasSelected = bind.flag2Toggle.isSelected();
                boolean newSelected = !wasSelected;
                ((SyncSettingBinding) act.binding()).flag2Toggle.setSelected(newSelected);
                // Example: mask 5 with this toggle off takes the else branch and gives 5 | 2 = 7.
                if (wasSelected) {
                    BrowserSyncManager bm = BrowserSyncManager.INSTANCE;
                    BrowserSyncManager.setSyncSetting(BrowserSyncManager.syncSetting & ~2);
                } else {
                    BrowserSyncManager bm2 = BrowserSyncManager.INSTANCE;
                    BrowserSyncManager.setSyncSetting(BrowserSyncManager.syncSetting | 2);
                }
                return;
            }
            case 3: {
                SyncSettingBinding bind = SyncSettingActivity.getBinding(act);
                boolean wasSelected = bind.flag4Toggle.isSelected();
                boolean newSelected = !wasSelected;
                ((SyncSettingBinding) act.binding()).flag4Toggle.setSelected(newSelected);
                // Example: mask 7 with this toggle on gives 7 & ~4 = 3.
                if (wasSelected) {
                    BrowserSyncManager bm = BrowserSyncManager.INSTANCE;
                    BrowserSyncManager.setSyncSetting(BrowserSyncManager.syncSetting & ~4);
                } else {
                    BrowserSyncManager bm2 = BrowserSyncManager.INSTANCE;
                    BrowserSyncManager.setSyncSetting(BrowserSyncManager.syncSetting | 4);
                }
                return;
            }
            // Every kind not matched above, not only kind 4, lands here and drives bit 8.
            default: {
                SyncSettingBinding bind = SyncSettingActivity.getBinding(act);
                boolean wasSelected = bind.flag8Toggle.isSelected();
                boolean newSelected = !wasSelected;
                ((SyncSettingBinding) act.binding()).flag8Toggle.setSelected(newSelected);
                if (wasSelected) {
                    BrowserSyncManager bm = BrowserSyncManager.INSTANCE;
                    BrowserSyncManager.setSyncSetting(BrowserSyncManager.syncSetting & ~8);
                } else {
                    BrowserSyncManager bm2 = BrowserSyncManager.INSTANCE;
                    BrowserSyncManager.setSyncSetting(BrowserSyncManager.syncSetting | 8);
                }
                return;
            }
        }
    }

    /**
     * Function1 entry point; the argument is cast to View, so passing anything else throws
     * ClassCastException.
     */
    @Override
    public final Object invoke(Object obj) {
        onClick((View) obj);
        return Unit.INSTANCE;
    }
}
