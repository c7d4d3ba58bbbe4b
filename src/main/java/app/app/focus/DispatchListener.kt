package app.focus

import app.adapter.BaseItemAdapter as ItemAdapter
import app.adapter.OnItemClickListener as ItemClickListener
import app.ads.AppOpenAdapter
import ads.AudienceInitCallback
import ads.InitCallback
import ads.InterstitialAdapter
import ads.RevenueReporter
import analytics.AnalyticsProxy
import analytics.AnalyticsSource
import analytics.CrashlyticsInstance
import analytics.StartupCall
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.widget.c4_2
import appcore.AppInstance
import appinfo.AppData
import arbiter.DataCollectionGate
import async.FutureHelpers
import base.BindingFragment
import bindings.SearchPanelBinding
import app.bookmark.FolderAdapter
import bookmarkui.FolderItem
import bookmarkui.MoveToFolderBlock
import browser.OpenUrlTarget
import callbacks.DeferredHandler
import chains.FutureChain
import checks.ResultChecker
import com.ai.king.browser.ui.bookmarkhistory.bookmark.SelectBookmarkFolderActivity
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.vungle.ads.internal.d0_2
import com.vungle.ads.j0_2
import com.vungle.ads.q1_2
import common.Checks
import common.FileMarker
import common.RecordItem
import completion.ResultCompleter
import components.DeferredValue
import components.InstanceFactory
import configuration.SettingsController
import connector.AnalyticsBridge
import core.CameraInit
import core.CoroutineBuilders
import core.FrameImage
import core.ProcessorPipeline
import core.QueuedImageReader
import core.SafeImageReader
import crashcore.BuildIdEntry
import crashcore.CommonHelpers
import crashcore.CoreCallable
import crashcore.CrashController
import crashcore.CrashCore
import crashcore.CrashHandler
import crashcore.InstallIdProvider
import crashcore.QualitySessionsSubscriber
import crashcore.SessionUuid
import crashcore.TaskHelpers
import crashcore.TaskRelay
import delivery.DeliveryModes
import events.EventChannel
import futures.FutureValue
import holders.ValueHolder
import http.RequestFactory
import imaging.ImageListener
import imaging.ImageSource
import installations.InstallationsApi
import interop.RemoteConfigComponent
import jobs.IndexedCallback
import limits.FrameLimitStrategy
import listui.RecordListFragment
import location.LocationResult
import locks.SimpleMutex
import logs.LogFileStore
import nativecrash.MetadataRolloutsListener
import nativecrash.NativeComponent
import nativecrash.NativeComponentProxy
import pipeline.CaptureSession
import pipeline.CompositeTrimStrategy
import pipeline.ConvergeTask
import pipeline.FlashCaptureTask
import pipeline.ResultWaiter
import pipeline.ZslControl
import runnables.IndexedRunnable
import searchui.SuggestionFragment
import sessions.SessionEvent
import sessions.SessionEvents
import settings.Settings
import settings.SettingsRequest
import settings.SettingsStep
import store.DataHolder
import subscribers.SessionSubscriberName
import subscribers.SubscriberRegistry
import support.LifecycleScopes
import support.SupportRunnable
import tasks.IndexedTask
import threads.ThreadChecks
import transforms.AsyncTransform
import transport.EventTransformer
import trimming.TrimStrategy
import app.download.Utils
import workers.CrashListenerAdapter
import workers.InstallerNameProvider
import workers.SettingsSpiCall
import java.io.File
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.Locale
import java.util.Objects
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReference

/**
 * Shared callback object: [selector] picks which callback this instance stands for,
 * [target] is the object that callback works on.
 */
class DispatchListener(
    val target: Any?,
    val selector: Int
) :
    OnCompleteListener<Any?>,
    EventTransformer,
    OnPaidEventListener,
    AudienceNetworkAds.InitListener,
    d0_2,
    OnSuccessListener<Any?>,
    InstanceFactory,
    AsyncTransform,
    ImageListener,
    ItemClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<Any?>) {
        // Each selector casts target to a different type, so a mismatched target throws
        // ClassCastException.
        when (selector) {
            0 -> {
                val image = target as FrameImage?
                image?.close()
            }

            1 -> {
                val onReviewComplete = target as () -> Any?
                onReviewComplete.invoke()
            }

            2 -> {
                val listener = target as (Boolean, LocationResult) -> Unit
                // When the task failed, the listener is never called.
                if (task.isSuccessful) {
                    val result = task.result as LocationSettingsResponse?
                    if (result != null) {
                        val states = result.locationSettingsStates
                        // Usable when either GPS or network location is usable; missing states
                        // count as unusable.
                        listener.invoke(
                            (states != null && states.isGpsUsable) ||
                                (states != null && states.isNetworkLocationUsable),
                            LocationResult.NONE
                        )
                    } else {
                        // A successful task with a null response is reported as disabled location
                        // services.
                        listener.invoke(false, LocationResult.LOCATION_SERVICES_DISABLED)
                    }
                }
            }

            3 -> com.google.firebase.messaging.a0_2.a(target as Intent)

            4 -> {
                val pending = target as com.google.firebase.messaging.c0_2
                // trySetResult does not throw if the source already has a result.
                pending.b.trySetResult(null)
            }

            else -> (target as ScheduledFuture<*>).cancel(false)
        }
    }

    override fun onItemClick(adapter: ItemAdapter, view: View, position: Int) {
        when (selector) {
            0 -> {
                val activity = target as SelectBookmarkFolderActivity
                val item = (activity.folderAdapter as FolderAdapter).getItem(position) as FolderItem?
                activity.selectedKey = item?.bookmark?.key()
                activity.selectedTitle = item?.bookmark?.title()
                // A move is launched only when both keys are non-empty and differ, and the return
                // skips finish() here. Any other selection just closes the activity.
                if (!activity.originalKey.isNullOrEmpty()) {
                    if (!activity.selectedKey.isNullOrEmpty() && activity.originalKey != activity.selectedKey) {
                        CoroutineBuilders.launch(
                            LifecycleScopes.scope(activity),
                            null,
                            MoveToFolderBlock(activity, null),
                            3
                        )
                        return
                    }
                }
                activity.finish()
            }

            1 -> {
                val fragment = target as RecordListFragment
                val item = fragment.listAdapter().getItem(position) as RecordItem?
                if (item != null) {
                    // Only items of type 1 that have a url post it and close the hosting activity;
                    // other clicks do nothing.
                    if (item.type == 1) {
                        val url = item.url
                        if (url != null) {
                            EventChannel.post(OpenUrlTarget::class.java, url)
                            val activity: Activity? = fragment.activity
                            activity?.finish()
                        }
                    }
                }
            }

            else -> {
                val fragment: BindingFragment = target as SuggestionFragment
                val binding = fragment.requireBinding() as SearchPanelBinding
                val item = adapter.getItem(position) as String?
                val inputBar = binding.searchInputBar
                if (item != null) {
                    val selectionEnd = inputBar.binding.input.selectionEnd
                    val editableText = inputBar.binding.input.editableText
                    // Inserts at the cursor when it lies inside the text. A negative selection, or
                    // one at the very end, appends instead.
                    if (selectionEnd >= 0 && selectionEnd < editableText.length) {
                        editableText.insert(selectionEnd, item)
                    } else {
                        editableText.append(item)
                    }
                }
            }
        }
    }

    /**
     * Selectors 0 and 1 hand back target unchanged. Any other value builds the crash core from the
     * container, then runs these steps in order: build IDs, app data, settings load, markers and
     * crash handler, and finally the startup call.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(container: c4_2): Any? {
        when (selector) {
            0, 1 -> return target
            else -> {
                val app = container.a(AppInstance::class.java) as AppInstance
                val nativeProvider = container.j(NativeComponent::class.java)
                val analyticsProvider = container.j(AnalyticsBridge::class.java)
                val installations = container.a(InstallationsApi::class.java) as InstallationsApi
                val remoteConfigProvider = container.j(RemoteConfigComponent::class.java)
                app.ensureActive()
                val context: Context = app.context
                val packageName = context.packageName
                val fileStore = DataHolder(context)
                val dataCollection = DataCollectionGate(app)
                val idProvider = InstallIdProvider(context, packageName, installations, dataCollection)
                val nativeProxy = NativeComponentProxy(nativeProvider)
                val analyticsProxy = AnalyticsProxy(analyticsProvider)
                val exceptionExecutor: ExecutorService =
                    com.bumptech.glide.d_2.b("Crashlytics Exception Handler")
                val sessionsSubscriber = QualitySessionsSubscriber(dataCollection, fileStore)
                val subscriberName = SessionSubscriberName.CRASHLYTICS
                val dependency = SubscriberRegistry.dependencyFor(subscriberName)
                // The subscriber is assigned only when none is registered yet, and only that
                // assignment unlocks the mutex.
                if (dependency.subscriber != null) {
                    subscriberName.toString()
                } else {
                    dependency.subscriber = sessionsSubscriber
                    subscriberName.toString()
                    (dependency.mutex as SimpleMutex).unlock(null)
                }
                val remoteConfigHolder = ValueHolder(remoteConfigProvider, 26)
                val breadcrumbSource = AnalyticsSource(analyticsProxy)
                val eventLogger = AnalyticsSource(analyticsProxy)
                val core = CrashCore(
                    app,
                    idProvider,
                    nativeProxy,
                    dataCollection,
                    breadcrumbSource,
                    eventLogger,
                    fileStore,
                    exceptionExecutor,
                    sessionsSubscriber,
                    remoteConfigHolder
                )
                app.ensureActive()
                val appId: String = app.options.applicationId
                val buildId = CommonHelpers.buildId(context)
                val buildIds = ArrayList<BuildIdEntry>()
                val libId = CommonHelpers.resourceId(context, "com.google.firebase.crashlytics.build_ids_lib", "array")
                val archId = CommonHelpers.resourceId(context, "com.google.firebase.crashlytics.build_ids_arch", "array")
                val buildIdsId =
                    CommonHelpers.resourceId(context, "com.google.firebase.crashlytics.build_ids_build_id", "array")
                if (libId != 0 && archId != 0 && buildIdsId != 0) {
                    val libraries = context.resources.getStringArray(libId)
                    val archs = context.resources.getStringArray(archId)
                    val buildIdValues = context.resources.getStringArray(buildIdsId)
                    // The three arrays are paired by index, so all must have the same length. If
                    // they differ, or any resource id is 0, buildIds stays empty.
                    if (libraries.size == buildIdValues.size && archs.size == buildIdValues.size) {
                        for (i in buildIdValues.indices) {
                            buildIds.add(BuildIdEntry(libraries[i], archs[i], buildIdValues[i]))
                        }
                    } else {
                        String.format(
                            "Lengths did not match: %d %d %d",
                            libraries.size,
                            archs.size,
                            buildIdValues.size
                        )
                        Log.isLoggable("FirebaseCrashlytics", 3)
                    }
                } else {
                    String.format("Could not find resources: %d %d %d", libId, archId, buildIdsId)
                    Log.isLoggable("FirebaseCrashlytics", 3)
                }
                Log.isLoggable("FirebaseCrashlytics", 3)
                for (entry in buildIds) {
                    String.format("Build id for %s on %s: %s", entry.libraryName, entry.arch, entry.buildId)
                    Log.isLoggable("FirebaseCrashlytics", 3)
                }
                val installerProvider = InstallerNameProvider(context)
                val appData: AppData
                try {
                    val appPackage = context.packageName
                    val installer = idProvider.installerPackageName()
                    val packageInfo = context.packageManager.getPackageInfo(appPackage, 0)
                    // longVersionCode exists only from API 28; older releases use the int
                    // versionCode.
                    val versionCode = if (Build.VERSION.SDK_INT >= 28) {
                        packageInfo.longVersionCode.toString()
                    } else {
                        packageInfo.versionCode.toString()
                    }
                    // Falls back to "0.0" when the package has no version name.
                    val versionName = packageInfo.versionName ?: "0.0"
                    appData = AppData(
                        appId,
                        buildId,
                        buildIds,
                        installer,
                        appPackage,
                        versionCode,
                        versionName,
                        installerProvider
                    )
                } catch (e: PackageManager.NameNotFoundException) {
                    // When the app's own package info cannot be found, no instance is created.
                    return null
                }
                Log.isLoggable("FirebaseCrashlytics", 2)
                val startupExecutor: ExecutorService =
                    com.bumptech.glide.d_2.b("com.google.firebase.crashlytics.startup")
                val requestFactory = RequestFactory(27)
                val versionCode = appData.versionCode as String
                val versionName = appData.versionName as String
                val installerPackage = idProvider.installerPackageName()
                val timeProvider = IndexedCallback(26)
                val settingsParser = SettingsStep(timeProvider)
                val settingsCache = SettingsStep(fileStore)
                val locale = Locale.US
                // Locale.US keeps the formatted URL independent of the device locale.
                val settingsUrl = String.format(
                    locale,
                    "https://firebase-settings.crashlytics.com/spi/v2/platforms/android/gmp/%s/settings",
                    appId
                )
                val settingsCall = SettingsSpiCall(settingsUrl, requestFactory)
                // Characters matched by the pattern are stripped from the device and OS strings
                // before they go into the request.
                val sanitizer = Regex(InstallIdProvider.SANITIZE_PATTERN)
                val deviceModel = String.format(
                    locale,
                    "%s/%s",
                    Build.MANUFACTURER.replace(sanitizer, ""),
                    Build.MODEL.replace(sanitizer, "")
                )
                val osBuildVersion = Build.VERSION.INCREMENTAL.replace(sanitizer, "")
                val osDisplayVersion = Build.VERSION.RELEASE.replace(sanitizer, "")
                val idParts = arrayOf(CommonHelpers.buildId(context), appId, versionName, versionCode)
                val normalizedParts = ArrayList<String>()
                // Null parts are skipped, dashes are removed and the text is lowercased. Sorting
                // makes the result independent of array order. For example "x9" and "AB-12" become
                // "ab12" and "x9", joined as "ab12x9".
                for (i in 0 until 4) {
                    val part = idParts[i]
                    if (part != null) {
                        normalizedParts.add(part.replace("-", "").lowercase(Locale.US))
                    }
                }
                Collections.sort(normalizedParts)
                val builder = StringBuilder()
                for (part in normalizedParts) {
                    builder.append(part)
                }
                val joined = builder.toString()
                // SHA-1 of the joined identifiers; empty when SHA-1 is unavailable
                val instanceHash: String? = if (joined.length > 0) {
                    val bytes = joined.toByteArray(Charset.defaultCharset())
                    try {
                        val digest = MessageDigest.getInstance("SHA-1")
                        digest.update(bytes)
                        CommonHelpers.toHex(digest.digest())
                    } catch (e: NoSuchAlgorithmException) {
                        ""
                    }
                } else {
                    // No hash when every part was null or empty after dash removal.
                    null
                }
                val deliveryMode = DeliveryModes.fromId(if (installerPackage != null) 4 else 1)
                val settingsRequest = SettingsRequest(
                    appId,
                    deviceModel,
                    osBuildVersion,
                    osDisplayVersion,
                    idProvider,
                    instanceHash,
                    versionName,
                    versionCode,
                    deliveryMode
                )
                val settingsController = SettingsController(
                    context,
                    settingsRequest,
                    timeProvider,
                    settingsParser,
                    settingsCache,
                    settingsCall,
                    dataCollection
                )
                val instanceChanged = (settingsController.context as Context)
                    .getSharedPreferences("com.google.firebase.crashlytics", 0)
                    .getString("existing_instance_identifier", "") !=
                    (settingsController.request as SettingsRequest).instanceId
                val settingsRef = settingsController.settingsRef as AtomicReference<Any?>
                // Cached settings are reused only when the stored instance identifier matches this
                // request's; otherwise the second lookup below is tried.
                val cachedSettings: Settings? = if (!instanceChanged) settingsController.loadCached(1) else null
                val loadTask: Task<Any?>
                if (cachedSettings != null) {
                    settingsRef.set(cachedSettings)
                    (settingsController.taskRef as AtomicReference<TaskCompletionSource<Any?>>).get()
                        .trySetResult(cachedSettings)
                    // The cached settings are already in settingsRef and the task source, so the
                    // load task just completes with null.
                    loadTask = Tasks.forResult<Any?>(null)
                } else {
                    val freshSettings: Settings? = settingsController.loadCached(3)
                    if (freshSettings != null) {
                        settingsRef.set(freshSettings)
                        (settingsController.taskRef as AtomicReference<TaskCompletionSource<Any?>>).get()
                            .trySetResult(freshSettings)
                    }
                    val gate = settingsController.dataCollection as DataCollectionGate
                    val automaticTask = (gate.automaticSource as TaskCompletionSource<Any?>).task
                    val explicitTask = synchronized(gate.lock) {
                        (gate.explicitSource as TaskCompletionSource<Any?>).task
                    }
                    // Both data-collection tasks continue into this one source. The settings step
                    // runs only after its task succeeds.
                    val relaySource = TaskCompletionSource<Any?>()
                    val relay = TaskRelay(0, relaySource)
                    automaticTask.continueWith(startupExecutor, relay)
                    explicitTask.continueWith(startupExecutor, relay)
                    loadTask = relaySource.task.onSuccessTask<Any?>(startupExecutor, SettingsStep(settingsController))
                }
                // Runs after either branch.
                loadTask.continueWith(startupExecutor, IndexedCallback(25))
                val worker = core.backgroundWorker
                val coreFileStore = core.fileStore
                val coreContext: Context? = core.context
                // Defaults to true when there is no context, no resources or no such resource. A
                // bool resource wins over a string one, and a string resource gives true only for
                // "true" in any letter case.
                val requireBuildId = if (coreContext != null) {
                    val resources: Resources? = coreContext.resources
                    if (resources != null) {
                        val boolId = CommonHelpers.resourceId(coreContext, "com.crashlytics.RequireBuildId", "bool")
                        if (boolId > 0) {
                            resources.getBoolean(boolId)
                        } else {
                            val stringId =
                                CommonHelpers.resourceId(coreContext, "com.crashlytics.RequireBuildId", "string")
                            if (stringId > 0) {
                                coreContext.getString(stringId).toBoolean()
                            } else {
                                true
                            }
                        }
                    } else {
                        true
                    }
                } else {
                    true
                }
                val appBuildId = appData.buildId as String?
                val hasBuildId = if (!requireBuildId) {
                    Log.isLoggable("FirebaseCrashlytics", 2)
                    true
                } else {
                    !TextUtils.isEmpty(appBuildId)
                }
                // This throw sits outside the try below, so a missing build ID fails the whole
                // create call instead of returning an instance.
                if (!hasBuildId) {
                    throw IllegalStateException("The Crashlytics build ID is missing. This occurs when the Crashlytics Gradle plugin is missing from your app's build configuration. Please review the Firebase Crashlytics onboarding instructions at https://firebase.google.com/docs/crashlytics/get-started?platform=android#add-plugin")
                }
                SessionUuid(core.idManager)
                val sessionId = SessionUuid.value
                // started is true when the initialization marker is absent or the network looks
                // unreachable, and false when the wait path ran. Any exception in this block
                // clears core.controller and also gives false.
                val started: Boolean = try {
                    core.crashMarker = FileMarker("crash_marker", coreFileStore, 11)
                    core.initializationMarker = FileMarker("initialization_marker", coreFileStore, 11)
                    val userMetadata = c4_2(sessionId, coreFileStore, worker)
                    val logFileStore = LogFileStore(coreFileStore)
                    val strategies = arrayOf<TrimStrategy>(FrameLimitStrategy(10, 4))
                    val trimStrategy = CompositeTrimStrategy(strategies)
                    val remoteConfig = core.remoteConfigHolder
                    val rolloutsListener = MetadataRolloutsListener(userMetadata)
                    (remoteConfig.value as DeferredValue).whenAvailable(DeferredHandler(rolloutsListener, 25))
                    val reportingCoordinator = DataHolder.createCoordinator(
                        core.context,
                        core.idManager,
                        core.fileStore,
                        appData,
                        logFileStore,
                        userMetadata,
                        trimStrategy,
                        settingsController,
                        core.reportingConfig,
                        core.sessionsSubscriber
                    )
                    core.controller = CrashController(
                        core.context,
                        core.backgroundWorker,
                        core.idManager,
                        core.dataCollection,
                        core.fileStore,
                        core.crashMarker,
                        appData,
                        userMetadata,
                        logFileStore,
                        reportingCoordinator,
                        core.nativeComponent,
                        core.eventsRegistry,
                        core.sessionsSubscriber
                    )
                    val initMarker = core.initializationMarker
                    val markerStore = initMarker.store as DataHolder
                    val markerName = initMarker.name as String
                    // Read before the worker task below is submitted.
                    val markerExists = File(markerStore.data as File, markerName).exists()
                    val checkTask = worker.submit(CoreCallable(core, 1))
                    try {
                        // Blocks on the worker task; any failure is ignored.
                        TaskHelpers.await(checkTask) as Boolean?
                    } catch (e: Exception) {
                    }
                    val controller: CrashController = core.controller!!
                    // Must be read before setDefaultUncaughtExceptionHandler below; afterwards it
                    // would return the new handler itself.
                    val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
                    controller.backgroundWorker.submit(SupportRunnable(5, controller, sessionId))
                    val crashListener = CrashListenerAdapter(controller, 28)
                    val nativeComponent = controller.nativeComponent
                    val crashHandler = CrashHandler(crashListener, settingsController, previousHandler, nativeComponent)
                    controller.handler = crashHandler
                    Thread.setDefaultUncaughtExceptionHandler(crashHandler)
                    var reachable = false
                    if (markerExists) {
                        // A check result of 0 means granted. Without the permission, the network
                        // is assumed reachable.
                        reachable = if (coreContext!!.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0) {
                            val activeNetworkInfo =
                                (coreContext.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
                            activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
                        } else {
                            true
                        }
                    }
                    if (reachable) {
                        Log.isLoggable("FirebaseCrashlytics", 3)
                        val future: Future<*> =
                            core.exceptionExecutor.submit(IndexedRunnable(12, core, settingsController))
                        Log.isLoggable("FirebaseCrashlytics", 3)
                        try {
                            // Waits at most 3 seconds. Interruption, task failure and timeout are
                            // all swallowed, so startup goes on either way.
                            future.get(3L, TimeUnit.SECONDS)
                        } catch (e: InterruptedException) {
                        } catch (e: ExecutionException) {
                        } catch (e: TimeoutException) {
                        }
                        false
                    } else {
                        Log.isLoggable("FirebaseCrashlytics", 3)
                        true
                    }
                } catch (e: Exception) {
                    core.controller = null
                    false
                }
                // Runs whatever the outcome above, with started passed along.
                Tasks.call(startupExecutor, StartupCall(started, core, settingsController))
                return CrashlyticsInstance(core)
            }
        }
    }

    override fun apply(input: Any?): FutureValue? {
        return when (selector) {
            0 -> {
                val task = target as FlashCaptureTask
                val enabled = input as Boolean?
                if (enabled == true) {
                    val waiter = ResultWaiter(task.timeoutNanos, ResultChecker(1))
                    task.cameraControl.addResultListener(waiter)
                    waiter.future
                } else {
                    FutureHelpers.immediateFuture(null)
                }
            }

            1 -> {
                val task = target as ConvergeTask
                val waiter = ResultWaiter(ConvergeTask.TIMEOUT_NANOS, ResultChecker(4))
                task.cameraControl.addResultListener(waiter)
                waiter.future
            }

            2 -> (target as CameraInit).initFuture

            else -> ((target as CaptureSession).chain as FutureChain).asFuture()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onImageAvailable(imageSource: ImageSource) {
        when (selector) {
            0 -> {
                val zslControl = target as ZslControl
                try {
                    // A null latest image is skipped, and an IllegalStateException from the source
                    // is logged and dropped.
                    val image = imageSource.latest()
                    if (image != null) {
                        zslControl.ringBuffer.enqueue(image)
                    }
                } catch (e: IllegalStateException) {
                    e.message
                    Utils.log(6, "ZslControlImpl")
                }
            }

            1 -> {
                val pipeline = target as ProcessorPipeline
                val image = imageSource.next()
                try {
                    pipeline.executor.execute(IndexedTask(10, pipeline, image))
                } catch (e: RejectedExecutionException) {
                    Utils.log(6, "CaptureProcessorPipeline")
                    image.close()
                }
            }

            2 -> {
                val completer = target as ResultCompleter
                try {
                    val image = imageSource.latest()
                    if (image != null) {
                        // When the completer already holds a result, the image is closed here
                        // rather than left open.
                        if (!completer.set(image)) {
                            image.close()
                        }
                    } else {
                        // A missing image fails the result instead of leaving it pending.
                        completer.setException(IllegalStateException("Unable to acquire image"))
                    }
                } catch (e: IllegalStateException) {
                    completer.setException(e)
                }
            }

            3 -> {
                val reader = target as QueuedImageReader
                synchronized(reader.lock) {
                    // The pending count goes up under the lock, then the image is handled outside
                    // it.
                    reader.pendingCount++
                }
                reader.handleImage(imageSource)
            }

            4 -> {
                val reader = target as SafeImageReader
                synchronized(reader.lock) {
                    // The whole handling runs while holding the reader's lock.
                    reader.onImage(imageSource)
                }
            }

            else -> {
                val holder = target as DataHolder
                val image = imageSource.next()
                // A null image, a call off the main thread or a disabled holder each throw before
                // the image is added.
                Objects.requireNonNull(image)
                ThreadChecks.checkMainThread()
                Checks.checkState(holder.enabled)
                (holder.data as MutableSet<Any?>).add(image)
            }
        }
    }

    override fun transform(value: Any?): Any? {
        // The selector is not consulted here; the encoded event is returned as UTF-8 bytes.
        val encoded: String = SessionEvents.SESSION_EVENT_ENCODER.encode(value as SessionEvent)
        return encoded.toByteArray(Charsets.UTF_8)
    }

    override fun onImpression(view: View) {
        when (selector) {
            4 -> j0_2.a(target as j0_2, view)
            else -> q1_2.d(target as q1_2, view)
        }
    }

    override fun onInitialized(result: AudienceNetworkAds.InitResult) {
        val callback = target as InitCallback
        if (result.isSuccess) {
            // Exceptions from onReady are caught and printed, while onFailed is called without
            // such a guard.
            try {
                (callback as AudienceInitCallback).onReady()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val message = result.message
            (callback as AudienceInitCallback).onFailed(message)
        }
    }

    override fun onSuccess(value: Any?) {
        com.vungle.ads.internal.platform.b_2.b(
            target as com.vungle.ads.internal.platform.b_2,
            value as AppSetIdInfo
        )
    }

    override fun onPaidEvent(value: AdValue) {
        when (selector) {
            1 -> {
                val adapter = target as AppOpenAdapter
                // The source id is looked up only while it is empty. If the loaded response has
                // none, it stays empty and the lookup repeats on the next event.
                if (adapter.adSourceId.length == 0) {
                    adapter.adSourceId =
                        adapter.ad?.responseInfo?.loadedAdapterResponseInfo?.adSourceId ?: ""
                }
                val paidValue = Utils.toPaidValue(value, adapter.adSourceId)
                // A threshold at or below 1e-9 skips bucketing and reporting entirely.
                if (adapter.reportThreshold > 1e-09) {
                    val revenue = paidValue.revenue
                    // Round the revenue down to a coarse bucket; report only when the bucket changed
                    val bucket: Double = if (revenue >= 80.0) {
                        ((revenue / 10).toInt() * 10).toDouble()
                    } else if (revenue >= 40.0) {
                        ((revenue / 5).toInt() * 5).toDouble()
                    } else if (revenue >= 24.0) {
                        ((revenue / 4).toInt() * 4).toDouble()
                    } else if (!(revenue >= 9.0)) {
                        if (revenue >= 5.0) {
                            revenue.toInt().toDouble()
                        } else {
                            (revenue / 0.5).toInt() * 0.5
                        }
                    } else {
                        ((revenue / 3).toInt() * 3).toDouble()
                    }
                    // A bucket below 0.01 is compared as 0.01. Examples: 87.3 → 80, 42 → 40, 25 →
                    // 24, 10.5 → 9, 7.8 → 7, 3.7 → 3.5, and 0.004 → 0, compared as 0.01.
                    if ((if (bucket < 0.01) 0.01 else bucket) != adapter.lastBucket) {
                        RevenueReporter.report(revenue, adapter.unitName)
                    }
                }
                // Always called, whether or not revenue was reported.
                adapter.onPaid(paidValue)
            }

            else -> {
                val adapter = target as InterstitialAdapter
                // Same lazy source-id lookup as in the app-open branch.
                if (adapter.adSourceId.length == 0) {
                    adapter.adSourceId =
                        adapter.ad?.responseInfo?.loadedAdapterResponseInfo?.adSourceId ?: ""
                }
                val paidValue = Utils.toPaidValue(value, adapter.adSourceId)
                if (adapter.reportThreshold > 1e-09) {
                    val revenue = paidValue.revenue
                    // Round the revenue down to a coarse bucket; report only when the bucket changed
                    val bucket: Double = if (revenue >= 80.0) {
                        ((revenue / 10).toInt() * 10).toDouble()
                    } else if (revenue >= 40.0) {
                        ((revenue / 5).toInt() * 5).toDouble()
                    } else if (revenue >= 24.0) {
                        ((revenue / 4).toInt() * 4).toDouble()
                    } else if (!(revenue >= 9.0)) {
                        if (revenue >= 5.0) {
                            revenue.toInt().toDouble()
                        } else {
                            (revenue / 0.5).toInt() * 0.5
                        }
                    } else {
                        ((revenue / 3).toInt() * 3).toDouble()
                    }
                    // Uses the same bucketing as the app-open branch, for example 50 → 50, 23 → 21
                    // and 4.2 → 4.0.
                    if ((if (bucket < 0.01) 0.01 else bucket) != adapter.lastBucket) {
                        RevenueReporter.report(revenue, adapter.unitName)
                    }
                }
                // Always called, whether or not revenue was reported.
                adapter.onPaid(paidValue)
            }
        }
    }
}
