/*
 * Wraps a target object and an integer kind in a Runnable whose run() casts the target to the type
 * that kind expects and does one small UI or background task on it. The tasks are starting a
 * service, a throttled network check, expanding a bottom sheet, showing the keyboard, binding the
 * camera and refreshing a list. The caller must pair each target with its matching kind, or the
 * cast throws ClassCastException. Kinds without a branch do nothing.
 */
package app.dispatch3

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.work.constraints2.AppContext as AppContexts
import androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams as CoordinatorParams
import app.coroutine.CoroutineLauncher
import app.databinding.ActivityCreateBookmarkFolderBinding
import app.databinding.ActivityFocusBinding
import app.focus.ImageAnalyzer
import app.res.ColorResolver
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import com.ai.king.browser.ui.focus.FocusActivity
import common.ErrorLogger
import java.util.concurrent.ExecutionException
import app.background.settingsCheck
import app.background.SystemDialogReceiver
import util.AppScope
import com.ai.king.browser.BaseApplication
import com.ai.king.browser.notify.BBGSerivce
import com.ai.king.browser.ui.bookmarkhistory.bookmark.CreateBookmarkFolderActivity
import com.ai.king.browser.ui.garbage.ui.GarbageActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior

class DispatchRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {

    override fun run() {

        when (kind) {
            // kinds 0 to 7: R8-merged library internals (a pending-task tracker, media3 surface/time bar/GL renderer, Room
            // InvalidationTracker, WorkManager CoroutineWorker/ConstraintTrackingWorker/RemoteCoroutineWorker), not built by the app: taken out

            8 -> (target as BaseApplication).run {
                // Any Throwable from startService, such as Android's IllegalStateException for
                // background service starts, is printed and swallowed.
                try { startService(Intent(this, BBGSerivce::class.java)) }
                catch (t: Throwable) { t.printStackTrace() }
            }

            9 -> (target as SystemDialogReceiver).run {
                val ctx = AppContexts.getContext()
                // Throttles to one pass per 30 seconds: with lastDialogTime at 100000 ms, a run at
                // 125000 is skipped and one at 130001 proceeds. The stamp is set before the
                // network check, so an offline pass still starts the window.
                if (System.currentTimeMillis() - lastDialogTime > 30000L) {
                    lastDialogTime = System.currentTimeMillis()
                    val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val active = cm.activeNetwork
                    var usable = false
                    if (active != null) {
                        val caps = cm.getNetworkCapabilities(active)
                        // The network counts only if the system both grants internet and has
                        // validated it; capabilities that are null because the network went away
                        // count as unusable.
                        usable = caps != null &&
                            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    }
                    // settingsCheck runs in the app-wide coroutine scope, not on this runnable's
                    // thread.
                    if (usable) CoroutineLauncher.launch(AppScope.scope, null, { settingsCheck() }, 3)
                }
            }

            10 -> (target as View).run {
                // Requires the view's parent to sit directly in a CoordinatorLayout, or this cast
                // throws. A behavior that is not a BottomSheetBehavior leaves sheet null, so
                // nothing changes.
                val params = (parent as View).layoutParams as CoordinatorParams
                val sheet = params.behavior as? BottomSheetBehavior<*>
                // measuredHeight is zero until a measure pass, so this is meant to run after
                // layout. State 3 is the expanded state.
                sheet?.setPeekHeight(measuredHeight)
                sheet?.setState(3)
            }

            11 -> (target as CreateBookmarkFolderActivity).run {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput((getBinding() as ActivityCreateBookmarkFolderBinding).folderNameInput, InputMethodManager.SHOW_IMPLICIT)
            }

            12 -> (target as FocusActivity).run {
                // Checked again after the blocking get() because the activity can finish while
                // waiting for the provider.
                if (isDestroyed || isFinishing) return@run
                try {
                    // get() blocks until the provider future completes; a null future binds nothing.
                    cameraProvider = cameraProviderFuture?.get()
                    if (isDestroyed || isFinishing) return@run
                    val preview = Preview.Builder().build()
                    preview.setSurfaceProvider((getBinding() as ActivityFocusBinding).previewView.surfaceProvider)
                    val selector = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
                    // Preview and analysis are bound in separate calls with the same owner and
                    // selector. If cameraProvider is null, both binds are skipped, though the
                    // analyzer is still attached.
                    camera = cameraProvider?.bindToLifecycle(this, selector, preview)
                    val analysis = ImageAnalysis.Builder().build()
                    imageAnalysis = analysis
                    analysis.setAnalyzer(ColorResolver.getMainExecutor(this), ImageAnalyzer(this))
                    cameraProvider?.bindToLifecycle(this, selector, analysis)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                    // Restores the interrupt flag that was cleared when get() threw.
                    Thread.currentThread().interrupt()
                } catch (th: Throwable) {
                    ErrorLogger.log(th)
                }
            }

            13 -> (target as GarbageActivity).run {
                if (isFinishing || isDestroyed) return@run
                // The adapter is refreshed only while the activity is alive; failures are printed,
                // not rethrown.
                try { garbageAdapter?.notifyDataSetChanged() } catch (t: Throwable) { t.printStackTrace() }
            }

            // kind 14: the web tab's top-bar slide, which HomeWebFragment.scrollIdleRunnable runs itself; not built: taken out
        }
    }

    // runConstraintTrackedWork, deliverTaskResult, persistQueue: WorkManager, Lottie and Firebase internals of the kinds above, taken out
}
