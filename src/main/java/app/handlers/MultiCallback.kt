package app.handlers

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Base64
import androidx.work.WorkInfo as f0_2
import app.adapter.Mapper
import app.device.AdIdHelper
import app.bookmark.BookmarkItem
import app.collections.CollectionUtils
import app.common.BundleCreator
import app.common.BundleStorable
import app.common.ConfirmClickListener
import app.common.DialogScoreBinding
import app.config.DeepLinkCoroutine
import app.config.KvStore
import app.config.ScreenUtils
import app.coroutine.CoroutineLauncher
import app.coroutines.dispatch.CoroutineDispatchers
import app.download.AppSettings
import app.errors.ErrorHandler
import app.extract.ContextValueExtractor
import app.extractor.ConstructorSupplier
import app.extractor.ContainerExtractor
import app.itemtypes.ItemTypeProvider
import app.listeners.ItemConsumer
import app.listeners.ListenerEvent
import common.ErrorLogger
import app.media.GroupArray
import app.media.LoaderHolder
import app.priority.PriorityCodes
import app.selection.GroupSelection
import app.sort.DeeplinkState
import app.storage.DatabaseHelper
import app.storage.StoreFunction
import app.persistence.DatabaseException
import app.transform.ValueTransformer
import app.transport.TransportInfo
import app.work.WorkStatusRow
import app.work.constraints2.AppContext
import com.google.android.gms.tasks.OnFailureListener
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.UUID
import news.NewsState

/**
 * Shared implementation of several callback interfaces; [type] selects the behaviour.
 */
class MultiCallback(
    @JvmField val type: Int
) : ListenerEvent, ItemConsumer, BundleCreator, ConstructorSupplier, ItemTypeProvider, Mapper, ErrorHandler,
    OnFailureListener, com.facebook.applinks.b_2, ValueTransformer, StoreFunction, ContextValueExtractor {

    /**
     * The bindings and activity are ignored, so this behaves exactly like MultiCallback(type).
     */
    constructor(
        type: Int,
        scoreBinding: DialogScoreBinding?,
        otherScoreBinding: DialogScoreBinding?,
        activity: GarbageActivity2?
    ) : this(type)

    override fun onException(e: Exception) = Unit

    override fun accept(t: Any?) {
        (t as LoaderHolder).loader.release()
    }

    override fun apply(anyObject: Any?): Any? {

        // Types not listed here fall through to blob concatenation in the else branch.
        when(type){

            9 -> {
                val list = anyObject as List<*>?
                if (list != null) {
                    val workInfos = ArrayList<f0_2>(CollectionUtils.sizeOrDefault(list, 10))
                    for (row in list) {
                        // UUID.fromString throws IllegalArgumentException when the id is not in
                        // UUID form.
                        val status = row as WorkStatusRow
                        val progress = status.progress as List<*>
                        // Only the first progress entry is used. Empty progress falls back to
                        // i_2.b.
                        val data = if (!progress.isEmpty()) progress[0] as androidx.work.Data
                        else androidx.work.Data.EMPTY
                        workInfos.add(
                            f0_2(
                                UUID.fromString(status.id), status.state, status.tags, status.output, data,
                                status.runAttemptCount, status.generation
                            )
                        )
                    }
                    return workInfos
                }
                // A null list gives null, not an empty list.
                return null
            }
            18 -> {
                // The join yields one row per event, so DISTINCT keeps each context with at least
                // one event once. Contexts with no events are excluded.
                val cursor = (anyObject as SQLiteDatabase).rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events"
                            + " AS e WHERE e.context_id = t._id",
                    emptyArray<String>())
                val listUtils = DatabaseHelper.withCursor(cursor, MultiCallback(22)) as List<*>
                return listUtils
            }
            22 -> {
                // Columns 1 to 3 must follow the select order of type 18. Column 0 (_id) is not
                // read.
                val cursor = anyObject as Cursor
                val transportContexts: MutableList<Any?> = ArrayList()
                while (cursor.moveToNext()) {
                    val builder = TransportInfo.builder()
                    builder.setBackendName(cursor.getString(1))
                    builder.setPriority(PriorityCodes.fromValue(cursor.getInt(2)))
                    val extraStr = cursor.getString(3)
                    builder.extras =
                        if (extraStr == null) null else Base64.decode(extraStr, Base64.DEFAULT)
                    transportContexts.add(builder.build())
                }
                return transportContexts
            }
            25 -> {
                // Advances the cursor, returning true while a row remains.
                return (anyObject as Cursor).moveToNext()

            }
            20 -> {
                val cursor = anyObject as Cursor
                val a: Long
                // An empty result gives 0, which cannot be told apart from a stored 0.
                a = if (cursor.moveToNext()) {
                    cursor.getLong(0)
                } else {
                    0
                }
                return a
            }
            19 -> {
                // Types 19 and 21 always throw, keeping anyObject as the cause.
                throw DatabaseException(
                    "Timed out while trying to open db.",
                    anyObject as Throwable?
                )
            }

            21 -> {
                throw DatabaseException(
                    "Timed out while trying to acquire the lock.",
                    anyObject as Throwable?
                )
            }
            24 -> {
                // Checks the row count without moving the cursor.
                return (anyObject as Cursor).count > 0

            }
            23 -> {
                // Returns null, not 0, when there is no row.
                return if ((anyObject as Cursor).moveToNext()) anyObject
                    .getLong(0) else null

            }
            else -> {
                // Concatenates the blobs of all rows into one array.
                val cursor = anyObject as Cursor
                // The first pass only sums sizes, so the result is allocated once. For example,
                // chunks of 3 and 5 bytes give an 8-byte array, with the second chunk copied at
                // offset 3.
                val chunks: MutableList<ByteArray> = ArrayList()
                var size = 0
                while (cursor.moveToNext()) {
                    val chunk = cursor.getBlob(0)
                    chunks.add(chunk)
                    size += chunk.size
                }
                val bytes = ByteArray(size)
                var current = 0
                for (chunk in chunks) {
                    System.arraycopy(chunk, 0, bytes, current, chunk.size)
                    current += chunk.size
                }
                return bytes;
            }
        }
    }

    override fun fromBundle(bundle: Bundle?): BundleStorable {
        when (type) {
            1 ->{
                val parcelableArrayList: ArrayList<Bundle>? =
                    bundle!!.getParcelableArrayList(GroupArray.FIELD_GROUPS)

                // A missing groups list yields an empty GroupArray rather than an error.
                return if (parcelableArrayList == null) {
                    GroupArray()
                } else GroupArray(
                    *com.bumptech.glide.c_2.t(ConfirmClickListener.creator, parcelableArrayList)
                        .toTypedArray()
                )

            }



            else -> {
                // The -1 defaults make a missing index or type fail the checkArgument below.
                val contentType = bundle!!.getInt(GroupSelection.FIELD_INDEX, -1)
                val spanCount = bundle.getIntArray(GroupSelection.FIELD_POSITIONS)
                val selectedPosition = bundle.getInt(GroupSelection.FIELD_TYPE, -1)
                DeeplinkState.checkArgument(contentType >= 0 && selectedPosition >= 0)
                // A missing positions array throws here, after the range check has passed.
                return GroupSelection(contentType, selectedPosition, spanCount!!)
            }
        }
    }

    override fun extract(context: Context?): String {
        var result = ""
        when(type){
            // An absent applicationInfo gives an empty string for both SDK types.
            27->{
                val appInfo = context!!.applicationInfo
                if (appInfo != null) {
                    result = appInfo.targetSdkVersion.toString()
                }
                return result
            }
            28->{
                val appInfo = context!!.applicationInfo
                if (appInfo != null) {
                    result = appInfo.minSdkVersion.toString()
                }
                return result
            }
            else->{
                // The first matching feature wins. A device reporting several of these gets the
                // earliest in this order, and one reporting none gets an empty string.
                return when {
                    context!!.packageManager.hasSystemFeature("android.hardware.type.television") -> {
                        "tv"
                    }
                    context.packageManager.hasSystemFeature("android.hardware.type.watch") -> {
                        "watch"
                    }
                    context.packageManager.hasSystemFeature("android.hardware.type.automotive") -> {
                        "auto"
                    }
                    context.packageManager.hasSystemFeature("android.hardware.type.embedded") -> {
                        "embedded"
                    }

                    else -> {
                        ""
                    }
                }
            }

        }

    }

    /**
     * The target URI and the "FB" source are stored on every call, even after the deep link has
     * completed.
     */
    override fun d(linkData: com.facebook.applinks.c_2?) {
        linkData.toString()

        if (linkData != null) {
            val targetUri = linkData.a
            if (targetUri != null) {
                targetUri.toString()
                targetUri.toString()
                KvStore.putString(targetUri.toString(), "KEY_DEEP_LINK_TARGET_URI")
                KvStore.putString("FB", "KEY_DEEP_LINK_SOURCE")

                // Once completed, nothing is launched again.
                if(KvStore.getBoolean("KEY_HAS_COMPLETED_DEEP_LINK",false)){
                    return
                }

                val adId = AdIdHelper.getAdId(AppContext.get())
                // The coroutine starts only when an advertising id is available.
                if (!adId.isNullOrEmpty()) {
                    CoroutineLauncher.launch(
                        ScreenUtils.scope, CoroutineDispatchers.background,
                        DeepLinkCoroutine(null),
                        2
                    )

                }
            }
        }

    }

    override fun getItemType(realPosition: Int, newsItems: MutableList<*>): Int {
        when (type) {
            10->{
                // The item at realPosition must match the class for this type and have a non-null
                // field, or the cast or !! throws.
                return  (newsItems[realPosition] as BookmarkItem).position!!
            }
            11->{
                return (newsItems[realPosition] as AppSettings).version!!
            }
            else->{
                return  (newsItems[realPosition] as NewsState).type!!
            }
        }
    }

    override fun invoke(value: Any?) {
        val options = value as ScanOptions
        val scan = options as ScanCoroutine
        // Only type 1 sets checked, but every type stores itself as minBound.
        if (type == 1) {
            scan.checked = true
        }
        scan.minBound = type
    }

    override fun onFailure(exception: Exception) {
        // The check is always true for the non-null parameter.
        if (exception != null) {
            ErrorLogger.log(exception)
        }

    }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    override fun getExtractorConstructor(): Constructor<*>? {


        return when (type) {
            // FlacLibrary.isAvailable is called statically. Any result other than Boolean true,
            // including null, counts as unavailable and returns null.
            5 -> {
                // The FLAC extractor is only usable when its native library is available.
                if (true == Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable")
                        .invoke(null)
                ) {
                    // Class.forName throws ClassNotFoundException when the class is absent, as
                    // declared above.
                    Class.forName("androidx.media3.decoder.flac.FlacExtractor")
                        .asSubclass(ContainerExtractor::class.java)
                        .getConstructor(Int::class.javaPrimitiveType)
                } else {
                    null
                }
            }

            else->{
                // MIDI has no availability check and uses the no-argument constructor.
                return  Class.forName("androidx.media3.decoder.midi.MidiExtractor")
                    .asSubclass(ContainerExtractor::class.java)
                    .getConstructor()

            }
        }

    }
}
