/*
 * One function class serves many unrelated zero-argument jobs, told apart by an event code; the
 * companion keeps one shared instance per code, 0 to 26, plus aliases pointing at the same
 * objects. invoke dispatches on the code. Some codes return a value: a new dialog, fragment or
 * adapter each call, a cached install time, a cache path, a storage URI or a serialization
 * descriptor. The rest run a side effect through perform or openAppSettings and return Unit. As
 * rootUri shows, the Any? result is cast to the type its code yields, so a code must stay paired
 * with that type.
 */
package app.file.category

import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import app.browser.settings.DefaultBrowserGuideDialog
import kotlin.jvm.internal.Lambda as LambdaBase
import util.ViewUtils
import app.config.KvStore
import app.coroutine.CoroutineLauncher
import app.sort.DeeplinkState
import app.download.Utils
import app.garbage.scan.StoragePaths
import app.navi.NaviAdapter
import app.news.ReportDialogFragment
import app.notify.service.NotificationHelper
import app.webtab.ResetDownloadFlagTask
import app.webtab.ResetVideoFlagTask
import kotlinx.serialization.json.JsonArray as ArrayElement
import kotlinx.serialization.json.JsonNull as NullElement
import kotlinx.serialization.json.JsonObject as ObjectElement
import kotlinx.serialization.json.JsonPrimitive as PrimitiveElement
import kotlinx.serialization.descriptors.SerialDescriptor as ElementDescriptor
import app.work.constraints2.AppContext
import analytics.Analytics
import com.google.gson.GsonBuilder
import com.tencent.mmkv.MMKV
import java.io.File

class SingletonProvider(
    val event: Int
) : LambdaBase<Any?>(0), Function0<Any?> {

    companion object {
        /**
         * NO_OP's invoke reaches perform's empty branch and returns Unit; CategoryClickListener
         * passes it where a permission request needs an action that does nothing.
         */
        @JvmField
        val NO_OP = SingletonProvider(0)

        @JvmField
        val DEEPLINK_STATE = SingletonProvider(1)

        /**
         * Each read of rootUri invokes this again, parsing a fresh Uri from StoragePaths.rootPath.
         */
        @JvmField
        val ANDROID_DATA_URI = SingletonProvider(2)

        @JvmField
        val FB_IMG_ZIP_PATH = SingletonProvider(3)

        @JvmField
        val FB_IMG_PATH = SingletonProvider(4)

        @JvmField
        val EMPTY_ACTION = SingletonProvider(5)

        @JvmField
        val REPORT_DIALOG = SingletonProvider(6)

        @JvmField
        val IDLE_ACTION = SingletonProvider(7)

        @JvmField
        val BASE_STATE = SingletonProvider(8)

        @JvmField
        val RESET_DOWNLOAD_FLAG = SingletonProvider(9)

        @JvmField
        val RESET_VIDEO_FLAG = SingletonProvider(10)

        @JvmField
        val NAVI_ADAPTER = SingletonProvider(11)

        @JvmField
        val DEFAULT_BROWSER_GUIDE = SingletonProvider(12)

        /**
         * Yields a Long read once from the package manager, then served from KvStore.
         */
        @JvmField
        val FIRST_INSTALL_TIME = SingletonProvider(13)

        @JvmField
        val GSON = SingletonProvider(14)

        @JvmField
        val MMKV_INSTANCE = SingletonProvider(15)

        @JvmField
        val RESET_NOTIFICATION_GUIDE = SingletonProvider(16)

        @JvmField
        val SKIP_ACTION = SingletonProvider(17)

        @JvmField
        val BASE_STORE = SingletonProvider(18)

        @JvmField
        val GLIDE_TASK = SingletonProvider(19)

        @JvmField
        val OBJECT_CLASS = SingletonProvider(20)

        @JvmField
        val PRIMITIVE_DESCRIPTOR = SingletonProvider(21)

        @JvmField
        val NULL_DESCRIPTOR = SingletonProvider(22)

        @JvmField
        val LITERAL_DESCRIPTOR = SingletonProvider(23)

        @JvmField
        val OBJECT_DESCRIPTOR = SingletonProvider(24)

        @JvmField
        val ARRAY_DESCRIPTOR = SingletonProvider(25)

        /** Whether the dark theme is on (the DEEPLINK_STATE provider), under the name the junk screen's lazy reads. */
        @JvmField
        val INSTANCE_1 = DEEPLINK_STATE

        /** The default MMKV instance provider (MMKV_INSTANCE), under the name AppHolder's lazy reads. */
        @JvmField
        val DEFAULT = MMKV_INSTANCE

        /** The tree URI of the Android/data folder on primary storage (what ANDROID_DATA_URI gives). */
        val rootUri: Uri
            get() = ANDROID_DATA_URI.invoke() as Uri

        /** Opens this app's page in the system settings, where a denied permission can be granted. */
        @JvmField
        val confirmAction = SingletonProvider(26)
    }

    /**
     * The when is a statement: branches with return hand back their value, while every other
     * branch falls through to the final return Unit. Any code without a branch of its own reaches
     * else and returns descriptor().
     */
    override fun invoke(): Any? {
        when (this.event) {
            0 -> perform()
            1 -> return DeeplinkState.current()
            2 -> {
                // Tree URI of the Android/data folder on primary storage
                val rootPathName = StoragePaths.rootPath
                val rootPath = StoragePaths.rootPath
                // Worked example: if rootPath were "/storage/emulated/0/", path is
                // "/storage/emulated/0/Android/data" and the replace leaves "Android/data".
                // Uri.encode then gives "Android%2Fdata", so the result ends in
                // tree/primary:Android%2Fdata. Because path is built by plain concatenation,
                // rootPath must end with a separator.
                val path = rootPathName + "Android/data"
                return Uri.parse(
                    "content://com.android.externalstorage.documents/tree/primary:" +
                        Uri.encode(path.replace(rootPath, "", false))
                )
            }
            // Codes 3 and 4 both go through cachePath, which tells them apart by code.
            3 -> return cachePath()
            4 -> return cachePath()
            5 -> perform()
            // A new fragment on each call; nothing is cached.
            6 -> return ReportDialogFragment()
            7 -> perform()
            // R8-merged library internals (BaseState), not built by the app: taken out
            9 -> perform()
            10 -> perform()
            11 -> return NaviAdapter()
            12 -> return DefaultBrowserGuideDialog()
            13 -> {
                // -1 marks "not stored yet"; any stored time skips the package lookup.
                var installTime = KvStore.getLong(
                    "first_install_time",
                    -1L
                )
                if (installTime == -1L) {
                    val context = AppContext.context()
                    // On SDK 28 and later the lookup passes a non-zero flag; both paths read the
                    // same firstInstallTime field.
                    installTime = try {
                        (if (Build.VERSION.SDK_INT >= 28)
                            context.packageManager.getPackageInfo(context.packageName, 128)
                        else
                            context.packageManager.getPackageInfo(context.packageName, 0)).firstInstallTime
                    } catch (e: PackageManager.NameNotFoundException) {
                        // Any failure yields -1. It is returned as is and not stored, so the next
                        // call tries the lookup again.
                        e.printStackTrace()
                        -1L
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        -1L
                    }
                    if (installTime != -1L) {
                        KvStore.putLong(installTime, "first_install_time")
                    }
                }
                return installTime
            }
            // R8-merged library internals (a Gson with its own exclusion strategy), not built by the app: taken out
            15 -> return MMKV.h()
            16 -> perform()
            17 -> perform()
            // R8-merged library internals (BaseStore), not built by the app: taken out
            19 -> perform()
            20 -> return Any::class.java
            21 -> return descriptor()
            22 -> return descriptor()
            23 -> return descriptor()
            24 -> return descriptor()
            // Code 26 runs openAppSettings and returns Unit like the other side-effect codes.
            26 -> openAppSettings()
            else -> return descriptor()
        }
        return Unit
    }

    /**
     * invoke calls this for codes 0, 5, 7, 9, 10, 16, 17 and 19; of these only 19 reaches the else
     * branch.
     */
    fun perform() {
        when (this.event) {
            0, 5, 7 -> {
            }
            // Codes 9 and 10 differ only in the task launched, ResetDownloadFlagTask or
            // ResetVideoFlagTask, each on a new scope from ViewUtils.newScope.
            9 -> CoroutineLauncher.launch(ViewUtils.newScope(), null, ResetDownloadFlagTask(null), 3)
            10 -> CoroutineLauncher.launch(ViewUtils.newScope(), null, ResetVideoFlagTask(null), 3)
            16 -> {
                KvStore.update("pref_show_notification_guide_times")
                Analytics.logEvent("Kib_Perm_notice_enable")
                // The refresh runs while holding NotificationHelper.lock, so it cannot overlap
                // other code that synchronizes on the same lock.
                synchronized(NotificationHelper.lock) {
                    NotificationHelper.refresh(AppContext.application())
                }
            }
            17 -> {
            }
            else -> com.bumptech.glide.d_2.Y()
        }
    }

    /** The system settings page of this app (a new task, as it starts from the application context). */
    fun openAppSettings() {
        val context = AppContext.context()
        val intent = android.content.Intent(
            android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", context.packageName, null)
        ).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        // ActivityNotFoundException is caught and printed, so a device without this settings
        // screen does not crash and nothing opens.
        try {
            context.startActivity(intent)
        } catch (e: android.content.ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    fun descriptor(): ElementDescriptor {
        return when (this.event) {
            // Codes 21, 22 and 24 get the primitive, null and object descriptors; every other
            // code, 25 included, gets the array descriptor.
            21 -> PrimitiveElement.descriptor
            22 -> NullElement.descriptor
            // R8-merged kotlinx-serialization-json internals (JsonLiteral), not built by the app: taken out
            24 -> ObjectElement.descriptor
            else -> ArrayElement.descriptor
        }
    }

    /**
     * Joins cacheDir's absolute path, File.separator and a folder name through Utils.appendTwo;
     * code 3 uses "fb_img_zip" and any other code "fb_img". The cache directory is read from the
     * app context on every call.
     */
    fun cachePath(): String {
        when (this.event) {
            3 -> {
                val builder = StringBuilder()
                val fbImageZip = Utils.appendTwo(
                    builder.append(AppContext.context()
                        .cacheDir.absolutePath),
                        File.separator,
                    "fb_img_zip"
                )
                return fbImageZip
            }
            else -> {
                val builder = StringBuilder()
                val fbImageSplit = Utils.appendTwo(
                    builder.append(
                        AppContext
                            .context()
                            .cacheDir
                            .absolutePath
                    ),
                    File.separator,
                    "fb_img"
                )
                return fbImageSplit
            }
        }
    }
}
