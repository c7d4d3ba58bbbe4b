package app.navi

/** The Home page model under the names that the loaders and the climate collector use. */
typealias ScanState = NavViewModel

typealias NavigationState = NavViewModel
