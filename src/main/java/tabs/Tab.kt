package tabs

/** A tab of the main screen whatever its binding (the web tab, the file tab). */
typealias Tab = app.tab.Tab<*>
