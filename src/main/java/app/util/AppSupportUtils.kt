/*
 * Gathers static helpers for several unrelated jobs on one abstract class: notification and
 * storage permission flows backed by KvStore counters and dates, AAC AudioSpecificConfig header
 * checks, kotlinx.serialization lookups for built-in generic types, coroutine context merging and
 * channel creation, and small kotlin-reflect adapters. The notification helpers share the
 * notifyDisabledDay field with KvStore so that a disabled-notification report is not repeated on
 * the same day number. The AAC path reads through readSamplingFrequency and the sampleRates and
 * audioObjectTypeMap tables, then rewinds the reader and hands it to media3's AacUtil.
 * newContextFor builds on mergeCoroutineContext, and typeArgumentSerializers builds on
 * serializerOrThrow. The abstract instance members have no code here; subclasses supply it.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class, kotlinx.serialization.ExperimentalSerializationApi::class)
package app.util

import kotlin.jvm.internal.Reflection
import androidx.core.content.ContextCompat
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.view.InputEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import analytics.Analytics
import app.config.KvStore
import app.config.PermissionResumeTask
import app.config.PermissionFlowAction as StoragePermissionAction
import app.browser.tasks.ConfirmDialog
import app.fetch.FetchHelper
import app.work.constraints2.AppContext
import com.ai.king.browser.BaseApplication
import com.ai.king.browser.util.PermissionResumeObserver
import com.hjq.permissions.XXPermissions
import androidx.media3.common.ParserException
import androidx.media3.common.util.Log
import androidx.media3.common.util.ParsableBitArray
import androidx.media3.extractor.AacUtil
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import java.util.Calendar
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation
import kotlin.reflect.KClass
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaAnnotation
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.HashMapSerializer
import kotlinx.serialization.internal.HashSetSerializer
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.LinkedHashSetSerializer
import kotlinx.serialization.internal.MapEntrySerializer
import kotlinx.serialization.internal.PairSerializer
import kotlinx.serialization.internal.ReferenceArraySerializer
import kotlinx.serialization.internal.TripleSerializer
import kotlinx.serialization.internal.constructSerializerForGivenTypeArgs
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializerOrNull
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.DispatchedCoroutine
import kotlinx.coroutines.UndispatchedCoroutine
import kotlinx.coroutines.UndispatchedMarker
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedBufferedChannel
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ValueParameterDescriptorImpl

abstract class AppSupportUtils {

    /**
     * Companion fields are process-wide mutable state shared by all callers; nothing here guards
     * them against concurrent access.
     */
    companion object {

        @JvmField
        var notificationChecked = false

        /**
         * -1 means the stored report day has not been loaded yet; isNotificationEnabled then fills
         * it from NOTIFY_DISABLE_REPORTED_DATE on first use.
         */
        @JvmField
        var notifyDisabledDay = -1

        /**
         * Reset to 0 at the start of each requestStoragePermission call and raised by one when
         * full access is already held.
         */
        @JvmField
        var storageCheckCount = 0

        /**
         * Indexed by the 4-bit sampling frequency index from the AAC header; only indices 0 to 12
         * are valid, e.g. index 3 gives 48000 and index 4 gives 44100.
         */
        @JvmField
        val sampleRates = intArrayOf(96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350)

        /**
         * Indexed by the 4-bit channelConfiguration, so it holds all 16 possible values; an entry
         * of -1 makes readAudioSpecificConfig reject the header as malformed.
         */
        @JvmField
        val audioObjectTypeMap = intArrayOf(0, 1, 2, 3, 4, 5, 6, 8, -1, -1, -1, 7, 8, -1, 8, -1)

        @JvmField
        val bufferPool = FetchHelper(22)

        // R8-merged kotlinx-coroutines internals (the RESUME_TOKEN and NULL symbols), not built by the app: taken out

        @JvmStatic
        fun requestNotificationPermission(activity: AppCompatActivity) {
            // POST_NOTIFICATIONS exists as a runtime permission only from API 33, so older devices
            // go straight to the settings screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val hasPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
                // A granted permission also ends in the settings screen, where the user can still
                // switch notifications on or off.
                if (hasPermission == PackageManager.PERMISSION_DENIED) {
                    //被拒绝
                    val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                        activity, Manifest.permission.POST_NOTIFICATIONS
                    )
                    // The rationale flag is true only after an earlier denial the user may still
                    // reverse; when false, the system dialog would not show, so only settings
                    // remain.
                    if (shouldShowRationale) {
                        // The counter caps how often the system dialog is shown; once it reaches
                        // 2, every later call with a rationale falls through to the settings
                        // screen.
                        val requestCount = KvStore.getInt("CHECK_NOTIFY_33_COUNT", 0)
                        if (requestCount < 2) {
                            // Request code 0; the result comes back through the activity's own
                            // permission callback, not through this method.
                            ActivityCompat.requestPermissions(
                                activity,
                                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                                0
                            )
                            // Writes 2 directly, so after one system request the count is already
                            // at the cap and the next call with a rationale opens settings.
                            KvStore.put(2, "CHECK_NOTIFY_33_COUNT")
                            // Returns so the settings screen is not opened on top of the
                            // permission dialog.
                            return
                        }
                        openNotificationSettings(activity)
                    } else {
                        openNotificationSettings(activity)
                    }
                } else {
                    openNotificationSettings(activity)
                }
            } else {
                openNotificationSettings(activity)
            }
        }

        /**
         * Tries the per-app notification settings screen first and falls back to the app details
         * screen if starting it throws; both use request code 0.
         */
        @JvmStatic
        fun openNotificationSettings(activity: AppCompatActivity) {
            try {
                // The action string and the extras are passed as literals, not through the
                // Settings constants.
                val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                intent.putExtra("android.provider.extra.APP_PACKAGE", activity.packageName)
                intent.putExtra(
                    "android.provider.extra.CHANNEL_ID",
                    activity.applicationInfo.uid
                )
                activity.startActivityForResult(intent, 0)
            } catch (e: Exception) {
                e.printStackTrace()
                try {
                    // 如果上面的方法报错了，用这面这种标准的方法
                    val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        // The package: URI selects this app's own details page.
                        data = Uri.fromParts(
                            "package",
                            activity.packageName,
                            null
                        )
                    }
                    activity.startActivityForResult(intent, 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Serializer for the built-in collection, map-entry, pair, triple and array classes,
         * falling back to a serializer built from the class and its type argument serializers.
         */
        @JvmStatic
        fun builtinSerializer(
            kClass: KClass<Any>,
            types: List<KType>,
            serializers: List<KSerializer<Any?>>
        ): KSerializer<*>? {
            // Each built-in class takes its element serializers from serializers by position: one
            // for lists and sets, two for maps, map entries and pairs, three for triples. The
            // caller must pass at least that many, or an IndexOutOfBoundsException follows.
            var serializer: KSerializer<*>? = when (kClass) {
                // Read-only and mutable Kotlin interfaces share one KClass on the JVM, so List and
                // MutableList, or Map and MutableMap, map to the same serializer.
                Reflection.getOrCreateKotlinClass(Collection::class.java),
                Reflection.getOrCreateKotlinClass(List::class.java),
                Reflection.getOrCreateKotlinClass(MutableList::class.java),
                Reflection.getOrCreateKotlinClass(ArrayList::class.java) -> ArrayListSerializer(serializers[0])
                // HashSet has its own branch and keeps HashSetSerializer; plain Set falls to the
                // LinkedHashSet serializer below, which keeps insertion order.
                Reflection.getOrCreateKotlinClass(HashSet::class.java) -> HashSetSerializer(serializers[0])
                Reflection.getOrCreateKotlinClass(Set::class.java),
                Reflection.getOrCreateKotlinClass(MutableSet::class.java),
                Reflection.getOrCreateKotlinClass(LinkedHashSet::class.java) -> LinkedHashSetSerializer(serializers[0])
                Reflection.getOrCreateKotlinClass(HashMap::class.java) -> HashMapSerializer(serializers[0], serializers[1])
                Reflection.getOrCreateKotlinClass(Map::class.java),
                Reflection.getOrCreateKotlinClass(MutableMap::class.java),
                Reflection.getOrCreateKotlinClass(LinkedHashMap::class.java) -> LinkedHashMapSerializer(serializers[0], serializers[1])
                Reflection.getOrCreateKotlinClass(Map.Entry::class.java) -> MapEntrySerializer(serializers[0], serializers[1])
                Reflection.getOrCreateKotlinClass(Pair::class.java) -> PairSerializer(serializers[0], serializers[1])
                Reflection.getOrCreateKotlinClass(Triple::class.java) -> TripleSerializer(serializers[0], serializers[1], serializers[2])
                else -> if (kClass.java.isArray) {
                    ReferenceArraySerializer(types[0].classifier as KClass<Any>, serializers[0])
                } else {
                    null
                }
            }
            // Classes not listed, e.g. a user @Serializable generic class, get a serializer built
            // from the class and the type-argument serializers; this can still be null.
            if (serializer == null) {
                serializer = kClass.constructSerializerForGivenTypeArgs(*serializers.toTypedArray())
            }
            return serializer
        }

        /**
         * Checks an AAC AudioSpecificConfig bit by bit and throws ParserException for headers it
         * does not accept. The reader must start at the first bit of the config. For example the
         * bits 00010 0100 0010 give object type 2, rate index 4 (44100 Hz) and channel
         * configuration 2.
         */
        @JvmStatic
        @Throws(ParserException::class)
        fun readAudioSpecificConfig(reader: ParsableBitArray, readFullConfig: Boolean): AacUtil.Config {
            // AacUtil.Config has no public constructor: the header is checked here, then AacUtil
            // builds the result from the same bits.
            val startPosition = reader.position
            // The first 5 bits are the audio object type, 0 to 31.
            var audioObjectType = reader.readBits(5)

            // Escape value: the object type continues in the next 6 bits
            if (audioObjectType == 31) {
                // With the escape, types 32 to 95 are reached: 6 more bits plus 32, e.g. 000001
                // gives 33.
                audioObjectType = reader.readBits(6) + 32
            }

            // Parse sampling frequency.
            var sampleRate = readSamplingFrequency(reader)

            // Parse channel configuration.
            var channelConfiguration = reader.readBits(4)

            // Built from the object type read before any SBR/PS extension below changes it.
            val mimeType = "mp4a.40.$audioObjectType"

            // Types 5 and 29 carry an extension config: the second sampling frequency replaces the
            // first and the object type that follows becomes the one checked below.
            if (audioObjectType == 5 || audioObjectType == 29) {
                // SBR / PS: the sampling rate and the object type are read again from the extension config
                sampleRate = readSamplingFrequency(reader)
                audioObjectType = reader.readBits(5)
                // Same escape rule as for the first object type.
                if (audioObjectType == 31) {
                    audioObjectType = reader.readBits(6) + 32
                }
                // Only type 22 takes a new channel configuration here.
                if (audioObjectType == 22) {
                    // 扩展信道数量
                    channelConfiguration = reader.readBits(4)
                }
            }

            // Without readFullConfig only the object type, rate and channel table entry are
            // checked; the GA-specific fields below are not read.
            if (readFullConfig) {
                when (audioObjectType) {
                    // Only these object types are accepted for a full config; any other, such as 5
                    // left after a bad extension, is rejected as unsupported.
                    1, 2, 3, 4, 6, 7, 17, 19, 20, 21, 22, 23 -> {
                    }
                    else -> {
                        throw ParserException.createForUnsupportedContainerFeature("Unsupported audio object type: $audioObjectType")
                    }
                }
                // First of the GASpecificConfig flags; a set frame length flag is only logged.
                if (reader.readBit()) {
                    Log.w("AacUtil", "Unexpected frameLengthFlag = 1")
                }
                // When this flag is set, the 14 bits that follow are skipped.
                if (reader.readBit()) {
                    reader.skipBits(14)
                }
                val extensionFlag = reader.readBit()
                // Channel configuration 0 is refused only on the full path; on the short path
                // table entry 0 holds 0, which passes the check below.
                if (channelConfiguration == 0) {
                    throw UnsupportedOperationException()
                }
                // Types 6 and 20 carry 3 more bits at this point, which are skipped.
                if (audioObjectType == 6 || audioObjectType == 20) {
                    reader.skipBits(3)
                }
                // Extension fields depend on the object type: 16 bits for 22, 3 bits for 17, 19,
                // 20 and 23, then always one more bit.
                if (extensionFlag) {
                    if (audioObjectType == 22) {
                        reader.skipBits(16)
                    }
                    if (audioObjectType == 17 || audioObjectType == 19 || audioObjectType == 20 || audioObjectType == 23) {
                        reader.skipBits(3)
                    }
                    reader.skipBits(1)
                }
                // For these error-resilient types a 2-bit epConfig follows; values 2 and 3 are
                // rejected, 0 and 1 pass.
                when (audioObjectType) {
                    17, 19, 20, 21, 22, 23 -> {
                        val epConfig: Int = reader.readBits(2)
                        if (epConfig == 2 || epConfig == 3) {
                            throw ParserException.createForUnsupportedContainerFeature("Unsupported epConfig: $epConfig")
                        }
                    }
                }
            }

            // channelConfiguration is at most 15 because it comes from 4 bits, so the lookup
            // cannot leave the 16-entry table.
            val channelCount = audioObjectTypeMap[channelConfiguration]
            if (channelCount == -1) {
                throw ParserException.createForMalformedContainer(null, null)
            }
            // Rewinds to where this method began, so AacUtil reads the same config from its first
            // bit; without it AacUtil would read past the header.
            reader.setPosition(startPosition)
            // The returned Config comes entirely from AacUtil; this method's own locals only
            // decide whether an exception is thrown first.
            return AacUtil.parseAudioSpecificConfig(reader, readFullConfig)
        }

        /**
         * Short path over a raw byte array: readFullConfig is false, so only the object type, rate
         * and channel entry are checked.
         */
        @JvmStatic
        @Throws(ParserException::class)
        fun parseAudioSpecificConfig(bytes: ByteArray): AacUtil.Config {
            return readAudioSpecificConfig(ParsableBitArray(bytes), false)
        }

        // R8-merged kotlin-reflect 1.x internals (substituteArguments, substituteType), not built by the app: taken out

        @JvmStatic
        fun serializerOrThrow(moduleAny: SerializersModule, type: KType): KSerializer<Any?> {
            // Passes true as the last argument and still handles a null result.
            val serializer = com.facebook.login.v_2.H(moduleAny, type, true)
            if (serializer == null) {
                // The message names the class from the type's classifier.
                val kClass = type.classifier as KClass<*>
                throw SerializationException(
                    "Serializer for class '" + kClass.simpleName +
                            "' is not found.\nMark the class as @Serializable or provide the serializer explicitly."
                )
            }
            // Unchecked cast; the caller gets the serializer typed for Any?.
            return serializer as KSerializer<Any?>
        }

        /**
         * Lookup by class only: no type arguments and no module, so generic or contextual types
         * may yield null here.
         */
        @JvmStatic
        fun serializerOrNull(kClass: KClass<Any>): KSerializer<Any?>? =
            kClass.serializerOrNull() as KSerializer<Any?>?

        @JvmStatic
        fun typeArgumentSerializers(
            moduleAny: SerializersModule,
            typeArguments: List<KType>,
            isTypeSerializerUseless: Boolean
        ): ArrayList<KSerializer<Any?>>? {
            // When true, every type argument must have a serializer, and serializerOrThrow throws
            // SerializationException for the first that has none.
            return if (isTypeSerializerUseless) {
                // The list keeps the order of typeArguments, which builtinSerializer relies on
                // when it picks serializers by index.
                val typeSerializers = ArrayList<KSerializer<Any?>>(typeArguments.size)
                for (type in typeArguments) {
                    typeSerializers.add(serializerOrThrow(moduleAny, type))
                }
                typeSerializers
            } else {
                // Gives up as soon as one type argument has no serializer
                val typeSerializers = ArrayList<KSerializer<Any?>>(typeArguments.size)
                for (type in typeArguments) {
                    // The false flag here is the one difference from serializerOrThrow's call; a
                    // null result ends the whole lookup with null.
                    val curSerializer = com.facebook.login.v_2.H(moduleAny, type, false) ?: return null
                    typeSerializers.add(curSerializer)
                }
                typeSerializers
            }
        }

        /**
         * Resolves [attr] from the Animation.Activity style, or -1 if it is not set.
         */
        @JvmStatic
        fun getAnimationResourceId(attr: Int, context: Context): Int {
            // Only one attribute is requested, so the value sits at index 0 of the TypedArray.
            val array = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
            val resourceId = array.getResourceId(0, -1)
            // The TypedArray is recycled before returning, so it must not be read afterwards.
            array.recycle()
            return resourceId
        }

        /**
         * Walks up the caller frames of [continuation] to the nearest sl.a2_2 and hands it
         * [context] and [oldValue].
         */
        @JvmStatic
        fun findUndispatchedCoroutine(
            continuation: Continuation<*>,
            context: CoroutineContext,
            oldValue: Any?
        ): UndispatchedCoroutine<*>? {
            // Only frames that expose callerFrame can be walked.
            if (continuation !is CoroutineStackFrame) return null
            // Without the marker in the context no UndispatchedCoroutine can be involved, so the
            // walk is skipped.
            if (context[UndispatchedMarker] == null) return null

            var coroutine: UndispatchedCoroutine<*>? = null
            var frame: CoroutineStackFrame = continuation
            // The walk moves to the caller before testing, so the starting frame is never returned
            // itself. It stops at a DispatchedCoroutine, at the top of the chain, or at the first
            // UndispatchedCoroutine found.
            while (frame !is DispatchedCoroutine<*>) {
                frame = frame.callerFrame ?: break
                if (frame is UndispatchedCoroutine<*>) {
                    coroutine = frame
                    break
                }
            }
            // Saves the context and the value to restore into the found coroutine; when none is
            // found nothing is saved and null is returned.
            coroutine?.saveThreadContext(context, oldValue)
            return coroutine
        }

        /**
         * The capacity values follow Channel's constants: -2 BUFFERED, -1 CONFLATED, 0 RENDEZVOUS
         * and Int.MAX_VALUE UNLIMITED; any other value is an explicit buffer size.
         */
        @JvmStatic
        fun <E> createChannel(capacity: Int = 0, onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND): Channel<E> {
            return when (capacity) {
                -2 -> if (onBufferOverflow == BufferOverflow.SUSPEND) {
                    BufferedChannel(Channel.CHANNEL_DEFAULT_CAPACITY, null)
                } else {
                    ConflatedBufferedChannel(1, onBufferOverflow, null)
                }
                -1 -> {
                    // CONFLATED already means "keep the newest", so any overflow policy other than
                    // SUSPEND is rejected with IllegalArgumentException.
                    require(onBufferOverflow == BufferOverflow.SUSPEND) {
                        "CONFLATED capacity cannot be used with non-default onBufferOverflow"
                    }
                    ConflatedBufferedChannel(1, BufferOverflow.DROP_OLDEST, null)
                }
                // A rendezvous channel cannot drop elements, so a drop policy turns it into a
                // one-slot buffer with that policy.
                0 -> if (onBufferOverflow == BufferOverflow.SUSPEND) {
                    BufferedChannel(0, null)
                } else {
                    ConflatedBufferedChannel(1, onBufferOverflow, null)
                }
                // The overflow policy is ignored here because an unlimited buffer never overflows.
                Int.MAX_VALUE -> BufferedChannel(Int.MAX_VALUE, null)
                else -> if (onBufferOverflow == BufferOverflow.SUSPEND) {
                    BufferedChannel(capacity, null)
                } else {
                    ConflatedBufferedChannel(capacity, onBufferOverflow, null)
                }
            }
        }

        @JvmStatic
        fun checkPermissionResume(activity: AppCompatActivity, request: (allow: Boolean) -> Unit) {
            // The two refs are shared by the lifecycle observer and the launched task, so a flag
            // set by one is seen by the other.
            val firstRef = kotlin.jvm.internal.Ref.BooleanRef()
            val secondRef = kotlin.jvm.internal.Ref.BooleanRef()
            // The observer is attached to the activity's lifecycle and receives its events from
            // now on.
            activity.lifecycle.addObserver(
                PermissionResumeObserver(activity, firstRef, secondRef, request)
            )
            // The task is handed to the activity's lifecycleScope together with the same refs and
            // the callback's activity.
            u.c_2.F(activity.lifecycleScope, null, PermissionResumeTask(firstRef, activity, secondRef, null), 3)
        }

        /** [checkPermissionResume] under the name the permission flow calls it by. */
        @JvmStatic
        fun checkPermissionOnResume(activity: AppCompatActivity, request: (allow: Boolean) -> Unit) =
            checkPermissionResume(activity, request)

        /**
         * [isNotificationEnabled] as its default-argument bridge is called: bit 1 of [mask] set
         * means muteOnly was not given (false).
         */
        @JvmStatic
        fun canPostNotification(muteOnly: Boolean, mask: Int): Boolean =
            isNotificationEnabled(if (mask and 1 != 0) false else muteOnly)

        /**
         * Reading value runs the lazy initializer on the first access, so this may create the
         * store owner.
         */
        @JvmStatic
        fun getStoreFromLazy(lazyV: Lazy<androidx.lifecycle.ViewModelStoreOwner>): androidx.lifecycle.ViewModelStoreOwner = lazyV.value

        /**
         * Whether the files can be read: full file access from Android R on, the read/write storage
         * permissions before it.
         */
        @JvmStatic
        fun hasStoragePermission(): Boolean {
            // From R on the check is MANAGE_EXTERNAL_STORAGE only; the older permissions are not
            // consulted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return hasAllFilesAccess()
            return XXPermissions.isGranted(
                AppContext.getApplication(),
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

        /**
         * Fails with IllegalStateException, naming the decoder class, when the serializer runs
         * under a format other than Json.
         */
        @JvmStatic
        fun asJsonDecoder(decoder: kotlinx.serialization.encoding.Decoder): kotlinx.serialization.json.JsonDecoder =
            decoder as? kotlinx.serialization.json.JsonDecoder ?: throw IllegalStateException(
                "This serializer can be used only with Json format." +
                        "Expected Decoder to be JsonDecoder, got ${decoder::class}"
            )

        /**
         * Same check as asJsonDecoder, for the encoding side.
         */
        @JvmStatic
        fun asJsonEncoder(encoder: kotlinx.serialization.encoding.Encoder): kotlinx.serialization.json.JsonEncoder =
            encoder as? kotlinx.serialization.json.JsonEncoder ?: throw IllegalStateException(
                "This serializer can be used only with Json format." +
                        "Expected Encoder to be JsonEncoder, got ${encoder::class}"
            )

        @JvmStatic
        fun asSimpleType(type: KotlinType): SimpleType {
            // unwrap() resolves wrappers around the type; only the result is tested.
            val unwrapped = type.unwrap()
            // error() throws IllegalStateException when the unwrapped type is not a SimpleType.
            if (unwrapped !is SimpleType) error("This is should be simple type: $type")
            return unwrapped
        }

        /** The decompiled default-argument call shape: bit 1 of [defaultMask] set means muteOnly was not given (false). */
        @JvmStatic
        fun isNotificationEnabled(muteOnly: Boolean, defaultMask: Int): Boolean =
            isNotificationEnabled(if (defaultMask and 1 != 0) false else muteOnly)

        /**
         * Returns whether notifications can be shown now. The first call also works as a one-time
         * permission prompt, and later calls report a disabled or missing state to Analytics at
         * most once per day number unless muteOnly is true.
         */
        @JvmStatic
        fun isNotificationEnabled(muteOnly: Boolean = false): Boolean {
            // The flag defaults to true, so the first branch runs until FIRST_CHECK_NOTIFY has
            // been written false.
            val firstCheck = KvStore.getBoolean("FIRST_CHECK_NOTIFY", true)
            return if (firstCheck) {
                //首次
                if (Build.VERSION.SDK_INT < 33) {
                    //13以下视为打开
                    KvStore.put(false, "FIRST_CHECK_NOTIFY")
                    return true
                }

                // Without a current activity no request can be shown and the flag is not written,
                // so the next call takes this branch again.
                val activity = BaseApplication.baseActivity2
                if (activity != null) {
                    val hasPermission =
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
                    if (hasPermission == PackageManager.PERMISSION_DENIED) {
                        // Request code 1444; the result is delivered to that activity's permission
                        // callback.
                        ActivityCompat.requestPermissions(
                            activity,
                            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                            1444
                        )
                    }
                    KvStore.put(false, "FIRST_CHECK_NOTIFY")
                }

                // On API 33 and above the first call returns false even when the permission is
                // already granted.
                false
            } else {
                //非首次 直接检查通知状态
                val app = AppContext.getApplication()
                val hasPermission = ContextCompat.checkSelfPermission(app, Manifest.permission.POST_NOTIFICATIONS)
                if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                    // Any Throwable from the manager is printed and counted as enabled (true).
                    try {
                        val notificationManagerCompat = NotificationManagerCompat.from(app)
                        val enable = notificationManagerCompat.areNotificationsEnabled()
                        if (!enable) {
                            // The stored default is 0, which no Calendar.DATE value (1 to 31)
                            // equals, so the first disabled check after install reports.
                            if (-1 == notifyDisabledDay) {
                                notifyDisabledDay =
                                    KvStore.getInt("NOTIFY_DISABLE_REPORTED_DATE", 0)
                            }
                            if (!muteOnly) {
                                // Calendar.DATE is the day of the month; e.g. a report on the 14th
                                // stores 14, and later calls on a 14th skip the report.
                                val currentDay = Calendar.getInstance()
                                    .get(Calendar.DATE)
                                if (currentDay != notifyDisabledDay) {
                                    //更新今天已检测的日期
                                    Analytics.report("Kib_push_failed", "switchoff")
                                    // Field and store are updated together so later calls in this
                                    // process need no KvStore read.
                                    notifyDisabledDay = currentDay
                                    KvStore.put(
                                        currentDay,
                                        "NOTIFY_DISABLE_REPORTED_DATE"
                                    )
                                }
                            }
                        }
                        // Without muteOnly the result is the same; muteOnly only stops the report
                        // and the date update.
                        enable
                    } catch (t: Throwable) {
                        t.printStackTrace()
                        true
                    }

                } else {
                    // Same per-day reporting as the disabled case above, with the nopermission
                    // reason.
                    if (-1 == notifyDisabledDay) {
                        notifyDisabledDay = KvStore.getInt(
                            "NOTIFY_DISABLE_REPORTED_DATE",
                            0
                        )
                    }
                    if (!muteOnly) {
                        val currentDay = Calendar.getInstance()
                            .get(Calendar.DATE)
                        if (currentDay != notifyDisabledDay) {
                            //更新今天已检测的日期
                            Analytics.report("Kib_push_failed", "nopermission")
                            notifyDisabledDay = currentDay
                            KvStore.put(
                                currentDay,
                                "NOTIFY_DISABLE_REPORTED_DATE"
                            )
                        }
                    }

                    false
                }
            }
        }

        /**
         * Zero and negative values throw IllegalArgumentException with the given value in the
         * message.
         */
        @JvmStatic
        fun checkParallelism(parallelism: Int) {
            require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
        }

        /**
         * Request storage/filemanager permission.
         *
         * @param onDenied If the permission was denied.
         * @param onGranted If the permission was granted.
         */
        @JvmStatic
        fun requestStoragePermission(
            activity: AppCompatActivity,
            onDenied: () -> Unit,
            onGranted: (createDownloads: Boolean) -> Unit
        ) {
            // The reset makes the check below true on every call that already has full access, so
            // onGranted runs once per such call.
            storageCheckCount = 0

            // Check if we already have full access
            if (hasAllFilesAccess()) {
                if (storageCheckCount == 0) {
                    // false is passed as createDownloads on this path.
                    onGranted(false)
                }

                storageCheckCount++
                return
            }

            // Sent only when full access is missing, once before the dialog or request.
            Analytics.report("KiB_Perm_storage_show")

            // This action runs the actual permission request and calls onGranted or onDenied with
            // its outcome.
            val doRequestPermission = StoragePermissionAction(activity, onGranted, onDenied, 2)

            // From R on, a confirm dialog comes first: confirming runs an action that wraps
            // doRequestPermission, and dismissing calls onDenied directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val dialog = ConfirmDialog()
                dialog.onConfirm = StoragePermissionAction(activity, onGranted, doRequestPermission, 0)
                dialog.onDismissed = onDenied
                dialog.show(activity.supportFragmentManager)
            } else {
                // Before R the request starts at once, with no dialog.
                doRequestPermission.invoke()
            }
        }

        /**
         * Adds [collection] to [thisThing], reusing [thisThing] when it is already a LinkedHashSet.
         */
        @JvmStatic
        fun <T> plusCollections(thisThing: Collection<T>?, collection: Collection<T>): Collection<T>? {
            // An empty addition returns thisThing unchanged, including null.
            if (collection.isEmpty()) return thisThing
            // Returns the caller's collection itself, not a copy, so later changes to either are
            // shared.
            if (thisThing == null) return collection

            // A LinkedHashSet argument is changed in place and returned, so the caller's set
            // grows; other collections are copied first. Either way duplicates collapse, e.g. [1,
            // 2] plus [2, 3] gives [1, 2, 3].
            return if (thisThing is LinkedHashSet<*>) {
                (thisThing as LinkedHashSet<T>).apply { addAll(collection) }
            } else {
                LinkedHashSet(thisThing).apply { addAll(collection) }
            }
        }

        // R8-merged kotlin-reflect 1.x internals (copyValueParameters), not built by the app: taken out

        @JvmStatic
        fun <VM : androidx.lifecycle.ViewModel> createViewModelLazy(
            fragment: Fragment,
            viewModelClass: KClass<VM>,
            storeProducer: () -> androidx.lifecycle.ViewModelStore,
            extrasProducer: () -> androidx.lifecycle.viewmodel.CreationExtras,
            factoryProducer: (() -> androidx.lifecycle.ViewModelProvider.Factory)?
        ): ViewModelLazy<VM> {
            // The producers are only stored; the store, extras and factory are fetched when the
            // lazy value is first read.
            return ViewModelLazy(
                viewModelClass,
                storeProducer,
                factoryProducer ?: { fragment.defaultViewModelProviderFactory },
                extrasProducer
            )
        }

        @JvmStatic
        fun encodeNullableValue(encoder: kotlinx.serialization.encoding.Encoder, serializer: KSerializer<Any?>, value: Any?) {
            // A nullable descriptor means the serializer handles null itself, so no marker is
            // written around the value.
            if (serializer.descriptor.isNullable) {
                encoder.encodeSerializableValue(serializer, value)
                return
            }
            // For a non-null serializer the null mark or not-null mark is written first, so the
            // decoder knows whether a value follows.
            if (value == null) {
                encoder.encodeNull()
            } else {
                encoder.encodeNotNullMark()
                encoder.encodeSerializableValue(serializer, value)
            }
        }

        @JvmStatic
        fun findAnnotation(annotations: Array<out Annotation>, fqName: FqName): ReflectJavaAnnotation? {
            // Returns the first annotation whose class name equals fqName, wrapped; later matches
            // are ignored.
            for (annotation in annotations) {
                // The name comes from the annotation's class ID, so nested annotation classes are
                // compared by their full dotted name.
                val annotationFqName = ReflectClassUtilKt.getClassId(annotation.annotationClass.java).asSingleFqName()
                if (annotationFqName == fqName) return ReflectJavaAnnotation(annotation)
            }

            return null
        }

        /**
         * Merges two coroutine contexts. When neither holds a CopyableThreadContextElement it is a
         * plain plus; otherwise each copyable element of context is merged with, or copied for,
         * its counterpart in addedContext.
         */
        @JvmStatic
        fun mergeCoroutineContext(
            context: CoroutineContext,
            addedContext: CoroutineContext,
            forNewCoroutine: Boolean
        ): CoroutineContext {
            // Each fold only asks whether at least one element is copyable.
            val contextFlag = context.fold(false) { result, element -> result || element is CopyableThreadContextElement<*> }
            val addedFlag = addedContext.fold(false) { result, element -> result || element is CopyableThreadContextElement<*> }

            return if (!contextFlag && !addedFlag) {
                context + addedContext
            } else {
                // The ref holds what is left of addedContext while context is folded; matched keys
                // are removed so they are not added twice at the end.
                val ref = kotlin.jvm.internal.Ref.ObjectRef<CoroutineContext>()
                ref.element = addedContext

                val folded = context.fold<CoroutineContext>(
                    EmptyCoroutineContext
                ) { result, element ->
                    // Copyable elements take the matching element of ref, which is then removed
                    // from ref; others are added as they are.
                    if (element !is CopyableThreadContextElement<*>) {
                        result + element
                    } else {
                        // Looks up the element with the same key in the remaining added context.
                        val newElement = ref.element[element.key]
                        if (newElement == null) {
                            // With no counterpart the element is copied for a child only when a
                            // new coroutine is being built; otherwise it is kept as it is.
                            result + if (forNewCoroutine) element.copyForChild() else element
                        } else {
                            ref.element = ref.element.minusKey(element.key)
                            @Suppress("UNCHECKED_CAST")
                            result + (element as CopyableThreadContextElement<Any?>).mergeForChild(newElement)
                        }
                    }
                }

                // Copyable elements left in the added context are copied for the child too; when
                // addedFlag is false none exist and the fold is skipped.
                if (addedFlag) {
                    ref.element = (ref.element as CoroutineContext).fold<CoroutineContext>(
                        EmptyCoroutineContext
                    ) { result, element ->
                        if (element is CopyableThreadContextElement<*>) result + element.copyForChild() else result + element
                    }
                }

                // Added elements come last, so on a key clash they replace those of the folded
                // context. For example, context A+B with B copyable and addedContext C+B' gives A,
                // B merged with B', then C.
                folded + (ref.element as CoroutineContext)
            }
        }

        @JvmStatic
        fun wrapAnnotations(javaAnnotations: Array<out Annotation>): ArrayList<ReflectJavaAnnotation> {
            // Keeps the order and count of the given annotations, one wrapper per element.
            val annotations = ArrayList<ReflectJavaAnnotation>(javaAnnotations.size)
            for (annotation in javaAnnotations) {
                annotations.add(ReflectJavaAnnotation(annotation))
            }
            return annotations
        }

        // R8-merged kotlin-reflect 1.x internals (findSuperclassDescriptor), not built by the app: taken out

        @JvmStatic
        @Throws(ParserException::class)
        fun readSamplingFrequency(reader: ParsableBitArray): Int {
            // Index 15 is an escape to an explicit rate; 13 and 14 have no table entry.
            val frequencyIndex = reader.readBits(4)
            return if (frequencyIndex == 15) {
                // The explicit rate takes 24 bits, so fewer remaining bits make the header
                // malformed instead of overrunning the reader.
                if (reader.bitsLeft() < 24) {
                    throw ParserException.createForMalformedContainer("AAC header insufficient data", null)
                }
                // Any 24-bit value is returned as the rate, with no range check.
                reader.readBits(24)
            } else {
                if (frequencyIndex >= 13) {
                    throw ParserException.createForMalformedContainer("AAC header wrong Sampling Frequency Index", null)
                }
                sampleRates[frequencyIndex]
            }
        }

        /**
         * 是否有完整文件访问权限
         */
        @JvmStatic
        fun hasAllFilesAccess(): Boolean {
            // Checks only MANAGE_EXTERNAL_STORAGE, against the application context.
            return XXPermissions.isGranted(AppContext.getApplication(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        }

        // R8-merged kotlin-reflect 1.x internals (filterScopes), not built by the app: taken out

        /**
         * Merges [context] into the scope's context and adds the default dispatcher when
         * neither it nor a continuation interceptor is present.
         */
        @JvmStatic
        fun newContextFor(scope: CoroutineScope, context: CoroutineContext): CoroutineContext {
            // true treats the result as the context of a new coroutine, so copyable elements of
            // the scope are copied for the child.
            val newContext = mergeCoroutineContext(scope.coroutineContext, context, true)
            val dispatcher = Dispatchers.Default

            // The identity test skips adding when the merged context is Dispatchers.Default
            // itself; any existing interceptor, such as Main, is kept instead of Default.
            return (if (newContext !== dispatcher && newContext[ContinuationInterceptor] == null) newContext +
                    dispatcher
            else newContext)
        }
    }

    /**
     * hasFailed tells the subclass whether the given typeface came from a failed load.
     */
    abstract fun onTypefaceLoaded(typeface: Typeface, hasFailed: Boolean)

    /**
     * Default does nothing, so subclasses override it only when they use the result.
     */
    open fun onResult(result: Any?) {}

    abstract fun accept(event: Any?): Boolean

    abstract fun getState(): Any?

    abstract fun setMode(mode: Int)

    /**
     * Takes a Continuation and returns Any?, the shape of a suspend function seen from the JVM
     * side.
     */
    abstract fun runSuspend(completion: Continuation<Any?>): Any?

    // R8-merged privacy-sandbox ads internals (deletion, web source and web trigger requests), not built by the app: taken out

    abstract fun handleUri(uri: Uri, token: Continuation<Any?>): Any?

    abstract fun handleUriInput(uri: Uri, oldState: InputEvent, token: Continuation<Any?>): Any?
}
