package app.download.ui

import util.ToastUtil as AppToast
import app.databinding.ConfirmDialogBinding2
import com.ai.king.browser.db.BrowserDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Fills in "name.extension" unless a download with that name already exists (m3u8 is always accepted)
suspend fun LoadDownloadRecord(
    name: String,
    extension: String,
    binding: ConfirmDialogBinding2
) {
    // The query runs on the caller's dispatcher, and only the UI update switches to Main. On a
    // duplicate, the input is left unchanged.
    val dbRecords = BrowserDB.getInstance().downloadDataDao()
        .getTasksByFileName(name, extension)

    // Switch to main thread for UI updates
    withContext(Dispatchers.Main) {
        if (dbRecords.isEmpty() || extension == "m3u8") {
            binding.fileNameInput.setText("$name.$extension")
        } else {
            AppToast.show(2131821295)
        }
    }
}
