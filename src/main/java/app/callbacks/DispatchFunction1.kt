/*
 * Acts as a single Function1 whose behaviour is fixed by caseId, while target holds the object
 * that case works on and is cast to the type the case expects. invoke sends every click id to
 * onClick, which finishes, backs out of or dismisses a screen or dialog, clears a text field, or
 * opens another screen. The other ids filter a map entry by transition name, react to an HTTP
 * result, promote a service with a notification, open downloads or start location updates. If the
 * id and the target's type do not match, the cast throws ClassCastException. Any id that invoke
 * does not list throws IllegalStateException.
 */
package app.callbacks

import app.browser.tasks.ConfirmDialog
import android.app.Notification
import android.os.Looper
import android.view.View
import androidx.core.view.ViewCompat
import com.ai.king.browser.R
import com.ai.king.browser.ad.InsertAdActivity
import com.ai.king.browser.ad.StartOpenAdActivity
import com.ai.king.browser.notify.service.ForegroundService
import com.ai.king.browser.ui.garbage.ui.GarbageActivity
import com.ai.king.browser.ui.garbage.ui.GarbageEndActivity
import com.ai.king.browser.ui.task.TaskEndActivity
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsResponse
import app.download.ui.OkBottomSheetDialog as CallbackDialog
import androidx.fragment.app.DialogFragment as InfoDialog
import app.download.ui.AdBottomSheetDialog as LinkDialog
import app.apkcache.EntryPoint as EntrySource
import androidx.fragment.app.Fragment as EntryFragment
import kotlin.jvm.internal.Lambda as ArityLambda
import app.location.FusedLocationHelper as LocationTracker
import app.webtab.ActionImpl as SearchHandler
import app.ui.switchtab.SwitchTabActivity2 as PromptHostActivity
import app.ui.switchtab.ClearSuggestionsAction as RetryHandler
import http.HttpResult
import java.util.concurrent.CancellationException
import app.media.FileOpenUtils as LinkOpener
import navigation.Launcher
import app.notify.service.NotifyConstants as ForegroundNotifier
import android.app.Activity as PageActivity
import app.databinding.EditDialogBinding as InputPanel
import app.browser.tasks.ConfirmDialog as PromptDialog
import android.app.Activity as DetailActivity
import app.ui.search.SearchEngineDialog as OptionsSheet
import analytics.Analytics as EventReporter
import app.home.PageSearchBase as SearchBox

/**
 * The id never changes after construction, so whoever creates an instance must pair each caseId
 * with a target of the matching type.
 */
class DispatchFunction1(@JvmField val target: Any?, @JvmField val caseId: Int) : ArityLambda<Any?>(1), Function1<Any?, Any?> {

    // matches (cases 23, 26): R8-merged kotlin-reflect 1.x descriptor/signature checks, not built by the app: taken out

    fun onClick(view: View) {
        // Ids 3 to 20 each name one screen or dialog type. Any other id, including 21 forwarded
        // from invoke, falls to the else branch, which expects a ConfirmDialog.
        when (caseId) {
            3 -> {
                (target as InsertAdActivity).finish()
            }

            4 -> {
                (target as StartOpenAdActivity).finish()
            }

            7 -> {
                (target as CallbackDialog).apply {
                    // The optional dismiss callback runs before the dialog closes.
                    // dismissAllowingStateLoss avoids the exception a plain dismiss throws once
                    // state has been saved.
                    onDismissAction?.invoke()
                }.dismissAllowingStateLoss()
            }

            8 -> {
                (target as LinkDialog).apply {
                    // The file opens only while the dialog still has an activity and mediaTitle is
                    // non-null. The dialog is dismissed in every case.
                    activity?.let {
                        mediaTitle?.let { value ->

                            LinkOpener.openFileByPath(it, value)
                        }
                    }
                }.dismissAllowingStateLoss()
            }

            9 -> {
                (target as InfoDialog).dismissAllowingStateLoss()
            }

            10 -> {
                (target as InputPanel).etEdit.setText("")
            }

            12 -> {
                (target as DetailActivity).onBackPressed()
            }

            13 -> {
                (target as GarbageActivity).onBackPressed()
            }

            14 -> {
                EventReporter.report("Kib_result_rec_click", "process")
                val activity = target as GarbageEndActivity
                // The task screen opens first, and then this result activity finishes, so it
                // leaves the back stack.
                Launcher.openTask(activity, false)
                activity.finish()
            }

            15 -> {
                (target as OptionsSheet).dismissAllowingStateLoss()
            }

            16 -> {
                (target as PageActivity).onBackPressed()
            }

            17 -> {
                // A new dialog is built from the host activity's strings. Confirming runs a
                // RetryHandler bound to that same activity, and the dialog is shown through its
                // supportFragmentManager.
                PromptDialog().apply {
                    setContent((target as PromptHostActivity).getString(R.string.set_physical_title), (target).getString(R.string.pro_dialog_retry))
                    setButtons((target).getString(R.string.country_no), (target).getString(R.string.pro_subscript_close))
                    onConfirm = RetryHandler(target)
                    show((target).supportFragmentManager)
                }
            }

            18 -> {
                EventReporter.report("Kib_result_rec_click", "clean")
                // Unlike case 14, this branch leaves the current activity open.
                Launcher.openGarbage(target as TaskEndActivity, EntrySource.PROCESS_END, true, 8)
            }

            19 -> {
                (target as EntryFragment).activity?.let {
                    // Nothing opens when the fragment is detached, because activity is then null.
                    Launcher.openDownloads(it, false)
                }
            }

            20 -> {
                (target as SearchBox).apply {
                    // The search bar is hidden only when an action is set, and that action is cast
                    // to SearchHandler. The input is cleared either way.
                    action?.let { (it as SearchHandler).fragment.hideSearchBar() }
                }.binding.searchInput.setText("")
            }

            else -> {
                (target as ConfirmDialog).apply { onConfirmListener?.invoke() }.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * No branch matches any caseId, so calling this method has no effect.
     */
    fun onCompletion(exception: Throwable?) {
        when (caseId) {
            // case 0: R8-merged DataStore (SingleProcessDataStore) completion internals, not built by the app: taken out
            // else (caseId 2) removed: WorkManager JobListenableFuture completion handler merged in by R8 (2.10.3 has none), no project caller
        }
    }

    override fun invoke(p1: Any?): Any? {
        when (caseId) {
            // case 0: R8-merged DataStore internals (see onCompletion), not built by the app: taken out
            1 -> {
                // This is a predicate: it returns true when the view's transition name is in
                // target's collection of names.
                val (_, view) = p1 as Map.Entry<String, View>
                val names = target as Collection<String>
                return names.contains(ViewCompat.getTransitionName(view))

            }

            // case 2 removed: WorkManager JobListenableFuture completion (see onCompletion), no project caller

            3, 4, 7, 8, 9, 10, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21 -> {
                // Click ids reuse onClick, so p1 must be a View here.
                onClick(p1 as View)
                return Unit
            }

            5 -> {
                val result = p1 as HttpResult
                // Codes below 300 count as success. For example, 200 runs the optional callback
                // and 404 skips it. The loading flag is cleared in both cases.
                if (result.code < 300) {
                    (target as (() -> Unit)?)?.invoke()
                }
                EventReporter.loading = false
                return Unit
            }

            6 -> {
                val notification = p1 as Notification
                // The service is promoted only while it reports started, and any throw from
                // startForeground is swallowed.
                if (ForegroundService.started) {
                    try {
                        (target as ForegroundService).startForeground(ForegroundNotifier.typeAlertA, notification)
                    } catch (e: Throwable) {
                    }
                }
                return Unit
            }

            11 -> {
                // p1 is ignored, and downloads open from the target activity.
                Launcher.openDownloads(target as androidx.appcompat.app.AppCompatActivity, false)
                return Unit
            }

            22 -> {
                val locationSettingsResponse = p1 as LocationSettingsResponse
                val request =
                    LocationRequest.Builder(1000L * 60 * 60).build()
                // The settings response is only cast, never read. Updates go to the tracker's own
                // callback on the main thread's looper.
                val looper = Looper.getMainLooper()
                (target as LocationTracker).locationClient.requestLocationUpdates(request, (target).locationCallback, looper)
                return Unit
            }

            // cases 23, 24, 26 and the type-parameter else branch: R8-merged kotlin-reflect 1.x internals, not built by the app: taken out
            else -> throw IllegalStateException("no case $caseId")
        }
    }
}
