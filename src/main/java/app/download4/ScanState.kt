package app.download4

/** A multi-task download session (the m3u8 download context), as the task-end listener names it. */
typealias ScanState = m3u8.DownloadContext
