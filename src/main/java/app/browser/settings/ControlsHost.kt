package app.browser.settings

/** The feedback's picture paths (folder and zip), as the feedback submitter and its click action name them. */
typealias ControlsHost = SettingsViewModel
