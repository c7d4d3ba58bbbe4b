package app.download

import androidx.room.RoomSQLiteQuery
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
// R8-merged Room adapter internals, not built by the app: taken out
/*
import app.camera.session.SessionCallback
*/
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.Arrays
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.Callable
import com.bumptech.glide.Registry

// Shared holder of two values; what they are depends on the constructor used.
class Connector : Continuation<Any?, Any?> {
    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    constructor()

    constructor(first: Any?, second: Any?) {
        secondary = first
        primary = second
    }

    constructor(first: Any?, second: Any?, flag: Int) {
        primary = first
        secondary = second
    }

    // R8-merged Room adapter internals, not built by the app: taken out
    /*
    constructor(database: androidx.room.RoomDatabase) {
        primary = database
        secondary = SessionCallback(this, database, 12)
    }
    */

    constructor(mode: Int) {
        if (mode != 7) {
            if (mode != 10) {
                if (mode != 13) {
                    val stream = ByteArrayOutputStream(512)
                    primary = stream
                    secondary = DataOutputStream(stream)
                    return
                }
// R8-merged LiveEventBus IPC internals, not built by the app: taken out
                /*
                                val processors = LinkedList<wg.b_2>(
                    Arrays.asList<wg.b_2>(
                        wg.a_2(7), wg.a_2(3), wg.a_2(0), wg.a_2(1),
                        wg.a_2(2), wg.a_2(4), wg.a_2(6), wg.a_2(5)
                    )
                )
                primary = processors
                val processorsByName = HashMap<String, wg.b_2>()
                secondary = processorsByName
                for (processor in processors) {
                    processorsByName.put(processor.javaClass.name, processor)
                }
                */
                return
            }
            secondary = HashMap<Any?, Any?>()
            return
        }
        primary = HashMap<Any?, Any?>()
        secondary = HashMap<Any?, Any?>()
    }

    // R8-merged CameraX camera2 internals, not built by the app: taken out
    /*
    constructor(context: Context, config: p.d0_2) {
        primary = context.getSystemService("camera") as CameraManager?
        secondary = config
    }
    */

    constructor(registry: Registry) {
        secondary = Collections.synchronizedMap(HashMap<Any?, Any?>())
        primary = registry
    }

    // R8-merged kotlin-reflect internals, not built by the app: taken out
    /*
    constructor(owner: yf.d_2, className: String) {
        secondary = owner
        primary = className
    }
    */

    fun close() {
        primary = null
        secondary = null
    }

    // R8-merged LiveEventBus IPC internals, not built by the app: taken out
    /*
    fun handleIpc(intent: Intent?): Any? {
        if (intent == null) {
            return null
        }
        val processorName = intent.getStringExtra("leb_ipc_processor_name")
        val bundle = intent.getBundleExtra("leb_ipc_bundle")
        if (processorName != null && processorName.length != 0 && bundle != null) {
            @Suppress("UNCHECKED_CAST")
            val processors = secondary as MutableMap<String, wg.b_2?>
            if (!processors.containsKey(processorName)) {
                try {
                    // Only processor classes named by the intent get instantiated.
                    val processorClass = Class.forName(processorName, false, javaClass.classLoader)
                    if (wg.b_2::class.java.isAssignableFrom(processorClass)) {
                        processors.put(processorName, processorClass.newInstance() as wg.b_2)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val processor = processors.get(processorName) ?: return null
            try {
                return (processor as wg.a_2).a(bundle)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
        return null
    }
    */

    // Records the type info of a method under its "internalName.name(params)ret" signature.
    // R8-merged kotlin-reflect internals, not built by the app: taken out
    /*
    fun addMethodDescriptor(name: String, block: Function1<ik.t_2, Unit>) {
        val methods = (secondary as yf.d_2).a
        val builder = ik.t_2(this, name)
        block.invoke(builder)
        val internalName = builder.d.primary as String
        val parameters = builder.b
        val parameterTypes = parameters.map { it.first as String }
        val returnType = builder.c.first as String
        val methodName = builder.a
        val jvmDescriptor = StringBuilder().append(methodName).append('(')
            .append(parameterTypes.joinToString("", transform = jk.d0_2.n))
            .append(')')
            .append(if (returnType.length > 1) Utils.concatWithChar("L", returnType, ';') else returnType)
            .toString()
        val signature = internalName + "." + jvmDescriptor
        val returnInfo = builder.c.second as ik.w_2?
        val parameterInfos = parameters.map { it.second as ik.w_2? }
        methods.put(signature, ik.l_2(returnInfo, parameterInfos))
    }
    */

    // R8-merged CameraX camera2 internals, not built by the app: taken out
    /*
    @Throws(p.g_2::class)
    fun getCameraCharacteristics(cameraId: String): CameraCharacteristics {
        try {
            return (primary as CameraManager).getCameraCharacteristics(cameraId)
        } catch (e: CameraAccessException) {
            throw p.g_2.a(e)
        }
    }

    @Throws(p.g_2::class)
    fun openCamera(cameraId: String, executor: y.i_2, callback: CameraDevice.StateCallback) {
        val stateCallback = p.t_2(executor, callback)
        val config = secondary as p.d0_2
        try {
            (primary as CameraManager).openCamera(cameraId, stateCallback, config.b)
        } catch (e: CameraAccessException) {
            throw p.g_2(e)
        }
    }
    */

    fun queryLanguageConfigs(language: String?, key: String?): ArrayList<SwitchAnimationListener> {
        val query = RoomSQLiteQuery.acquire("select * from MultiLanguageConfig where language = ? and `key` = ?", 2)
        if (language == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, language)
        }

        if (key == null) {
            query.bindNull(2)
        } else {
            query.bindString(2, key)
        }

        (primary as androidx.room.RoomDatabase).assertNotSuspendingTransaction()
        val cursor = dj.o_2.i0(primary as androidx.room.RoomDatabase, query, false)
        try {
            val idIndex = com.facebook.login.v_2.r(cursor, "id")
            val languageIndex = com.facebook.login.v_2.r(cursor, "language")
            val keyIndex = com.facebook.login.v_2.r(cursor, "key")
            val valueIndex = com.facebook.login.v_2.r(cursor, "value")
            val configs = ArrayList<SwitchAnimationListener>(cursor.count)
            while (cursor.moveToNext()) {
                val languageValue = if (cursor.isNull(languageIndex)) {
                    null
                } else {
                    cursor.getString(languageIndex)
                }
                val keyValue = if (cursor.isNull(keyIndex)) {
                    null
                } else {
                    cursor.getString(keyIndex)
                }
                val value = if (cursor.isNull(valueIndex)) {
                    null
                } else {
                    cursor.getString(valueIndex)
                }
                val config = SwitchAnimationListener(languageValue, keyValue, value)

                config.id = cursor.getLong(idIndex)
                configs.add(config)
            }

            return configs
        } finally {
            cursor.close()
            query.release()
        }
    }

    // R8-merged CameraX camera2 internals, not built by the app: taken out
    /*
    fun registerAvailability(executor: y.i_2, key: o.t_2) {
        val config = secondary as p.d0_2
        val callback = synchronized(config.a) {
            var existing = config.a.get(key) as p.z_2?
            if (existing == null) {
                existing = p.z_2(executor, key)
                config.a.put(key, existing)
            }
            existing
        }
        (primary as CameraManager).registerAvailabilityCallback(callback, config.b)
    }
    */

    // R8-merged protobuf stream internals, not built by the app: taken out
    /*
    override fun h() {
        val stream = primary as r9.y_2
        synchronized(stream) {
            stream.u = stream.n.size
        }
    }
    */

    // R8-merged CameraX camera2 internals, not built by the app: taken out
    /*
    fun unregisterAvailability(key: o.t_2?) {
        val callback: p.z_2?
        if (key != null) {
            val config = secondary as p.d0_2
            callback = synchronized(config.a) {
                config.a.remove(key) as p.z_2?
            }
        } else {
            callback = null
        }

        if (callback != null) {
            synchronized(callback.c) {
                callback.d = true
            }
        }

        (primary as CameraManager).unregisterAvailabilityCallback(callback)
    }
    */

    // R8-merged Glide internals, not built by the app: taken out
    /*
    override fun j(bitmap: Bitmap?, pool: l9.d_2) {
        val exception = (secondary as aa.e_2).t
        if (exception != null) {
            if (bitmap != null) {
                pool.a(bitmap)
            }
            throw exception
        }
    }
    */

    // R8-merged CameraX / Facebook install referrer internals, not built by the app: taken out
    /*
    override fun onFailure(t: Throwable) {
        throw IllegalStateException("SurfaceReleaseFuture did not complete nicely.", t)
    }

    override fun onInstallReferrerServiceDisconnected() {
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        if (responseCode != 0) {
            if (responseCode == 2) {
                com.facebook.internal.w_2.a()
            }
        } else {
            val details: ReferrerDetails = try {
                (primary as InstallReferrerClient).installReferrer
            } catch (e: Exception) {
                return
            }
            val referrer = details.installReferrer
            if (referrer != null && (referrer.contains("fb") || referrer.contains("facebook"))) {
                (secondary as com.facebook.internal.v_2).a(referrer)
            }
            com.facebook.internal.w_2.a()
        }
    }

    override fun onSuccess(result: Any?) {
        sl.c0_2.n("Unexpected result from SurfaceRequest. Surface was provided twice.", (result as u.g_2).a != 3)
        b9.a_2.n(3, "TextureViewImpl")
        (primary as SurfaceTexture).release()
        val preview = (secondary as g0.r_2).n
        if (preview.j != null) {
            preview.j = null
        }
    }
    */

    @Throws(Exception::class)
    override fun then(task: Task<Any?>): Any? {
        return (primary as Callable<*>).call()
    }
}
