/*
 * Runs one sync pass under the scope mutex, doing bookmarks, web history, search history and
 * navigation in that order, each only when bit 1, 2, 4 or 8 of syncSetting is set. Each step is
 * followed by a delay of 1500 ms less its duration and checks syncJob before and after that delay,
 * returning early once the job is null or cancelled.
 */
package app.sync

import analytics.FlagHolder
import analytics.ValueFlag
import app.domain.BrowserSyncManager
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock

internal suspend fun CoroutineScope.SessionMonitor() {
    scope.withLock {

        var startTime = System.currentTimeMillis()

        // This is the only early exit that sets syncJob to null.
        if (BrowserSyncManager.getEnterRespCount() == 0) {
            syncJob = null
            return@withLock
        }

        if (BrowserSyncManager.syncSetting and 1 > 0) {
            //sync bookmarks
            instance.syncBookmarks()

            // The != false test also holds for a null job, so clearing syncJob elsewhere stops the
            // pass too.
            if (syncJob?.isCancelled != false) return@withLock

            val remainingTime = System.currentTimeMillis() - startTime

            if (remainingTime - startTime < 1500)
                // A step that took 400 ms waits 1100 ms; past 1500 ms the argument is negative and
                // delay returns at once.
                delay(1500 - remainingTime)

            if (syncJob?.isCancelled != false) return@withLock
        }
        // The start time is reset so each step's time is measured from its own start.
        startTime = System.currentTimeMillis()

        if (BrowserSyncManager.syncSetting and 2 > 0) {
            //sync web history
            instance.syncWebHistory()

            if (syncJob?.isCancelled != false) return@withLock

            val remainingTime = System.currentTimeMillis() - startTime

            if (remainingTime - startTime < 1500)
                delay(1500 - remainingTime)

            if (syncJob?.isCancelled != false) return@withLock
        }
        startTime = System.currentTimeMillis()

        if (BrowserSyncManager.syncSetting and 4 > 0) {
            //sync search history
            instance.syncSearchHistory()

            if (syncJob?.isCancelled != false) return@withLock

            val remainingTime = System.currentTimeMillis() - startTime

            if (remainingTime - startTime < 1500)
                delay(1500 - remainingTime)

            if (syncJob?.isCancelled != false) return@withLock
        }

        startTime = System.currentTimeMillis()

        if (BrowserSyncManager.syncSetting and 8 > 0) {
            //sync navigation

            instance.syncNavigation()

            if (syncJob?.isCancelled != false) return@withLock

            val remainingTime = System.currentTimeMillis() - startTime

            if (remainingTime - startTime < 1500)
                delay(1500 - remainingTime)

            if (syncJob?.isCancelled != false) return@withLock

            // This is posted only when the navigation step ran and was not cancelled.
            EventBus.get<ValueFlag>(ValueFlag::class.java.name).post(ValueFlag(false))
        }

        EventBus.get<FlagHolder>(FlagHolder::class.java.name).post(FlagHolder(true))

        syncJob = null
    }
}
