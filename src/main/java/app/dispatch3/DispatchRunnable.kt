package app.dispatch3

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import androidx.media3.ui.DefaultTimeBar
import androidx.work.CoroutineWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.multiprocess.RemoteCoroutineWorker
import app.config.ScreenUtils
import app.work.constraints2.AppContext as AppContexts
import app.coordinator.CoordinatorParams
import app.core.CameraFilterSelector
import app.coroutine.CoroutineLauncher
import app.core.SelectorBuilder
import app.core.UseCaseBuilder
import app.databinding.ActivityCreateBookmarkFolderBinding
import app.databinding.ActivityFocusBinding
import app.db.DatabaseHelper
import app.dbclient.DatabaseClient
import app.dispatch.PairDispatchRunnable
import app.focus.ImageAnalyzer
import app.future.CancellationCause
import app.lens.LensFacingFilter
import app.lottie.ResultTask
import app.lottie.util.IoUtils
import app.lottie.util.Logs
import app.prefs.PersistentQueue
import app.background.SettingsCheckCoroutine
import app.background.SystemDialogReceiver
import app.render.FrameRenderer
import app.room.TableInvalidationTracker
import util.AppScope
import app.state.StateController
import common.ErrorLogger
import app.video.TextureSurfaceView
import app.webtab.AnimationStateListener
import app.webtab.HomeWebFragment
import app.webtab.MarginAnimationUpdater
import app.work.WorkManagerRuntime
import app.work.constraints.WorkConstraintsTracker
import com.ai.king.browser.BaseApplication
import com.ai.king.browser.notify.BBGSerivce
import com.ai.king.browser.ui.bookmarkhistory.bookmark.CreateBookmarkFolderActivity
import com.ai.king.browser.ui.focus.FocusActivity
import com.ai.king.browser.ui.garbage.ui.GarbageActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.inmobi.ads.InMobiAudio
import java.io.InputStream
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.ExecutionException

/**
 * A single Runnable whose work is picked by kind. Each kind casts target to its own type, so a
 * mismatched target fails with ClassCastException only when run.
 */
class DispatchRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {

    override fun run() {

        when (kind) {
            0 -> {
                val tracker = target as PendingTaskTracker
                synchronized(tracker.lock) {
                    if (!tracker.isShutDown) {
                        // Only decrements while the tracker is not shut down. After shutdown,
                        // completions leave the count unchanged.
                        tracker.pendingCount -= 1L
                        val remaining = tracker.pendingCount
                        if (remaining <= 0L) {
                            // More completions than pending tasks means the count is out of sync
                            if (remaining < 0L) {
                                val error = IllegalStateException()
                                // Re-entering tracker.lock on the same thread is allowed, so this
                                // nested block cannot deadlock.
                                synchronized(tracker.lock) {
                                    tracker.internalError = error
                                }
                            } else {
                                // Fires only when the count lands exactly on zero. For example, 1
                                // pending becomes 0 and fires once, while a further completion
                                // gives -1 and records an error instead.
                                tracker.onPendingDone()
                            }
                        }
                    }
                }
            }

            1 -> {
                val surfaceView = target as TextureSurfaceView
                val surface = surfaceView.surface
                if (surface != null) {
                    // Every listener's player drops this output before the surface is released, so
                    // no player keeps a released surface.
                    for (listener in surfaceView.surfaceListeners) listener.player.setVideoOutput(null)
                }
                surfaceView.surfaceTexture?.release()
                surface?.release()
                // Clearing both fields means a second run finds nothing to release.
                surfaceView.surfaceTexture = null
                surfaceView.surface = null
            }

            2 -> (target as DefaultTimeBar).d(false)

            3 -> (target as FrameRenderer).render()

            4 -> {
                val h = target as TableInvalidationTracker
                // Locks h.lock first and then observedTables. Other code taking both locks must
                // use the same order.
                synchronized(h.lock) {
                    h.initialized = false
                    val buf = h.observedTables
                    synchronized(buf) {
                        Arrays.fill(buf.triggerStates, false)
                        buf.needsSync = true
                    }
                }
            }

            5 -> (target as CoroutineWorker).run {
                if (t.value is CancellationCause) n.a(null)
            }

            6 -> runConstraintTrackedWork()

            7 -> (target as RemoteCoroutineWorker).run {
                if (x.value is CancellationCause) w.a(null)
            }

            8 -> (target as BaseApplication).run {
                try { startService(Intent(this, BBGSerivce::class.java)) }
                catch (t: Throwable) { t.printStackTrace() }
            }

            9 -> (target as SystemDialogReceiver).run {
                val ctx = AppContexts.getContext()
                // Throttles the check to at most once per 30 seconds. The time is stored before
                // the network test, so an offline check still starts a new 30-second window.
                if (System.currentTimeMillis() - lastCheckTime > 30000L) {
                    lastCheckTime = System.currentTimeMillis()
                    val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val active = cm.activeNetwork
                    var usable = false
                    if (active != null) {
                        val caps = cm.getNetworkCapabilities(active)
                        // Both INTERNET and VALIDATED are required, so a connected network without
                        // validated internet does not start the settings check.
                        usable = caps != null &&
                            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    }
                    if (usable) CoroutineLauncher.launch(AppScope.scope, null, SettingsCheckCoroutine(null), 3)
                }
            }

            10 -> (target as View).run {
                val params = (parent as View).layoutParams as CoordinatorParams
                val sheet = params.behavior as? BottomSheetBehavior<*>
                sheet?.B(measuredHeight)
                sheet?.C(3)
            }

            11 -> (target as CreateBookmarkFolderActivity).run {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput((getBinding() as ActivityCreateBookmarkFolderBinding).folderNameInput, InputMethodManager.SHOW_IMPLICIT)
            }

            12 -> (target as FocusActivity).run {
                if (isDestroyed || isFinishing) return@run
                val binding = getBinding() as ActivityFocusBinding
                binding.contentView.post(PairDispatchRunnable(26, binding, this))
                try {
                    val fut = cameraProviderFuture
                    // get() blocks until the provider future completes. If the future is null,
                    // cameraProvider stays null and both bind calls are skipped.
                    cameraProvider = fut?.get()
                    // The activity may finish while get() blocks, so the state is checked again
                    // before binding.
                    if (isDestroyed || isFinishing) return@run
                    val preview = UseCaseBuilder(3).buildPreview()
                    preview.setSurfaceProvider((getBinding() as ActivityFocusBinding).previewView.surfaceProvider)
                    val selectorBuilder = SelectorBuilder()
                    selectorBuilder.filters.add(LensFacingFilter(1))
                    val selector = CameraFilterSelector(selectorBuilder.filters)
                    camera = cameraProvider?.a(this, selector, preview)
                    executor = androidx.work.g0_2.P()
                    val analysisBuilder = UseCaseBuilder(1)
                    analysisBuilder.configure()
                    val analysis = analysisBuilder.buildAnalysis()
                    imageAnalysis = analysis
                    analysis.setAnalyzer(ScreenUtils.getMainExecutor(this), ImageAnalyzer(this))
                    cameraProvider?.a(this, selector, imageAnalysis)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                    // Restores the interrupt flag that get() cleared when it threw.
                    Thread.currentThread().interrupt()
                } catch (th: Throwable) {
                    ErrorLogger.log(th)
                }
            }

            13 -> (target as GarbageActivity).run {
                // Skips the refresh once the activity is going away.
                if (isFinishing || isDestroyed) return@run
                try { adapter?.notifyDataSetChanged() } catch (t: Throwable) { t.printStackTrace() }
            }

            14 -> (target as HomeWebFragment).run {
                // Positive when content scrolled back up since the last run. For example, last 500
                // and current 420 give 80, which passes a threshold of 50 and slides the bar back
                // in.
                val delta = lastScrollY - currentScrollY
                val dist = barHeight
                val thr = scrollThreshold
                // Slide the bar back in or out once the scroll since the last check passes the threshold
                if (delta > thr) {
                    if (barState == 2) {
                        // State 1 marks an animation in flight, so neither branch starts another
                        // until it changes.
                        barState = 1
                        val animator = ValueAnimator.ofInt(-dist, 0)
                        animator.addUpdateListener(MarginAnimationUpdater(this, 0))
                        animator.addListener(AnimationStateListener(this, 0))
                        animator.duration = 300
                        animator.start()
                    }
                } else if (delta < -thr && barState == 0) {
                    barState = 1
                    val animator = ValueAnimator.ofInt(0, -dist)
                    animator.addUpdateListener(MarginAnimationUpdater(this, 1))
                    animator.addListener(AnimationStateListener(this, 1))
                    animator.duration = 300
                    animator.start()
                }
                // Updated on every run, so delta only measures scroll since the previous run, not
                // since the last animation.
                lastScrollY = currentScrollY
            }

            15 -> IoUtils.closeQuietly(target as InputStream)

            16 -> deliverTaskResult()

            17 -> (target as DatabaseClient).run {
                val task = TaskDispatchRunnable(this, 20)
                (helper as DatabaseHelper).post(task)
            }

            18 -> (target as StateController).setActive(false)

            19 -> persistQueue()

            20 -> (target as com.google.firebase.messaging.c0_2).run {
                a.action
                b.trySetResult(null)
            }

            21 -> InMobiAudio.a(target as InMobiAudio)

            22 -> com.inmobi.ads.controllers.b_2.a(target as com.inmobi.ads.controllers.b_2)

            23 -> com.inmobi.media.a_2.b(target as com.inmobi.media.a_2)

            24 -> com.inmobi.media.a1_2.b(target as com.inmobi.media.g_2)

            25 -> com.inmobi.media.a1_2.c(target as String)

            26 -> com.inmobi.media.cb_2.a(target as com.inmobi.media.cb_2)

            27 -> com.inmobi.media.h2_2.b_2.a.a(target as WebView)

            28 -> com.inmobi.media.h9_2.a(target as com.inmobi.media.h9_2)

            else -> com.inmobi.media.id_2.a(target as com.inmobi.media.id_2)
        }
    }

    private fun runConstraintTrackedWork() {
        val w = target as ConstraintTrackingWorker
        // Cancelled work is not started.
        if (w.v.value is CancellationCause) return

        val delegateClass = w.inputData.getString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
        androidx.work.Logger.get()
        // An empty class name, a delegate the factory cannot create and a missing work spec all
        // settle v with the same value and return.
        if (delegateClass.isNullOrEmpty()) {
            val fut = w.v
            fut.set(androidx.work.ListenableWorker.Result.Failure(androidx.work.Data.EMPTY))
            return
        }

        w.w = w.workerFactory.a(w.applicationContext, delegateClass, w.n)
        val delegate = w.w
        if (delegate == null) {
            val fut = w.v
            fut.set(androidx.work.ListenableWorker.Result.Failure(androidx.work.Data.EMPTY))
            return
        }

        val workManager = WorkManagerRuntime.getInstance(w.applicationContext)
        val workSpec = workManager.workDatabase.workSpecDao().getWorkSpec(w.id.toString())
        if (workSpec == null) {
            val fut = w.v
            fut.set(androidx.work.ListenableWorker.Result.Failure(androidx.work.Data.EMPTY))
            return
        }

        val constraintsTracker = WorkConstraintsTracker(workManager.trackers, w)
        constraintsTracker.replace(listOf(workSpec))
        // Unmet constraints settle v with a different value from the setup failures above.
        if (!constraintsTracker.areAllConstraintsMet(w.id.toString())) {
            val fut = w.v
            fut.set(androidx.work.ListenableWorker.Result.Retry())
            return
        }

        try {
            val innerFuture = delegate.startWork()
            // The delegate's result is handed on when its future completes, on the worker's
            // background executor.
            innerFuture.addListener(PairDispatchRunnable(25, w, innerFuture), w.backgroundExecutor)
        } catch (throwable: Throwable) {
            val sync = w.t
            synchronized(sync) {
                val fut = w.v
                // Decided under w.t, so the choice based on w.u is made while holding that lock.
                if (w.u) fut.set(androidx.work.ListenableWorker.Result.Retry())
                else fut.set(androidx.work.ListenableWorker.Result.Failure(androidx.work.Data.EMPTY))
            }
        }
    }

    private fun deliverTaskResult() {
        val h = target as ResultTask
        // Does nothing until a result exists.
        val result = h.result ?: return
        result.value?.let { value ->
            synchronized(h) {
                // Iterates a copy, so a listener that adds or removes listeners on this thread
                // cannot cause ConcurrentModificationException.
                for (listener in ArrayList(h.successListeners)) listener.onResult(value)
            }
            return
        }
        val error = result.exception
        synchronized(h) {
            val listeners = ArrayList(h.failureListeners)
            if (listeners.isEmpty()) {
                // A failure with no failure listener is only logged as a warning, never thrown.
                Logs.warning("Lottie encountered an error but no failure listener was added:", error)
            } else {
                for (listener in listeners) listener.onResult(error)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun persistQueue() {
        val queue = target as PersistentQueue
        // Holding the deque's lock keeps the queue from changing while it is written out.
        synchronized(queue.items as ArrayDeque<*>) {
            val editor = (queue.preferences as SharedPreferences).edit()
            val key = queue.key as String
            val builder = StringBuilder()
            // Every item, including the last, is followed by the separator. For example, ["a","b"]
            // with "," is stored as "a,b,".
            for (item in queue.items as ArrayDeque<String>) {
                builder.append(item)
                builder.append(queue.separator as String)
            }
            // commit() writes synchronously, so this thread blocks until the preferences are on
            // disk.
            editor.putString(key, builder.toString()).commit()
        }
    }
}
