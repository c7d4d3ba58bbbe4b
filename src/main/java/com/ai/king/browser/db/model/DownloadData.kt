package com.ai.king.browser.db.model

/** A row of the downloads table (url, file name, path, progress, state): the app.download.ReaderSettings entity. */
typealias DownloadData = app.download.ReaderSettings
