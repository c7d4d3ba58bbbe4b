package app.state

import app.browser.settings.SettingsFragment

/** The settings sheet opened from the page menu, kept so that a second tap does not open another. */
object DialogHolder {
    @JvmStatic
    var settingsDialog: SettingsFragment? = null
}
