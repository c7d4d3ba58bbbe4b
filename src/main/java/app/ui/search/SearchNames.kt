package app.ui.search

/** The URL-prefix chips above the keyboard: a plain list of strings. */
typealias TipAdapter = PlainAdapter
