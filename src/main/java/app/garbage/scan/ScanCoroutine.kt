package app.garbage.scan

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.scanCoroutine(owner: ScanCallback) {
    // Owner and state are set before either child is launched, so both children already see them.
    GarbageManager.owner = owner
    GarbageManager.state = ScanState.SCANNING

    withContext(Dispatchers.Main) {
        ShowResultsDialogTask(owner)
    }

    val children = ArrayList<Job>()
    val jobNormal = launch {
        OptionsMenuListener()
    }
    val jobTrash = launch {
        trashCleanupCoroutine(owner)
    }

    children.add(jobNormal)
    children.add(jobTrash)

    // Suspends until the normal scan and the trash sequence have both ended.
    joinAll(*children.toTypedArray())
}
