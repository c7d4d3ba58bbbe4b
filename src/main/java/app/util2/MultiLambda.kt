/*
 * Packs many small one-argument functions into a single Function1 class, where the constructor's
 * kind picks the branch invoke runs. Each branch casts p1 to the type it expects, so an argument
 * of another type throws ClassCastException. The companion keeps one shared instance per kind, and
 * kinds 3 through 8 have no named instance there. describeType, testCrash and checkProcess switch
 * on the same kind, so a branch that calls one of them depends on that helper's handling of its
 * own kind.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.util2

import android.app.Application
import android.content.Context
import android.location.Location
import android.os.Build
import android.view.View
import androidx.lifecycle.SavedStateHandlesVM
import androidx.datastore.core.CorruptionException as DataCorruptionException
import androidx.work.impl.model.WorkSpec
import app.file.category.FileCategoryFragment
import app.location.LocationError as LocationErrorCode
import app.location.LocationProvider
import app.screenshot.TabManager
import app.webtab.HomeWebFragment
import com.google.android.gms.common.util.ProcessUtils
import androidx.datastore.core.DataMigration
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor as ControlsHost
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor as PropertyDeclaration
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor as ValueParameter
import kotlin.jvm.internal.Lambda as LambdaBase
import java.lang.reflect.Method
import news.NewsPage
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor as WeatherRequest
import preferences.EditablePreferences
import preferences.PreferenceKey
import kotlin.reflect.jvm.internal.RuntimeTypeMapper as SignatureMapper
import reflection.TypeRenderer
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder as RemoteConfigSettingsBuilder
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer as VisibilityListener
import androidx.sqlite.db.SupportSQLiteDatabase as SqlDatabase
import androidx.sqlite.db.SupportSQLiteStatement as SqlStatement
import androidx.lifecycle.viewmodel.CreationExtras as ViewModelExtras

/**
 * LambdaBase(1) records an arity of 1, and any kind outside 0 to 28 falls to the else branch of
 * invoke.
 */
class MultiLambda constructor(val kind: Int): LambdaBase<Any?>(1), Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    when (kind) {
        0 -> {
            val context = p1 as Context
            // Kind 0 ignores the context and returns no migrations, which fits the (Context)->List
            // producer that DataStoreSingletonDelegate takes.
            return emptyList<DataMigration<*>>()
        }
        1 -> {
            val entry = p1 as Map.Entry<*, *>
            val key = entry.key as PreferenceKey
            val value = entry.value
            // Formats one preference entry with two leading spaces, so a key named theme with
            // value dark becomes "  theme = dark".
            return "  ${key.name} = $value"
        }
        2 -> {
            val ctx = p1 as ViewModelExtras
            // The creation extras are not read, and each call returns a new SavedStateHandlesVM.
            return SavedStateHandlesVM()
        }

        3 -> {
            val database = p1 as SqlDatabase
            // Kinds 3 to 5 return the attached database list, the write-ahead logging flag and the
            // integrity check result.
            return database.attachedDbs
        }
        4 -> {
            val db = p1 as SqlDatabase
            return db.isWriteAheadLoggingEnabled
        }
        5 -> {
            val database = p1 as SqlDatabase
            return database.isDatabaseIntegrityOk
        }
        6 -> {
            p1 as SqlDatabase
            // Kind 6 only checks the type and returns null rather than Unit.
            return null
        }
        7 -> {
            val statement = p1 as SqlStatement
            // executeInsert returns the new row id, or -1 if the insert failed.
            return statement.executeInsert()
        }
        8 -> {
            val statement = p1 as SqlStatement
            // Returns the number of rows the statement changed.
            return statement.executeUpdateDelete()
        }
        9 -> {
            val worker = p1 as WorkSpec
            return if (worker.isPeriodic) "Periodic" else "OneTime"
        }
        10 -> {
            // Kinds 10, 11, 12 and 15 only check that the argument is a Boolean.
            p1 as Boolean
            return Unit
        }
        11 -> {
            p1 as Boolean
            return Unit
        }
        12 -> {
            p1 as Boolean
            return Unit
        }
        13 -> {
            // Kinds 13, 14, 16 and 17 go through testCrash, which switches tabs for 13 and 14,
            // returns at once for 16 and throws for 17.
            testCrash(p1 as View)
            return Unit
        }
        14 -> {
            testCrash(p1 as View)
            return Unit
        }
        15 -> {
            p1 as Boolean
            return Unit
        }
        16 -> {
            testCrash(p1 as View)
            return Unit
        }
        17 -> {
            testCrash(p1 as View)
            return Unit
        }
        18 -> {
            val newsPage = p1 as NewsPage
            return Unit
        }
        19 -> {
            val settings = p1 as RemoteConfigSettingsBuilder
            // 3600 seconds is one hour between remote config fetches.
            settings.setMinimumFetchIntervalInSeconds(3600)
            return Unit
        }
        20 -> {
            val location = p1 as Location
            return Unit
        }
        21 -> {
            val errorCode = p1 as LocationErrorCode
            // Reads the logger and the error code's text without keeping either, and returns Unit.
            LocationProvider.logger
            errorCode.toString()
            return Unit
        }
        // Kinds 22 and 23 behave the same.
        22 -> return checkProcess(p1 as DataCorruptionException)
        23 -> return checkProcess(p1 as DataCorruptionException)
        24 -> {
            val returnType = (p1 as Method).returnType
            // getDesc gives the JVM type descriptor, so a method returning int yields I.
            return ReflectClassUtilKt.getDesc(returnType)
        }
        25 -> {
            val klass = p1 as Class<*>
            return ReflectClassUtilKt.getDesc(klass)
        }

        26 -> {
            val desc = p1 as ControlsHost
            // Joins the debug rendering of the function descriptor with its mapped JVM signature,
            // separated by " | ".
            return VisibilityListener.DEBUG_TEXT.render(desc) + " | " + SignatureMapper.mapSignature(desc).asString()
        }
        27 -> {
            val desc = p1 as PropertyDeclaration
            return VisibilityListener.DEBUG_TEXT.render(desc) + " | " + SignatureMapper.mapPropertySignature(desc).asString()
        }
        28 -> {
            // Kind 28, and every unlisted kind through the else branch, delegate to describeType.
            return describeType(p1 as ValueParameter)
        }
        else -> return describeType(p1 as ValueParameter)
    }
  }

    /**
     * Both branches are the same: they read TypeRenderer.renderer and then render the parameter's
     * type, so the result does not depend on kind.
     */
    fun describeType(desc: ValueParameter) : CharSequence {
        when (kind) {
            28 -> {
                TypeRenderer.renderer
                return TypeRenderer.renderType((desc as WeatherRequest).type)
            }
            else -> {
                TypeRenderer.renderer
                return TypeRenderer.renderType((desc as WeatherRequest).type)
            }
        }
    }

    fun testCrash(view: View) {
        when (kind) {
            13 -> {
                // Switches tabs only when the current tab is not already a HomeWebFragment,
                // passing an empty string as the second argument.
                if (TabManager.currentTab !is HomeWebFragment) {
                    TabManager.selectTabOfClass(HomeWebFragment::class.java, "")
                }
                return
            }
            14 -> {
                if (TabManager.currentTab !is FileCategoryFragment) {
                    TabManager.selectTabOfClass(FileCategoryFragment::class.java, "")
                }
                return
            }
            16 -> return
            else -> {}
        }
        // Reached for kind 17 and for any kind other than 13, 14 and 16.
        throw java.lang.RuntimeException("Test Crash")
    }

    /**
     * Reads the process name with the API that fits the SDK level: myProcessName on 33 and up,
     * Application.getProcessName on 28 and up, ProcessUtils below that. It then returns empty
     * preferences cast to EditablePreferences whichever branch ran.
     */
    fun checkProcess(ext: DataCorruptionException): EditablePreferences {
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 33) {
            val name = android.os.Process.myProcessName()
        } else if (sdkInt >= 28 && Application.getProcessName() != null) {
            // Application already reports the process name
        } else {
            val name = ProcessUtils.getMyProcessName()
        }
        return androidx.datastore.preferences.core.emptyPreferences() as EditablePreferences
    }

    companion object {
        /**
         * Each instance holds only its kind, so one shared object per kind serves every caller.
         */
        val appContextCallback = MultiLambda(0)
        val mapEntryFormatter = MultiLambda(1)
        val viewModelInitializer = MultiLambda(2)
        val workTypeLabeler = MultiLambda(9)
        val enabledHandler = MultiLambda(10)
        val visibilityHandler = MultiLambda(11)
        val stateHandler = MultiLambda(12)
        val clickHandlerC = MultiLambda(13)
        val clickHandlerE = MultiLambda(14)
        val toggleHandler = MultiLambda(15)
        val noOpViewHandler = MultiLambda(16)
        val viewHandler = MultiLambda(17)
        val eventHandler = MultiLambda(18)
        val remoteConfigSettingsInitializer = MultiLambda(19)
        /**
         * JvmField exposes locationHandler to Java as a static field on MultiLambda, with no
         * getter.
         */
        @JvmField
        val locationHandler = MultiLambda(20)
        val errorCodeLogger = MultiLambda(21)
        val processNameChecker = MultiLambda(22)
        val processNameCheckerAlt = MultiLambda(23)
        val returnTypeNamer = MultiLambda(24)
        val classNamer = MultiLambda(25)
        val descriptorLabeler = MultiLambda(26)
        val descriptorLabelerAlt = MultiLambda(27)
        val typeDescriber = MultiLambda(28)
        /**
         * Kind 29 reaches the else branches of both invoke and describeType.
         */
        val typeDescriberDefault  = MultiLambda(29)
    }
}
