package app.home

/** What the find-in-page bar acts on; while the bar has none, its buttons and input do nothing. */
interface PageSearchAction
