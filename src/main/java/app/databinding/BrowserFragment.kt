package app.databinding

/** The power-optimisation screen's binding, under the name its animation listener casts to. */
typealias BrowserFragment = databinding.TaskActivityBinding
