/*
 * Bottom-sheet dialog fragment that adds nothing to its base class.
 */
package app.browser.settings;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public final class EmptyBottomSheetDialog extends BottomSheetDialogFragment {
}
