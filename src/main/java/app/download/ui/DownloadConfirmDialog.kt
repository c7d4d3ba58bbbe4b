package app.download.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.config.KvStore
import app.databinding.ConfirmDialogBinding2
import app.download.DownloadFile
import base.BaseBindingDialogFragment
import com.ai.king.browser.R
import com.bumptech.glide.c_2
import java.util.Locale

/** The download confirm sheet under the name the download-list code gives it. */
typealias DownloadTipsDialog = DownloadConfirmDialog

/**
 * Confirm sheet before a download: the name can be edited, one of several found videos chosen,
 * and "don't ask again" set; Download hands the name and the chosen video to [onConfirm]
 * (through DownloadDialogSubmit).
 */
class DownloadConfirmDialog : BaseBindingDialogFragment<ConfirmDialogBinding2>() {

    var title: String = ""
    var fileName: String = ""
    var url: String = ""

    /** Bytes of a file, or the length in milliseconds when [items] holds found videos. */
    var length: Long = 0L

    /** The name was changed because the first one is taken. */
    var renamed: Boolean = false
    var items: List<DownloadFile> = emptyList()
    var onConfirm: ((String, DownloadFile?) -> Unit)? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    fun configure(
        title: String,
        fileName: String?,
        url: String,
        length: Long,
        renamed: Boolean,
        items: List<DownloadFile>,
        onConfirm: (String, DownloadFile?) -> Unit
    ): DownloadConfirmDialog {
        this.title = title
        this.fileName = fileName ?: ""
        this.url = url
        this.length = length
        this.renamed = renamed
        this.items = items
        this.onConfirm = onConfirm
        return this
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ConfirmDialogBinding2 =
        ConfirmDialogBinding2.inflate(inflater, container, false)

    override fun initViews() {
        if (title.isNotEmpty()) binding.tvTitle.text = title
        binding.tvSize.text = when {
            length <= 0L -> ""
            items.isEmpty() -> c_2.o(length)
            else -> String.format(Locale.US, "%d:%02d", length / 60000, length / 1000 % 60)
        }
        if (renamed) binding.tvSize.append("\n" + getString(R.string.download_renamed_hint))
        binding.fileNameInput.setText(fileName)
        // The name is selected up to its extension, ready to be typed over.
        val dot = fileName.lastIndexOf('.')
        binding.fileNameInput.setSelection(0, if (dot > 0) dot else fileName.length)
        if (items.size > 1) {
            val adapter = VideoListAdapter()
            adapter.selectedItem = items[0]
            binding.videoList.layoutManager = LinearLayoutManager(requireContext())
            binding.videoList.adapter = adapter
            adapter.submitList(items)
            binding.videoList.visibility = View.VISIBLE
        }
        // A renamed file asks again unless "re-download" prompts are off; a new one, unless download prompts are off.
        binding.tvNoTip.isSelected = KvStore.getBoolean(if (renamed) "KEY_REDOWNLOAD_NO_TIP" else "KEY_DOWNLOAD_NO_TIP", false)
    }

    override fun setupListeners() {
        // Flip, then store the new state (as SettingToggleClickListener kinds 0 and 1 do).
        val noTipKey = if (renamed) "KEY_REDOWNLOAD_NO_TIP" else "KEY_DOWNLOAD_NO_TIP"
        binding.tvNoTip.setOnClickListener {
            it.isSelected = !it.isSelected
            KvStore.put(it.isSelected, noTipKey)
        }
        binding.btnCancel.setOnClickListener { dismissAllowingStateLoss() }
        val submit = DownloadDialogSubmit(this, binding)
        binding.btnDownload.setOnClickListener { submit.invoke(it) }
    }
}
