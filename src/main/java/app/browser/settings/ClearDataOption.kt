package app.browser.settings

/**
 * One row of the clear-data sheet: [id] picks what it does (0 download records, 1 reading
 * records, 2 open tabs, 3 default settings, 4 default quick links), [title] is its label and
 * [restores] marks the rows that restore settings rather than clear records.
 */
class ClearDataOption(
    @JvmField val id: Int,
    @JvmField val title: String,
    @JvmField val restores: Boolean,
) {
    /** Ticked by the user. */
    @JvmField
    var checked: Boolean = false
}
