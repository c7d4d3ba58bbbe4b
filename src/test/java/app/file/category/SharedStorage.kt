package app.file.category

import android.Manifest
import android.app.Activity
import android.os.Looper
import java.time.Duration
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs

/**
 * Test fixture for "files a run puts in shared storage": each file is written under Robolectric's
 * external storage and inserted into MediaStore through the ContentResolver, as the system's media
 * scanner would. Robolectric has no media provider, so [MediaProvider] stands in for it: it keeps
 * the rows it is given and answers queries on them with plain SQL.
 */
object SharedStorage {

    /**
     * Registers the media provider (once per test) so that MediaStore queries see the inserts, and
     * grants all-files access as the user does on the system's settings page.
     */
    fun install() {
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        val app = RuntimeEnvironment.getApplication()
        // Environment.isExternalStorageManager reads the first storage volume, which a device has.
        ShadowEnvironment.addExternalDir("emulated")
        // A 4 GB volume with 1.6 GB free (StatFs of shared storage; Robolectric's reads as empty).
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 400_000, 400_000)
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    }

    /** Writes [bytes] bytes to [relativePath] under shared storage and records the file in MediaStore. */
    fun put(relativePath: String, bytes: Int, modifiedSeconds: Long = System.currentTimeMillis() / 1000): File {
        val file = File(Environment.getExternalStorageDirectory(), relativePath)
        file.parentFile!!.mkdirs()
        file.writeBytes(ByteArray(bytes) { (it % 251).toByte() })
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, file.absolutePath)
            put(MediaStore.MediaColumns.SIZE, bytes.toLong())
            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            put(MediaStore.MediaColumns.DATE_MODIFIED, modifiedSeconds)
            put(MediaStore.MediaColumns.DATE_ADDED, modifiedSeconds)
            put(MediaStore.Files.FileColumns.FORMAT, 0x3000)
        }
        RuntimeEnvironment.getApplication().contentResolver
            .insert(MediaStore.Files.getContentUri("external"), values)
        return file
    }

    /**
     * Runs the main looper (and real time, for the app's IO work) until [probe] gives a value, or
     * 30 s pass; returns the last value (null when none came).
     */
    fun <T> waitFor(activity: Activity, probe: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 30_000
        var value: T? = null
        while (value == null && System.currentTimeMillis() < deadline && !activity.isDestroyed) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            value = probe()
        }
        return value
    }

    class MediaProvider : ContentProvider() {
        private lateinit var db: SQLiteDatabase

        override fun onCreate(): Boolean {
            db = SQLiteDatabase.create(null)
            db.execSQL(
                "CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _size INTEGER, " +
                    "_display_name TEXT, date_modified INTEGER, date_added INTEGER, format INTEGER, mime_type TEXT)"
            )
            return true
        }

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                           selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
            db.query("files", projection, selection, selectionArgs, null, null, sortOrder)

        override fun insert(uri: Uri, values: ContentValues?): Uri =
            Uri.withAppendedPath(uri, db.insert("files", null, values).toString())

        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
            db.delete("files", selection, selectionArgs)

        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
            db.update("files", values, selection, selectionArgs)

        override fun getType(uri: Uri): String? = null
    }
}
