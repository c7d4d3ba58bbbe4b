/*
 * Binds FileType entries into AppRow rows and opens a file when its row is tapped. bindItem picks
 * one of three looks from the item's mimeType. Images and videos are loaded from the file path
 * through Glide with a centre crop and rounded corners, and videos also show the play badge.
 * Anything else gets a type icon with square corners. FileItemViewHolder routes row taps back to
 * this adapter, and its onDispatch passes the tapped holder and the current items to FileOpener.
 */
package app.file.category

import com.bumptech.glide.Glide
import app.ui.action.DispatchAction
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.ai.king.browser.ui.file.FileCategoryActivity
import com.google.android.material.imageview.ShapeableImageView
import app.adapter.BaseItemAdapter
import app.filetype.FileType
import app.filetype.ImageType
import app.filetype.VideoType
import app.databinding.AppRowBinding
import android.view.View
import android.widget.TextView

class FileAdapter(val activity: FileCategoryActivity) : BaseItemAdapter(), DispatchAction.Target {

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        val fileItem = item as FileType
        val holder = holder as FileItemViewHolder
        val binding = holder.binding
        binding.tvName.text = fileItem.name
        (binding.tvSize as TextView).text = com.bumptech.glide.c_2.p(fileItem.size)
        // The icon view's shape is reset in every branch because holders are recycled: a row that
        // last showed an image would otherwise keep rounded corners when reused for a plain file.
        val img = binding.ivIcon as ShapeableImageView

        // Kiểm tra nếu mimeType thuộc nhóm ảnh
        if (ImageType.imageExtensions.contains(fileItem.mimeType)) {
            (binding.ivPlay as AppCompatImageView).visibility = View.GONE
            img.setShapeAppearanceModel(
                img.shapeAppearanceModel
                    .toBuilder()
                    .setAllCornerSizes(holder.cornerRadius.toFloat())
                    .build()
            )

            // The view's shape model and the RoundedCorners bitmap transform both use
            // holder.cornerRadius, so the clipped view and the rounded bitmap line up.
            Glide.with(img)
                .load(fileItem.path)
                .placeholder(2131231659)
                .transform(
                    com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                    com.bumptech.glide.load.resource.bitmap.RoundedCorners(holder.cornerRadius)
                )
                .into(img)


        } else if (VideoType.videoExtensions.contains(fileItem.mimeType)) { // Kiểm tra nếu mimeType thuộc nhóm video
            (binding.ivPlay as AppCompatImageView).visibility = View.VISIBLE
            Glide.with(img)
                .load(fileItem.path)
                .placeholder(2131231659)
                .transform(
                    com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                    com.bumptech.glide.load.resource.bitmap.RoundedCorners(holder.cornerRadius)
                )
                .into(img)


            img.setShapeAppearanceModel(
                img.shapeAppearanceModel
                    .toBuilder()
                    .setAllCornerSizes(holder.cornerRadius.toFloat())
                    .build()
            )
        } else { // Dùng icon theo loại file nếu không phải ảnh hoặc video
            (binding.ivPlay as AppCompatImageView).visibility = View.GONE
            img.setImageResource(com.bumptech.glide.c_2.F(fileItem.mimeType))
            img.setShapeAppearanceModel(img.shapeAppearanceModel.toBuilder().setAllCornerSizes(0f).build())
        }


        // Only the first row hides its divider; the else branch is needed so a recycled holder
        // that once held row 0 shows its divider again.
        if (position == 0) {
            binding.divider.visibility = View.GONE
        } else {
            binding.divider.visibility = View.VISIBLE
        }
    }

    override fun createViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        var binding = AppRowBinding.inflate(LayoutInflater.from(parent.context), parent)
        return FileItemViewHolder(this, binding)
    }

    /** A tap on a row (code 7) opens its file. */
    override fun onDispatch(code: Int, source: Any?, arg: Any?) {
        // The code argument is not inspected, so every dispatch this adapter receives opens the
        // row for source, which is looked up against the current items.
        FileOpener.openRow(activity, source, items, activity.categoryType)
    }
}
