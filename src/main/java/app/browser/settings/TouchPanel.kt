package app.browser.settings

/** A view host that reacts to the first touch (ACTION_DOWN) that TouchListener kind 0 reports. */
interface TouchPanel {
    fun onTouchDown()
}
