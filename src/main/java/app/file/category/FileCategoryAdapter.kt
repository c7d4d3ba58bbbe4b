/*
 * Binds media file rows for a category screen and sends cell taps to file opening. Rows are
 * inflated from a layout whose two image views are looked up by id and wrapped in a FooterBinding.
 * Binding loads the file's path through Glide with a circle crop into the first view and shows or
 * hides the second by file kind. Dispatched actions go to FileOpener with the adapter's items and
 * the activity's category type.
 */
package app.file.category

import com.bumptech.glide.Glide
import app.ui.action.DispatchAction
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseItemAdapter
import app.camera.session.ViewInflater
import app.databinding.FooterBinding
import app.filetype.FileType
import app.filetype.ImageType
import app.filetype.VideoType
import app.image.CircleCropTransform
import util.ViewUtils
import com.ai.king.browser.ui.file.FileCategoryActivity

class FileCategoryAdapter(val activity: FileCategoryActivity) : BaseItemAdapter(), DispatchAction.Target {
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        // A null item leaves the row untouched; a non-null item that is not a FileType fails the
        // cast.
        val item = item as FileType? ?: return
        val holder = holder as MediaItemViewHolder
        val owner = holder.owner
        val binding = holder.binding
        // Videos show the action view and images hide it; any other FileType sets neither view.
        if (item is VideoType) {
            Glide.with(owner.context)
                .load(item.path)
                .placeholder(2131231659)
                .transform(
                    CircleCropTransform(),
                )
                .into(binding.imageView as AppCompatImageView)
            binding.actionView.setVisibility(View.VISIBLE)
        } else if (item is ImageType) {
            Glide.with(owner.context).load(item.path)
                .placeholder(2131231659)
                .transform(CircleCropTransform())
                .into(binding.imageView as AppCompatImageView)
            binding.actionView.setVisibility(View.GONE)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = ViewInflater.inflate(parent, 2131558933, parent, false)
        // Both image views are required; the id of the first missing one is reported.
        var missingId = 2131362755
        val imageView = ViewUtils.findChildViewById(2131362755, view) as AppCompatImageView?
        if (imageView != null) {
            missingId = 2131362770
            val actionView = ViewUtils.findChildViewById(2131362770, view) as AppCompatImageView?
            if (actionView != null) {
                // The inflated root must be a ConstraintLayout, or this cast throws.
                val layout = view as ConstraintLayout
                return MediaItemViewHolder(this, FooterBinding(layout, imageView, actionView, 4))
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    /** A tap on a cell (code 8) opens its photo or video. */
    override fun onDispatch(code: Int, source: Any?, arg: Any?) {
        // The code argument is not checked, so every dispatch reaching this target opens a file.
        FileOpener.openRow(activity, source, items, activity.categoryType)
    }
}
