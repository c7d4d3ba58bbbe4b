/*
 * When run with kind 0, this runnable writes a new summary line into a garbage-scan activity and
 * redraws the rows of one adapter group. The constructor always sets kind to 0 and stores the
 * activity, two strings and a group index in untyped fields, and run casts them back to those
 * types. Nothing happens in run for any other kind. The redraw finds where the group starts by
 * adding up the sizes of earlier groups, then refreshes that group's header and items.
 */
package app.clean

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkInfo

import app.databinding.GarbageBinding
import app.dispatch3.ActivityRef
import app.download.Utils
import app.handlers.MultiCallback
import app.persistence.DatabaseException
import com.ai.king.browser.ui.garbage.ui.GarbageActivity

import java.util.Locale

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

    override fun run() {
        if (kind == 0) {
            run {
                val garbageActivity = runnable as GarbageActivity
                val str = message as String
                val str2 = runnable2 as String
                GarbageActivity.DEFAULT_VALUE
                // The binding and adapter belong to the activity, so once it is finishing or
                // destroyed the update is skipped.
                if (garbageActivity.isFinishing || garbageActivity.isDestroyed) {
                    return
                }
                val binding = garbageActivity.binding as GarbageBinding
                // "%s%s" joins the string resource and the Utils.concat3 result with nothing in
                // between.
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
                            // For example, number 2 with section sizes 3 and 4 gives 1+3=4 after
                            // group 0 and 4+1+4=9 after group 1, so the refresh starts at position
                            // 9.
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

                        if (position != -1) {
                            // The count is the group's items plus its header, so a section of 5
                            // refreshes 6 rows.
                            garbageAdapter.notifyItemRangeChanged(
                                position,
                                garbageAdapter.sectionSize(number) + 1
                            )
                        }
                    }
                } catch (e: Throwable) {
                    // Any exception from the adapter is printed and dropped, so the posted task
                    // does not crash the thread.
                    e.printStackTrace()
                }
                return
            }
        }
        // R8-merged DataTransport uploader internals (kind 1: upload or reschedule), not built by the app: taken out
    }
}
