package analytics

import java.io.Serializable

/** Event posted to close the download play sheet (AdBottomSheetDialog dismisses itself on it). */
class DownloadDialogEvent : Serializable
