package app.file.category

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.browser.tasks.ConfirmDialog
import app.browser.tasks.MediaCacheScanner
import app.config.KvStore
import com.ai.king.browser.R
import com.ai.king.browser.ui.main.MainActivity
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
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
     * Registers the media provider (once per test) so that MediaStore queries see the inserts,
     * grants all-files access as the user does on the system's settings page, and lists the
     * system's share sheet.
     */
    fun install() {
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        val app = RuntimeEnvironment.getApplication()
        // A first run: no file cache yet (the scanner and the key-value store are process-wide
        // singletons that outlive one test).
        MediaCacheScanner.firstRun = true
        KvStore.put(false, "KEY_HAS_FILE_CACHE")
        // Environment.isExternalStorageManager reads the first storage volume, which a device has.
        ShadowEnvironment.addExternalDir("emulated")
        // A 4 GB volume with 1.6 GB free (StatFs of shared storage; Robolectric's reads as empty).
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 400_000, 400_000)
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        // The system's share sheet, which a device has (Robolectric's package manager lists none).
        val chooser = ComponentName("android", "com.android.internal.app.ChooserActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(chooser)
        shadowOf(app.packageManager).addIntentFilterForActivity(chooser,
            IntentFilter(Intent.ACTION_CHOOSER).apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    /** The file the app offered last through the share sheet (null when none was started). */
    fun shared(): Uri? {
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return null
        @Suppress("DEPRECATION")
        return chooser.takeIf { it.action == Intent.ACTION_CHOOSER }
            ?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getParcelableExtra(Intent.EXTRA_STREAM)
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

    /**
     * From the main screen: the File tab, then the category row [rowId] of its header (e.g.
     * R.id.ll_category_2, images); returns the screen the app starts for it.
     */
    fun openCategory(rowId: Int): Activity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.bottomBar.llFile.performClick()
        val row = waitFor(main) {
            main.findViewById<RecyclerView>(R.id.rv_files)?.findViewById<View>(rowId)
                ?.takeIf { main.findViewById<TextView>(R.id.tv_small).text.isNotEmpty() }
        }!!
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Follows the screen the app started last (null when none). */
    fun nextScreen(): Activity? {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return null
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Lays [list] out at a phone's size, so that its rows exist as views (a popup's list has no window). */
    fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, list.measuredWidth, list.measuredHeight)
    }

    /** Confirms the app's confirm sheet on screen, whose confirm button reads Delete. */
    fun confirm(activity: FragmentActivity) {
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().last()
        org.junit.Assert.assertEquals("Delete", (dialog.binding.llConfirm.getChildAt(0) as TextView).text.toString())
        dialog.binding.llConfirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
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
