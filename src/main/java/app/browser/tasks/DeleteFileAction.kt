package app.browser.tasks

import android.media.MediaScannerConnection
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.download2.MediaScanListener2
import app.filetype.FileType
import app.work.constraints2.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import java.io.File

/**
 * The delete confirmation's OK for one file: deletes [item]'s file on the IO dispatcher, rescans
 * its path so the media store drops it, then announces the deletion (ActionTask kind 0). A file
 * that could not be deleted announces nothing.
 */
class DeleteFileAction(
    private val activity: FragmentActivity,
    private val item: FileType,
) : () -> Unit {

    override fun invoke() {
        activity.lifecycleScope.launch {
            flow {
                val file = File(item.path)
                if (!file.exists() || file.delete()) {
                    MediaScannerConnection.scanFile(AppContext.get(), arrayOf(file.absolutePath), null, MediaScanListener2(4))
                    emit(Unit)
                }
            }.flowOn(Dispatchers.IO).collect(ActionTask(0, item, null))
        }
    }
}
