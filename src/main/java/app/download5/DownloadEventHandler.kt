/*
 * Acts as a speed-model factory for okdownload listeners, a download-finished handler, a JSON
 * encoder, a Gson EnumMap constructor and an analytics event forwarder, all sharing the single
 * untyped field target. Each entry point casts target to the type it needs, so an instance only
 * works for the roles that match the value it was built or later set with. onTaskFinished reads
 * the speed model that create produced, then branches on the end cause to launch coroutines, post
 * notifications and publish bus events. The a method stores the handler that onEvent later
 * forwards events to.
 */
package app.download5

import android.app.Notification
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.widget.RemoteViews
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.assist.Listener4Assist
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import com.liulishuo.okdownload.core.listener.assist.ListenerModelHandler

import androidx.core.app.NotificationManagerCompat

import app.download2.ClearTaskRecordCoroutine
import app.download2.DownloadExistsCheck
import app.download2.DownloadFinishedCoroutine
import app.download2.DownloadNotifications
import app.download2.M3u8ProgressCallback
import app.download2.MediaScanListener
import app.download2.PermissionResultCallback
import app.util.AppSupportUtils
import app.work.constraints2.AppContext
import app.workdb.ActivityNavigator
import app.config.ScreenUtils
import analytics.UrlEntry
import analytics.Analytics
import app.coroutine.CoroutineLauncher
import util.ViewUtils
import app.declaration.Declaration

import com.ai.king.browser.R
import com.ai.king.browser.download.DownloadService
import com.bumptech.glide.c_2
import com.google.gson.internal.ObjectConstructor

import java.io.IOException
import java.io.StringWriter
import java.io.Writer
import java.lang.reflect.ParameterizedType
import java.util.EnumMap
import java.util.Objects

import com.jeremyliao.liveeventbus.LiveEventBus
import kd.l_2
import kd.o_2

import org.json.JSONException
import org.json.JSONObject

class DownloadEventHandler : id.b_2, jd.a_2, ObjectConstructor<Any>, ListenerModelHandler.ModelCreator<Listener4SpeedAssistExtend.Listener4SpeedModel> {
    /**
     * Every method reads this with an unchecked cast. A value of the wrong type throws
     * ClassCastException, while null makes onTaskFinished and onEvent do nothing.
     */
    var target: Any? = null

    /**
     * The argument is ignored and target stays null, so this instance only serves create.
     */
    constructor(i: Int) {
    }

    constructor(value: Any?) {
        target = value
    }

    constructor(declaration: Declaration) {
        target = declaration
    }


    constructor() {
        target = hashSetOf<Any>()
    }


    /**
     * Gives each task id a fresh speed model. onTaskFinished casts its progressRecord back to this
     * type, so records must come from here.
     */
    override fun create(id: Int): Listener4SpeedAssistExtend.Listener4SpeedModel {
        return Listener4SpeedAssistExtend.Listener4SpeedModel(id)
    }


    fun onTaskFinished(
        downloadTask: DownloadTask,
        errorCause: EndCause,
        exc: Exception?,
        progressRecord: Listener4Assist.Listener4Model
    ) {
        // If the model has a speed calculator, it is ended under its own lock. Otherwise a new,
        // empty calculator stands in, so the progress calls below never get null.
        var speedInfo = (progressRecord as Listener4SpeedAssistExtend.Listener4SpeedModel).taskSpeed
        if (speedInfo != null) {
            synchronized(speedInfo) {
                speedInfo.endTask()
            }
        } else {
            speedInfo = SpeedCalculator()
        }
        // A nullable cast: null skips all handling, but any other non-callback type throws here.
        val callback = this.target as Listener4SpeedAssistExtend.Listener4SpeedCallback?
        if (callback != null) {
            // The result is discarded, but the cast still requires the callback to be an
            // M3u8ProgressCallback and throws otherwise.
            callback as M3u8ProgressCallback
            downloadTask.info?.filename
            downloadTask.info?.totalLength
            downloadTask.info?.totalOffset
            Objects.toString(exc)
            if (exc != null) {
                exc.printStackTrace()
            }
            // Any exception wins over the end cause: the task record is cleared in the background
            // and the method returns, so even a cause of 0 gets no success notification.
            if (exc != null) {
                CoroutineLauncher.launch(
                    ScreenUtils.scope,
                    null,
                    ClearTaskRecordCoroutine(downloadTask, null),
                    3
                )
                return
            }
            // Branches on the enum position of the cause. Branch 0 is the success path, as its
            // analytics event shows, and unlisted positions are ignored.
            when (errorCause.ordinal) {
                0 -> {
                    Analytics.reportEvent("Download_result_success")
                    M3u8ProgressCallback.notifyDownloadProgress(downloadTask, speedInfo, 4)
                    ActivityNavigator.deleteTask(downloadTask.id)
                    // Scans the saved file so it shows up in media queries. A task without a file
                    // passes a null path.
                    MediaScannerConnection.scanFile(
                        AppContext.application(),
                        arrayOf(downloadTask.file?.absolutePath),
                        null,
                        MediaScanListener(
                            downloadTask
                        )
                    )
                    if (AppSupportUtils.isNotificationEnabled(false, 3)) {
                        if (AppSupportUtils.isNotificationEnabled(false, 3)) {
                            // The try keeps a notification failure from skipping the finish
                            // coroutine launched after this block.
                            try {
                                DownloadNotifications.cancelNotification(downloadTask.id)
                                val fileSize = downloadTask.info?.totalLength ?: 0L
                                val fileName = downloadTask.filename ?: ""
                                val sanitize: String = c_2.A(fileName)
                                val formatSize: String = c_2.o(fileSize)

                                // Builds the id from the shared counter plus 5000, so a counter of
                                // 3 gives 8003. The id is stored under url + fileName so the
                                // notification can be found again.
                                val nextNotificationId: Int =
                                    DownloadNotifications.notificationCounter + 5000
                                DownloadNotifications.notificationIds.put(
                                    downloadTask.url + fileName,
                                    nextNotificationId
                                )
                                val createDownloadViews: RemoteViews =
                                    DownloadNotifications.createDownloadViews(
                                        nextNotificationId,
                                        c_2.F(sanitize),
                                        fileName,
                                        if (fileSize != 0L) formatSize else ""
                                    )
                                val buildNotification: Notification =
                                    DownloadNotifications.buildNotification(
                                        createDownloadViews,
                                        true,
                                        AppContext.application().getString(R.string.download)
                                    )
                                NotificationManagerCompat.from(AppContext.application())
                                    .notify(nextNotificationId, buildNotification)
                                // The counter only advances after notify succeeds, so a throw
                                // above leaves the next notification reusing the same id.
                                DownloadNotifications.notificationCounter++
                                LiveEventBus.get<Any>(UrlEntry::class.java.name).post(
                                    UrlEntry(
                                        downloadTask.url,
                                        fileName,
                                        100,
                                        false
                                    )
                                )
                                // The navigator update only runs while the download service is
                                // active.
                                if (DownloadService.isActive) {
                                    ActivityNavigator.notifyUpdate(true)
                                }
                            } catch (t: Throwable) {
                                t.printStackTrace()
                            }
                        }
                    }

                    CoroutineLauncher.launch(
                        ViewUtils.mainScope(), null,
                        DownloadFinishedCoroutine(downloadTask, null),
                        3
                    )


                }

                1 -> {
                    val fileName = downloadTask.filename
                    // Without a filename, no existence check is launched and the branch ends
                    // silently.
                    if (fileName != null) {
                        CoroutineLauncher.launch(
                            ScreenUtils.scope,
                            null,
                            DownloadExistsCheck(
                                downloadTask.url, fileName,
                                PermissionResultCallback(
                                    downloadTask,
                                    callback,
                                    speedInfo
                                ),
                                null
                            ),
                            3
                        )
                    }
                }

                2 -> {
                    // Drops the task's pending action before the check, so it is removed even when
                    // the filename is null and no check runs.
                    DownloadService.pendingActions.remove(downloadTask.id)
                    val fileName = downloadTask.filename
                    if (fileName != null) {
                        CoroutineLauncher.launch(
                            ScreenUtils.scope,
                            null,
                            DownloadExistsCheck(
                                downloadTask.url, fileName,
                                PermissionResultCallback(
                                    callback,
                                    downloadTask,
                                    speedInfo
                                ),
                                null
                            ),
                            3
                        )
                    }
                }

                4 -> {
                    // Reports progress with state 0 and does nothing else.
                    M3u8ProgressCallback.notifyDownloadProgress(downloadTask, speedInfo, 0)
                }

                else -> {
                }
            }
        }
    }


    override fun a(handler: o_2) {
        // Replaces target, so after this call onEvent forwards events, while the download and
        // encoding paths lose their value.
        this.target = handler
        Log.isLoggable("FirebaseCrashlytics", 3)
    }

    @Throws(IOException::class)
    fun encode(obj: Any?, writer: Writer) {
        // target must be a wd.d_2; its four fields configure the writer context that encodes obj.
        val config = this.target as wd.d_2
        val context = wd.e_2(
            writer,
            config.a,
            config.b,
            config.c,
            config.d
        )
        context.a(obj)
        context.c()
        // Flushes the caller's writer so buffered output reaches it before returning; the writer
        // is not closed.
        context.b.flush()
    }

    override fun construct(): Any {
        val type = this.target
        // target must be the generic map type itself. A raw EnumMap class has no type arguments to
        // read the key from.
        if (type !is ParameterizedType) {
            throw com.google.gson.JsonIOException("Invalid EnumMap type: $target")
        }
        val rawKeyType = type.actualTypeArguments[0]
        // For EnumMap<Color, String>, the key argument is Color::class.java and the map is keyed
        // by it. A wildcard or type-variable key is not a Class and throws.
        if (rawKeyType is Class<*>) {
            // Kiểu khoá enum chỉ biết lúc chạy
            @Suppress("UNCHECKED_CAST")
            return EnumMap<Nothing, Any>(rawKeyType as Class<Nothing>)
        } else {
            throw com.google.gson.JsonIOException("Invalid EnumMap type: $target")
        }
    }


    fun encodeToString(obj: Any?): String {
        val stringWriter = StringWriter()
        // An IOException is swallowed, so the caller gets whatever was written before the failure,
        // possibly an empty string.
        try {
            encode(obj, stringWriter)
        } catch (ignored: IOException) {
        }
        return stringWriter.toString()
    }

    override fun onEvent(s: String, bundle: Bundle) {
        val handler = this.target as o_2?
        if (handler != null) {
            try {
                // Prefixes the event JSON with "$A$:" before it is queued.
                val str = "\$A\$:" + buildEventJson(bundle, s)
                val eventTracker = handler.a

                // The timestamp is the time elapsed since the tracker's d field, not wall-clock
                // time.
                val currentTimeMillis = System.currentTimeMillis() - eventTracker.d
                val tracker = eventTracker.g
                val switchAnimationListener = l_2(tracker, currentTimeMillis, str)
                tracker.e.j(switchAnimationListener)


            } catch (ignored: JSONException) {
            }
        }
    }

    companion object {
        @JvmStatic
        fun buildEventJson(extras: Bundle, eventName: String?): String {
            return JSONObject().apply {
                put("name", eventName)
                put("parameters", JSONObject().apply {
                    extras.keySet().forEach { key ->
                        put(key, extras[key])
                    }
                })
            }.toString()
        }
    }
}
