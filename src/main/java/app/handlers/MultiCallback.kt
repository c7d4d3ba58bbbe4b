package app.handlers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.adapter.Mapper
import app.bookmark.BookmarkItem
import common.ErrorLogger
import app.storage.StoreFunction
import app.persistence.DatabaseException
import com.google.android.gms.tasks.OnFailureListener
import java.util.ArrayList
import news.NewsState

/**
 * Shared implementation of several callback interfaces; [type] selects the behaviour.
 */
class MultiCallback(
    @JvmField val type: Int
) : Mapper, OnFailureListener, StoreFunction {
    // R8-merged library roles (media3 ListenerSet event/loader release/track-selection bundles/extractor lookup, WorkManager
    // WorkInfo mapping, ExoPlayer error handler, Firebase platform info, Facebook AppLinks handler) with the score-dialog
    // constructor, not built by the app: taken out

    override fun apply(anyObject: Any?): Any? {

        // Types not listed here fall through to blob concatenation in the else branch.
        when(type){

            // types 9, 18, 22: R8-merged WorkManager WorkSpec-to-WorkInfo and datatransport transport-context queries, not built by the app: taken out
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

    // fromBundle, extract, d: R8-merged media3 bundle creators, Firebase platform info and Facebook AppLinks handler, not built by the app: taken out

    override fun getItemType(realPosition: Int, newsItems: MutableList<*>): Int {
        when (type) {
            10->{
                // The item at realPosition must match the class for this type and have a non-null
                // field, or the cast or !! throws.
                return  (newsItems[realPosition] as BookmarkItem).position!!
            }
            11->{
                return (newsItems[realPosition] as app.download.AppSettings).version
            }
            else->{
                return  (newsItems[realPosition] as NewsState).type!!
            }
        }
    }

    // invoke: R8-merged scan-options listener event, not built by the app: taken out

    override fun onFailure(exception: Exception) {
        // The check is always true for the non-null parameter.
        if (exception != null) {
            ErrorLogger.log(exception)
        }

    }

    // getExtractorConstructor: R8-merged media3 DefaultExtractorsFactory FLAC/MIDI lookup, not built by the app: taken out
}
