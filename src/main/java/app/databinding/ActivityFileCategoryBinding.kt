package app.databinding

/** One category's files screen binding, under the package the delete observer imports it from. */
typealias ActivityFileCategoryBinding = databinding.ActivityFileCategoryBinding
