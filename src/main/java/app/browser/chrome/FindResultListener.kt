/*
 * Turns WebView find-in-page results into a match position and total, which it sends to the host
 * bridge as search action 2; zero matches sends nothing.
 */
package app.browser.chrome

import android.webkit.WebView

internal class FindResultListener(owner: WebViewHost) : WebView.FindListener {
    private val owner = owner

    override fun onFindResultReceived(activeMatchOrdinal: Int, numberOfMatches: Int, isDoneCounting: Boolean) {
        if (numberOfMatches > 0) {
            // activeMatchOrdinal is zero-based, so ordinal 0 of 5 matches becomes position 1, and
            // the cap keeps the position from exceeding the total.
            var index = activeMatchOrdinal + 1
            if (index > numberOfMatches) {
                index = numberOfMatches
            }
            val bridge = owner.bridge
            if (bridge != null) {
                bridge.dispatchSearchAction(2, index, numberOfMatches)
            }
        }
    }
}
