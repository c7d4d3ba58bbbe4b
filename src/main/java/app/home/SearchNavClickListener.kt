/*
 * Moves between find-in-page matches in the current tab's WebView: index 0 steps backward and any
 * other index steps forward. Each click first hides the soft keyboard if it is showing for the
 * search field. It then does nothing more while the bar has no action or TabManager has no
 * browser.
 */
package app.home

import app.browser.chrome.getWebView
import android.content.Context
import android.view.View
import device.DeviceModelCache
import app.screenshot.TabManager
import com.ai.king.browser.ui.web.widget.PageSearchBar

class SearchNavClickListener(
    private val context: Context,
    private val pageSearchBarBinding: PageSearchBar,
    val index: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
          when(index){
              0 -> {
                  if (DeviceModelCache.isKeyboardShown(context, pageSearchBarBinding.binding.edtContent)) {
                      val edtContent = pageSearchBarBinding.binding.edtContent
                      DeviceModelCache.hideKeyboard(context, edtContent)
                  }
                  if (pageSearchBarBinding.action != null) {
                      val baseWebViewFragment = TabManager.browser
                      if (baseWebViewFragment != null) {
                          // findNext(false) steps backward through the matches of the search
                          // already run on this WebView, wrapping around at the ends of the page.
                          baseWebViewFragment.getWebView().findNext(false)
                      }
                  }
              }
              else -> {
                  if (DeviceModelCache.isKeyboardShown(
                          context,
                          pageSearchBarBinding.binding.edtContent
                      )
                  ) {
                      val edtContent = pageSearchBarBinding.binding.edtContent
                      DeviceModelCache.hideKeyboard(context, edtContent)
                  }
                  if (pageSearchBarBinding.action != null) {
                      val baseWebViewFragment = TabManager.browser
                      if (baseWebViewFragment != null) {
                          // true steps forward, wrapping from the last match to the first.
                          baseWebViewFragment.getWebView().findNext(true)
                      }
                  }
              }
          }
    }
}
