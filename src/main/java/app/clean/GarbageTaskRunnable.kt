package app.clean

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkInfo

import app.database.DatabaseHelper
import app.databinding.GarbageBinding
import app.dispatch3.ActivityRef
import app.download.Utils
import app.handlers.MultiCallback
import app.persistence.DatabaseException
import app.scheduling.RetryCallback
import app.scheduling.ScanTask
import app.tasks.TaskRecord
import com.ai.king.browser.ui.garbage.ui.GarbageActivity

import java.util.Locale

/**
 * One runnable for two jobs chosen by constructor. Kind 0 updates the summary text and one group's
 * rows in GarbageActivity. Kind 1 runs a scan task or schedules its retry. The untyped fields are
 * cast back according to kind.
 */
class GarbageTaskRunnable : Runnable {
    private val kind: Int
    private val runnable: Any?
    private val message: Any?
    private val runnable2: Any?
    private val number: Int

    constructor(activity: GarbageActivity, str: String, str2: String, number: Int) {
        kind = 0
        runnable = activity
        message = str
        this.runnable2 = str2
        this.number = number
    }

    constructor(scanTask: ScanTask, taskRecord: TaskRecord, number: Int, runnable: Runnable) {
        kind = 1
        this.runnable = scanTask
        this.message = taskRecord
        this.number = number
        this.runnable2 = runnable
    }

    override fun run() {
        if (kind == 0) {
            run {
                val garbageActivity = runnable as GarbageActivity
                val str = message as String
                val str2 = runnable2 as String
                GarbageActivity.DEFAULT_VALUE
                // This may run after the activity has closed; its views are then left untouched.
                if (garbageActivity.isFinishing || garbageActivity.isDestroyed) {
                    return
                }
                val binding = garbageActivity.binding as GarbageBinding
                val format: String =
                    java.lang.String.format(
                        Locale.ENGLISH,
                        "%s%s",
                        garbageActivity.getString(2131821040),
                        Utils.concat3(" ", str, str2)
                    )
                binding.summaryText.text = format
                try {
                    val garbageAdapter = garbageActivity.garbageAdapter
                    if (garbageAdapter != null) {
                        // Adapter position of the group: one header row plus the items of every earlier group
                        val position = if (number < garbageAdapter.groupCount() && number >= 0) {
                            // Example: groups of 3 and 2 items, number 2 gives 1+3+1+2 = 6.
                            var i = 0
                            var group = 0
                            while (group < number) {
                                i++
                                i += garbageAdapter.sectionSize(group)
                                group++
                            }
                            i
                        } else {
                            -1
                        }

                        // An out-of-range group number gives -1 and nothing is refreshed.
                        if (position != -1) {
                            // The count covers the group's header row plus its items.
                            garbageAdapter.notifyItemRangeChanged(
                                position,
                                garbageAdapter.sectionSize(number) + 1
                            )
                        }
                    }
                } catch (e: Throwable) {
                    // An adapter failure is only logged, and the summary text stays set.
                    e.printStackTrace()
                }
                return
            }
        }
        run {
            val scanTask = runnable as ScanTask
            val taskRecord = message as TaskRecord
            val runnable = runnable2 as Runnable
            val retryCallback = scanTask.listener
            val databaseHelper = scanTask.dbSource
            // A DatabaseException from the refresh or the execute also schedules the next attempt.
            try {
                val dbRefresher = scanTask.dbRefresher
                (databaseHelper as DatabaseHelper).refreshDb(ActivityRef(dbRefresher, 17))
                val connectivityManager =
                    scanTask.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
                // A null activeNetworkInfo is treated as offline.
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
                    // No network: schedule the next attempt inside a transaction
                    val openDatabase: SQLiteDatabase = databaseHelper.openDatabase()
                    databaseHelper.runTransaction(
                        ActivityRef(openDatabase, 22),
                        MultiCallback(
                            21
                        )
                    )
                    // The retry with attempt number+1 is committed only if onRetry returns
                    // normally; otherwise endTransaction rolls it back.
                    try {
                        (retryCallback as RetryCallback).onRetry(taskRecord, number + 1, false)
                        openDatabase.setTransactionSuccessful()
                    } finally {
                        openDatabase.endTransaction()
                    }
                } else {
                    scanTask.execute(taskRecord, number)
                }
            } catch (e: DatabaseException) {
                (retryCallback as RetryCallback).onRetry(taskRecord, number + 1, false)
            } finally {
                // The completion runnable runs whether the task executed, was rescheduled or
                // threw.
                runnable.run()
            }
        }
    }
}
