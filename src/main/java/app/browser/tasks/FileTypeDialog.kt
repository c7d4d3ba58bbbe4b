/*
 * Shows a five-row picker for a file category and reports the tapped row to a caller-set callback.
 * createBinding inflates the layout and checks that all five rows exist. initViews gives each row
 * a listener that closes the dialog and then passes the row's FileCategory to onTypeSelected.
 */
package app.browser.tasks

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import base.BaseBindingDialogFragment
import androidx.viewbinding.ViewBinding as BindingRoot
import app.databinding.FileTypeDialogBinding
import app.filetype.FileCategory
import util.ViewUtils

class FileTypeDialog : BaseBindingDialogFragment<FileTypeDialogBinding>() {

    /**
     * Must be set before a tap; when null, a tap only dismisses the dialog.
     */
    var onTypeSelected: ((FileCategory) -> Unit)? = null

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): BindingRoot {
        // Inflated with no parent, so layout params declared on the root are not applied here.
        val view = inflater.inflate(2131558679, null, false)
        // Id of the child checked last, reported if it is missing
        var id = 2131362842
        // Rows are checked in the order apk, doc, img, audio, video. id tracks the current row, so
        // the exception names the first one missing.
        val llApk = ViewUtils.findChildViewById(2131362842, view) as LinearLayout?
        if (llApk != null) {
            id = 2131362854
            val llDoc = ViewUtils.findChildViewById(2131362854, view) as LinearLayout?
            if (llDoc != null) {
                id = 2131362871
                val llImg = ViewUtils.findChildViewById(2131362871, view) as LinearLayout?
                if (llImg != null) {
                    id = 2131362884
                    val llAudio = ViewUtils.findChildViewById(2131362884, view) as LinearLayout?
                    if (llAudio != null) {
                        id = 2131362920
                        val llVideo = ViewUtils.findChildViewById(2131362920, view) as LinearLayout?
                        if (llVideo != null) {
                            return FileTypeDialogBinding(view as LinearLayout, llApk, llDoc, llImg, llAudio, llVideo)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {}

    override fun initViews() {
        // Each row calls dismiss before the callback. For example, tapping the video row closes
        // the picker and then calls onTypeSelected(FileCategory.VIDEO).
        binding.llImg.setOnClickListener {
            dismiss()
            onTypeSelected?.invoke(FileCategory.IMG)
        }
        binding.llVideo.setOnClickListener {
            dismiss()
            onTypeSelected?.invoke(FileCategory.VIDEO)
        }
        binding.llDoc.setOnClickListener {
            dismiss()
            onTypeSelected?.invoke(FileCategory.DOC)
        }
        binding.llAudio.setOnClickListener {
            dismiss()
            onTypeSelected?.invoke(FileCategory.AUDIO)
        }
        binding.llApk.setOnClickListener {
            dismiss()
            onTypeSelected?.invoke(FileCategory.APK)
        }
    }
}
