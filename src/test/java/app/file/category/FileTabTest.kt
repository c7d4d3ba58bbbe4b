package app.file.category

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ai.king.browser.R
import com.ai.king.browser.ui.main.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The File tab of the main screen: its first show scans MediaStore into the file cache and counts
 * the files a run put in shared storage by kind (images, videos, documents, APKs, audio, archives).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLinuxAccess::class])
class FileTabTest {

    @Test
    fun fileTabCountsSharedFilesByKind() {
        SharedStorage.install()
        SharedStorage.put("DCIM/Camera/a.jpg", 1000)
        SharedStorage.put("DCIM/Camera/b.png", 2000)
        SharedStorage.put("Movies/clip.mp4", 3000)
        SharedStorage.put("Music/song.mp3", 400)
        SharedStorage.put("Documents/notes.pdf", 500)
        SharedStorage.put("Download/app.apk", 600)
        SharedStorage.put("Download/pack.zip", 700)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.binding.bottomBar.llFile.performClick()

        val counts = SharedStorage.waitFor(activity) {
            val header = activity.findViewById<RecyclerView>(R.id.rv_files)?.findViewById<TextView>(R.id.tv_small)
            if (header == null || header.text.isNullOrEmpty()) null
            else listOf(R.id.tv_small, R.id.tv_medium, R.id.tv_large, R.id.tv_very_large, R.id.tv_old, R.id.tv_others)
                .map { activity.findViewById<TextView>(it).text.toString() }
        }
        // images, videos, documents, APKs, audio, archives
        assertEquals(listOf("2", "1", "1", "1", "1", "1"), counts)
        // The summary's empty preview tiles take no room.
        assertFalse(activity.findViewById<View>(R.id.iv_preview_1).isShown)
    }
}
