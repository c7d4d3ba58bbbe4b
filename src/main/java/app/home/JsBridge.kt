package app.home

import com.ai.king.browser.ui.web.widget.WebHomeView

/** Links the quick-link drag helper to the Home view whose menu popup it closes when a drag starts. */
class JsBridge(val layout: WebHomeView)
