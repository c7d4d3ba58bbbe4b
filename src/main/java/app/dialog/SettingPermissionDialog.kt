package app.dialog

/** The default-browser guide (set this app as the default browser), under the name DefaultBrowserHelper uses. */
typealias SettingPermissionDialog = app.browser.settings.DefaultBrowserGuideDialog
