package app.webkit

import androidx.webkit.internal.WebViewGlueCommunicator
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

/** The installed WebView's support-library glue. */
object WebViewGlue {

    /** Its converter turns framework objects (e.g. WebSettings) into their boundary handlers. */
    class Holder(val converter: WebkitToCompatConverterBoundaryInterface)

    val holder: Holder
        get() = Holder(WebViewGlueCommunicator.getFactory().webkitToCompatConverter)
}
