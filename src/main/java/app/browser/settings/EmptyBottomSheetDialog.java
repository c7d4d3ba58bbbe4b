package app.browser.settings;

import ci.BannerCallbacks;

/**
 * Declares no members and behaves exactly as BannerCallbacks.
 */
public final class EmptyBottomSheetDialog extends BannerCallbacks {
}
