/*
 * One Runnable class carries three untyped slots plus an integer selector, and run() casts the
 * slots to the types that selector expects before acting on them. Callers must pack target,
 * firstArg and secondArg in the order each branch reads them, because a mismatch fails with
 * ClassCastException only when run() executes, not at construction. Many branches forward straight
 * to static helpers. Others do small work inline, such as registering a listener with its
 * executor, posting a player event, completing a TaskCompletionSource or wrapping a performance
 * metric. Any kind outside 0 to 28 falls into the final branch.
 */
package app.dispatch2

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.os.Handler
import android.util.Pair
import android.view.Surface
import android.view.View
import android.webkit.WebView
import app.browser.chrome.BrowserWebViewClient
import app.browser.chrome.EvaluationCallback
import app.camera.session.CallbackHandler
import app.capture.Listener
import app.capture.ValueHolder
import app.capturesession.CaptureHelper
import app.capturesession.CaptureSessionHolder
import app.db.Database
import app.download.M3u8DownloadDao
import app.download.Utils
import app.download.VariantHolder
import app.drm.Completion
import app.drm.Pending
import app.emoji.DeviceModelCache
import app.fonts.ArrayUtils
import app.handlers.Action
import app.handlers.Client
import app.media.Period
import app.media.Request
import app.perf.PerfTraceRecorder
import app.perfmetrics.PerfCallback
import app.perfsession.SessionListener
import app.player.Callback
import app.player.ChainHolder
import app.player.PlayerHolder
import app.player.PlayerImpl
import app.player.Session
import app.source.Entry
import app.source.Error
import app.source.Pair2
import app.source.Sink
import app.tasks.TaskContinuation
import app.video.Holder
import com.appsflyer.internal.AFb1tSDK
import com.appsflyer.internal.AFd1hSDK
import com.appsflyer.internal.AFi1iSDK
import com.appsflyer.internal.AFi1sSDK
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.h_2
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.perf.v1.GaugeMetric
import com.google.firebase.perf.v1.NetworkRequestMetric
import com.google.firebase.perf.v1.PerfMetric
import com.google.firebase.perf.v1.TraceMetric
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.controllers.a_2
import com.inmobi.ads.controllers.e_2
import com.inmobi.media.ab_2
import com.inmobi.media.b6_2
import com.inmobi.media.cb_2
import com.inmobi.media.f2_2
import com.inmobi.media.h2_2
import com.inmobi.media.u6_2
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import org.json.JSONObject
import com.google.common.collect.ImmutableList as p0_2
import com.facebook.internal.k_2

/**
 * Runnable that performs one of several deferred actions, selected by [kind],
 * on the three objects it was created with.
 */
class TaskDispatcher(
    val target: Any?,
    val firstArg: Any?,
    val secondArg: Any?,
    val kind: Int
) : Runnable {

    /**
     * Nothing is cached between calls, so running the same instance twice re-reads the three slots
     * and repeats the chosen branch.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // The listener goes into both the callback set and the executor map keyed by that
                // listener, so a later lookup can find the executor to deliver on. Adding the same
                // listener again keeps one set entry and replaces its executor.
                val bridge = target as JsBridge
                val executor = firstArg as Executor?
                val listener = secondArg as Listener?
                val registry = bridge.callbackRegistry
                (registry.callbacks as MutableSet<Any?>).add(listener)
                (registry.executors as MutableMap<Any?, Any?>).put(listener, executor)
            }
            // Passes the holder's state callback, not the holder itself, along with the session
            // and surface.
            1 -> CaptureHelper.onSurfacePrepared(
                (target as CaptureSessionHolder).stateCallback,
                firstArg as CameraCaptureSession?,
                secondArg as Surface?
            )
            2 -> dispatchSurfaceChange(
                target as CallbackHandler,
                firstArg as ValueHolder?,
                secondArg as ValueHolder?
            )
            3 -> initializeEmojiCompat(
                target as androidx.emoji2.text.o_2,
                firstArg as DeviceModelCache,
                secondArg as ThreadPoolExecutor
            )
            4 -> finishOperationIfPresent(
                target as MutableList<Any?>,
                firstArg as androidx.fragment.app.a2_2,
                secondArg as androidx.fragment.app.j_2
            )
            5 -> {
                // This cast only checks the target's type; the static call below is given just the
                // view and rect.
                target as androidx.fragment.app.s1_2
                androidx.fragment.app.s1_2.g(firstArg as View?, secondArg as Rect)
            }
            6 -> endViewTransition(
                target as androidx.fragment.app.j_2,
                firstArg as View?,
                secondArg as androidx.fragment.app.e_2
            )
            7 -> {
                // Publishes a freshly built list to the queue tracker. When the list has items it
                // also records the first item and the given entry, so secondArg must be non-null
                // in that case or the !! throws.
                val holder = target as ChainHolder
                val builder = firstArg as p0_2.Builder<*>
                val periodId = secondArg as Entry?
                val list = builder.build()
                val client = holder.client as Client
                val player = client.player!!
                val tracker = client.queueTracker
                tracker.b = p0_2.copyOf(list)
                if (!list.isEmpty()) {
                    tracker.e = list[0] as Entry?
                    tracker.f = periodId!!
                }
                // d_4 is computed only while it is still null, so later runs keep the first value
                // even though b, e and f are overwritten above.
                if (tracker.d_4 == null) {
                    tracker.d_4 = k_2.e(
                        player,
                        tracker.b as p0_2<*>?,
                        tracker.e as Entry?,
                        tracker.a as Period?
                    )
                }
                // Refreshes the tracker with the player's current state after the fields above are
                // set.
                tracker.n((player as PlayerImpl).currentState())
            }
            8 -> invokeErrorCallback(
                target as M3u8DownloadDao,
                firstArg as Pair<Int, Entry>,
                secondArg as Exception?
            )
            9 -> {
                // Sends event 1009 with an Action whose last argument is 1. Case 12 builds the
                // same shape with event 1017 and 0.
                val holder = target as VariantHolder
                val request = firstArg as Request?
                val callback = secondArg as Callback?
                val player = (holder.listener as PlayerHolder).player!!
                val client = player.client as Client
                // The token is read once and used both as the event's first argument and inside
                // the Action, so both carry the same value.
                val token = client.currentToken()
                client.sendEvent(token, 1009, Action(token, request, callback, 1))
            }
            10 -> {
                // Unpacks index and entry from the pending object and reports them with the
                // possibly null exception.
                val pending = target as Pending
                (firstArg as Completion).onError(pending.index, pending.entry, secondArg as Exception?)
            }
            11 -> {
                val pair = target as Pair2
                (firstArg as Sink).onEvent(pair.index, pair.entry, secondArg as Error?)
            }
            12 -> {
                val holder = target as Holder
                val request = firstArg as Request?
                val callback = secondArg as Callback?
                val player = (holder.listener as PlayerHolder).player!!
                val client = player.client as Client
                val token = client.currentToken()
                client.sendEvent(token, 1017, Action(token, request, callback, 0))
            }
            13 -> {
                target as Database
                firstArg as String
                secondArg as List<*>
                throw NullPointerException()
            }
            // Pages whose current URL is exactly about:blank are skipped. Otherwise a script call
            // with the quoted URL is evaluated. JSONObject.quote escapes the string and wraps it
            // in double quotes, so a URL containing a"b becomes "a\"b" and cannot end the argument
            // early.
            14 -> {
                target as BrowserWebViewClient
                val view = firstArg as WebView
                val url = secondArg as String
                if (view.url != "about:blank") {
                    view.evaluateJavascript(
                        Utils.concat("javascript:processPageToFindPlayListsOnHighLevelTrigger(", JSONObject.quote(url), ");"),
                        EvaluationCallback(1)
                    )
                }
            }
            15 -> AFb1tSDK.c(
                target as AFb1tSDK?,
                firstArg as Context?,
                secondArg as Intent?
            )
            16 -> {
                val client = target as AFd1hSDK?
                val throwable = firstArg as Throwable?
                AFd1hSDK.c(client, throwable, secondArg as String?)
            }
            17 -> {
                val client = target as AFi1iSDK?
                AFi1iSDK.c(
                    client,
                    firstArg as AFi1sSDK?,
                    secondArg as Runnable?
                )
            }
            // Runs the callable on the current thread and expects a Task back, then chains a
            // continuation on the given executor that receives the completion source. If call()
            // throws, or its result is not a Task, the exception goes to the completion source
            // instead of escaping run().
            18 -> {
                val callable = target as Callable<*>
                val executor = firstArg as Executor?
                val completion = secondArg as TaskCompletionSource<Any?>
                try {
                    (callable.call() as Task<Any?>).continueWith(executor, TaskContinuation(1, completion))
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            19 -> {
                val service = target as h_2
                val intent = firstArg as Intent?
                val completion = secondArg as TaskCompletionSource<Any?>
                // Because setResult(null) sits in finally, the completion source is completed even
                // when handleIntent throws, and that exception still propagates out of run()
                // afterwards.
                try {
                    service.handleIntent(intent)
                } finally {
                    completion.setResult(null)
                }
            }
            20 -> SessionManager.b(
                target as SessionManager?,
                firstArg as Context?,
                secondArg as SessionListener?
            )
            // Cases 21 to 23 each wrap one metric kind in a fresh PerfMetric builder and hand the
            // unbuilt builder plus callback to the recorder. They differ only in which setter
            // fills the builder.
            21 -> {
                val recorder = target as PerfTraceRecorder
                val builder = PerfMetric.newBuilder()
                builder.setTraceMetric(firstArg as TraceMetric?)
                recorder.dispatch(builder, secondArg as PerfCallback?)
            }
            22 -> {
                val recorder = target as PerfTraceRecorder
                val builder = PerfMetric.newBuilder()
                builder.setNetworkRequestMetric(firstArg as NetworkRequestMetric?)
                recorder.dispatch(builder, secondArg as PerfCallback?)
            }
            23 -> {
                val recorder = target as PerfTraceRecorder
                val builder = PerfMetric.newBuilder()
                builder.setGaugeMetric(firstArg as GaugeMetric?)
                recorder.dispatch(builder, secondArg as PerfCallback?)
            }
            24 -> {
                // Forwards both arguments, either of which may be null, to the consumer unchanged.
                val consumer = target as BiConsumer<String?, RegexListener?>
                consumer.accept(firstArg as String?, secondArg as RegexListener?)
            }
            25 -> a_2.a(
                target as a_2?,
                firstArg as Function0<*>?,
                secondArg as Function1<*, *>?
            )
            26 -> e_2.v(
                target as a_2?,
                firstArg as e_2?,
                secondArg as InMobiAdRequestStatus?
            )
            27 -> ab_2.a(
                target as ab_2?,
                firstArg as u6_2?,
                secondArg as JSONObject?
            )
            28 -> b6_2.a(
                target as b6_2?,
                firstArg as cb_2?,
                secondArg as Context?
            )
            else -> h2_2.b_2.a(
                target as f2_2?,
                firstArg as h2_2.b_2?,
                secondArg as Handler?
            )
        }
    }

    /**
     * When an old value is given, it is passed to j on the shared state object before the new
     * value, possibly null, is passed to g. A null old value skips the first step.
     */
    private fun dispatchSurfaceChange(
        handler: CallbackHandler,
        oldSurface: ValueHolder?,
        newSurface: ValueHolder?
    ) {
        oldSurface?.let { (handler.stateData as androidx.lifecycle.h0_2).j(it) }
        (handler.stateData as androidx.lifecycle.h0_2).g(newSurface)
    }

    /**
     * Builds a font loader from compat.t and gives it the executor plus a callback made from the
     * cache and executor. Any failure, including a null loader turned into a RuntimeException, is
     * reported to the cache, and the executor is then shut down.
     */
    private fun initializeEmojiCompat(
        compat: androidx.emoji2.text.o_2,
        cache: DeviceModelCache,
        executor: ThreadPoolExecutor
    ) {
        try {
            val loader = ArrayUtils.createFontConfig(compat.t)
                ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
            val loaderImpl = loader.a as androidx.emoji2.text.u_2
            // The executor is assigned while holding loaderImpl.v, so code synchronizing on the
            // same object sees the new value.
            synchronized(loaderImpl.v) {
                loaderImpl.x = executor
            }
            loader.a.a(androidx.emoji2.text.n_2(cache, executor))
        } catch (error: Throwable) {
            cache.onFailed(error)
            executor.shutdown()
        }
    }

    /**
     * The contains check means the static finisher runs only for an operation still in the list. A
     * second run finds it already removed and does nothing.
     */
    private fun finishOperationIfPresent(
        operations: MutableList<Any?>,
        operation: androidx.fragment.app.a2_2,
        owner: androidx.fragment.app.j_2
    ) {
        if (operations.contains(operation)) {
            operations.remove(operation)
            androidx.fragment.app.j_2.a(operation)
        }
    }

    private fun endViewTransition(
        fragmentStore: androidx.fragment.app.j_2,
        view: View?,
        animationInfo: androidx.fragment.app.e_2
    ) {
        // Ends the view transition on the container before notifying the animation info.
        fragmentStore.a.endViewTransition(view)
        animationInfo.a()
    }

    private fun invokeErrorCallback(
        callback: M3u8DownloadDao,
        result: Pair<Int, Entry>,
        error: Exception?
    ) {
        // Splits the pair into chunk index and entry and passes them, with the possibly null
        // error, to the session delegate's onError.
        val handler = (callback.session as Session).delegate
        val chunkIndex = result.first
        val entry = result.second
        (handler as Client).onError(chunkIndex, entry, error)
    }
}
