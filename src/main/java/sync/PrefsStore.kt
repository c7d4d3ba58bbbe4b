package sync

import kotlinx.coroutines.Job

/** The account sync state the sync screen reads: the running sync pass, null when none runs. */
object PrefsStore {
    val syncJob: Job?
        get() = app.sync.syncJob
}
