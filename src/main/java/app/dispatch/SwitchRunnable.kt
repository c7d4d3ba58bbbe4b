package app.dispatch

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.os.Bundle
import android.util.Pair
import app.camera.CaptureCallbackWrapper
import app.camera.PrefsStore
import app.download.M3u8DownloadDao
import app.events.EventDispatcher
import app.events.EventListener
import app.handlers.DefaultEventCollector
import app.listeners.ListenerEvent
import app.listeners.ListenerHolder
import app.manager.GarbageManager
import app.media.MediaPeriodKey
import app.messages.MessageTarget
import app.messages.MessageWrapper
import com.ai.king.browser.ui.bookmarkhistory.bookmark.RandomImageView
import com.inmobi.media.cb_2
import com.inmobi.media.m1_2
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Runnable that forwards [arg] and [payload] to [target]; [kind] selects which call is made.
 */
class SwitchRunnable(
    @JvmField val target: Any?,
    @JvmField val arg: Int,
    @JvmField val payload: Any?,
    @JvmField val kind: Int,
) : Runnable {

    /**
     * Same as the primary constructor with payload and arg swapped in the parameter list.
     */
    constructor(target: Any?, payload: Any?, arg: Int, kind: Int) : this(target, arg, payload, kind)

    override fun run() {
        // Any kind outside 0 to 8 goes to the m1_2 branch, so target must then be an m1_2.
        when (kind) {
            0 -> (target as AppsDialogFragment).onGreatestScrollPercentageIncreased(arg, payload as Bundle?)
            1 -> {
                val capture = target as CaptureCallbackWrapper
                capture.callback.onCaptureSequenceAborted(payload as CameraCaptureSession?, arg)
            }
            2 -> {
                val stateListener = target as PrefsStore
                stateListener.callback.onError(payload as CameraDevice?, arg)
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val holders = target as CopyOnWriteArraySet<ListenerHolder>
                val instance = payload as ListenerEvent?
                val it: Iterator<ListenerHolder> = holders.iterator()
                // The CopyOnWriteArraySet iterator works on a snapshot, so holders added or
                // removed while listeners run do not change this pass.
                while (it.hasNext()) {
                    val holder = it.next()
                    // Released holders no longer receive events.
                    if (holder.released) continue
                    // An arg of -1 records no flag, but the listener is still invoked.
                    if (arg != -1) {
                        holder.flagsBuilder.add(arg)
                    }
                    // The flag is set before the listener runs.
                    holder.needsIterationFinishedEvent = true
                    // A null payload only fails here, when at least one unreleased holder exists.
                    // An empty or fully released set accepts null.
                    instance!!.invoke(holder.listener)
                }
            }
            4 -> {
                val info = target as M3u8DownloadDao
                // payload must be a Pair of an Int and a MediaPeriodKey or null.
                val data = payload as Pair<*, *>
                ((info.manager as GarbageManager).eventCollector as DefaultEventCollector)
                    .dispatchEvent(data.first as Int, data.second as MediaPeriodKey?, arg)
            }
            5 -> {
                val dispatcher = target as EventDispatcher
                val listener = payload as EventListener
                listener.onEvent(dispatcher.windowIndex, dispatcher.mediaPeriodKey, arg)
            }
            6 -> (target as MessageWrapper).target.handleMessage(arg, payload)
            7 -> (target as MessageTarget).handleMessage(arg, payload)
            8 -> (target as RandomImageView).loadImage(arg, payload as String?)
            else -> m1_2.a(target as m1_2, payload as cb_2?, arg)
        }
    }
}
