package dialog

/** The blocking progress spinner, under the name the dialog helper uses. */
typealias ProgressDialogFragment = base.LoadingDialog
