package app.browser.tasks

import app.download.ReaderSettings
import app.download.ui.DownloadListViewModel
import com.ai.king.browser.ui.download.DownloadListActivity

/** The download list screen's model, under the name the delete collector reads it by. */
internal fun DownloadListActivity.getViewModel(): DownloadListViewModel = viewModel

/** Publishes the list again without the [deleted] download (the list's own filter pass). */
internal suspend fun DownloadListViewModel.pageFlow(deleted: ReaderSettings) =
    app.download.ui.pageFlow(this, deleted)
