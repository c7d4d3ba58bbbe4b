package events

/** The bus event of a finished download (url, name, title), as the download list keys its channel. */
typealias FindResultListener = analytics.DownloadItem
