/*
 * Drives a RecyclerView of download entries whose rows are picked by the viewType of each item's
 * IntProvider: date headers (0), download rows (1), a recommendation block (2) and a help row with
 * a spacer (3). onCreateViewHolder inflates a layout for each kind, looks up every child view by
 * id and wraps them in a binding and a holder that keeps a reference back to this adapter.
 * onBindViewHolder reads the viewType from the item again, casts the holder to the matching type
 * and fills its views. Download rows branch first on whether the item's state is set, then on
 * status or count. The adapter's headerHeight is shared state: binding the recommendation row
 * writes it, and binding the help row subtracts it from the list height to size its spacer.
 */
package app.download.ui

import app.outcome.ActivityHolder
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseItemAdapter
import app.camera.session.ViewInflater
import app.config.ScreenUtils
import app.databinding.DownloadItemBinding
import app.databinding.HelpItemBinding
import app.databinding.InfoRowBinding
import app.databinding.ItemDateHeaderBinding
import app.download.IntProvider
import app.download.ReaderSettings
import app.filetype.ImageType
import app.filetype.VideoType
import com.ai.king.browser.R
import com.ai.king.browser.ui.base.widget.CircleProgress
import com.ai.king.browser.ui.download.DownloadListActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.google.android.material.imageview.ShapeableImageView
import java.io.File
import app.image.CircleCropTransform
import app.image.CornerRadiusTransform
import util.enums.EnumNameHelper

/**
 * Holds the owning activity, which binding reads for searchKeyword, colors, itemHeight,
 * marginSmall and the list view's height. Items are untyped, but every one must implement
 * IntProvider, because both getItemViewType and onBindViewHolder cast to it.
 */
class DownloadListAdapter(val activity: DownloadListActivity) :
    BaseItemAdapter(), ActivityHolder {

    /**
     * Entries for the recommendation row. Null and empty are treated the same: the block is hidden
     * and headerHeight drops to 0. The list only reaches the nested adapter when the row-2 holder
     * is bound, so changing it has no visible effect until that row is bound again.
     */
    var recommendList: ArrayList<Any?>? = null
    /**
     * Height in pixels taken by the recommendation block. It is 0 while the block is hidden and
     * dpToPx(151) while it is shown. Only the row-2 bind writes it and only the row-3 bind reads
     * it, so the spacer reflects whatever the last row-2 bind stored.
     */
    var headerHeight: Int = 0
    /**
     * The view type comes straight from the item, so a null item or one that is not an IntProvider
     * makes the cast throw here.
     */
    override fun getItemViewType(position: Int, items: MutableList<Any?>): Int {
        return (items[position] as IntProvider).viewType
    }

    /**
     * Maps 0 to a date header, 2 to the recommendation block and 3 to the help row. Every other
     * value, including 1, gets the download-row layout and a DownloadItemHolder.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // each branch reports the id of the first view missing from the inflated layout
        return when (viewType) {
            0 -> {
                val view = ViewInflater.inflate(parent, 2131558718, parent, false)
                // missingId is moved forward just before each lookup, so at the throw it still
                // holds the id whose lookup returned null.
                var missingId = 2131362452
                val line = EnumNameHelper.findChildViewById(2131362452, view)
                if (line != null) {
                    missingId = 2131363636
                    val dateText = EnumNameHelper.findChildViewById(2131363636, view) as TextView?
                    if (dateText != null) {
                        // The root is cast to LinearLayout, so a layout with a different root type
                        // fails with ClassCastException rather than the missing-view exception.
                        val binding = ItemDateHeaderBinding(view as LinearLayout, dateText, line, 0)
                        return SimpleViewHolder(binding)
                    }
                }
                // getResourceName turns the numeric id into its resource name, so the message
                // names the view instead of showing a bare number.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            2 -> {
                val view = ViewInflater.inflate(parent, 2131558719, parent, false)
                var missingId = 2131362747
                val image = EnumNameHelper.findChildViewById(2131362747, view) as AppCompatImageView?
                if (image != null) {
                    missingId = 2131362907
                    val container = EnumNameHelper.findChildViewById(2131362907, view) as LinearLayout?
                    if (container != null) {
                        missingId = 2131363294
                        // This local shadows the adapter's recommendList property; inside this
                        // branch the name refers to the nested RecyclerView.
                        val recommendList = EnumNameHelper.findChildViewById(2131363294, view) as RecyclerView?
                        if (recommendList != null) {
                            val binding = InfoRowBinding(view as LinearLayout, image, container, recommendList, 0)
                            // The holder receives this adapter so that binding can read
                            // recommendList and write headerHeight through it.
                            return DownloadInfoHolder(this, binding)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            3 -> {
                val view = ViewInflater.inflate(parent, 2131558716, parent, false)
                var missingId = 2131362857
                val container = EnumNameHelper.findChildViewById(2131362857, view) as LinearLayout?
                if (container != null) {
                    missingId = 2131363529
                    val text = EnumNameHelper.findChildViewById(2131363529, view) as TextView?
                    if (text != null) {
                        val binding = HelpItemBinding(view as LinearLayout, container, text, 0)
                        // The holder keeps this adapter so that binding can read itemCount,
                        // headerHeight and the activity.
                        return HelpViewHolder(this, binding)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            else -> {
                // Reached for any viewType other than 0, 2 or 3. onBindViewHolder only fills such
                // a holder when the type is exactly 1; for any other value nothing is bound.
                val view = ViewInflater.inflate(parent, 2131558715, parent, false)
                var missingId = 2131362569
                val container = EnumNameHelper.findChildViewById(2131362569, view) as FrameLayout?
                if (container != null) {
                    missingId = 2131362707
                    val pauseIcon = EnumNameHelper.findChildViewById(2131362707, view) as AppCompatImageView?
                    if (pauseIcon != null) {
                        missingId = 2131362728
                        val icon = EnumNameHelper.findChildViewById(2131362728, view) as ShapeableImageView?
                        if (icon != null) {
                            missingId = 2131362758
                            val completeIcon = EnumNameHelper.findChildViewById(2131362758, view) as AppCompatImageView?
                            if (completeIcon != null) {
                                missingId = 2131362759
                                val overlay = EnumNameHelper.findChildViewById(2131362759, view) as AppCompatImageView?
                                if (overlay != null) {
                                    missingId = 2131362770
                                    val actionIcon = EnumNameHelper.findChildViewById(2131362770, view) as AppCompatImageView?
                                    if (actionIcon != null) {
                                        missingId = 2131362893
                                        if (EnumNameHelper.findChildViewById(2131362893, view) as LinearLayout? != null) {
                                            missingId = 2131363234
                                            val progress = EnumNameHelper.findChildViewById(2131363234, view) as CircleProgress?
                                            if (progress != null) {
                                                missingId = 2131363587
                                                val percentText = EnumNameHelper.findChildViewById(2131363587, view) as TextView?
                                                if (percentText != null) {
                                                    missingId = 2131363606
                                                    val sizeText = EnumNameHelper.findChildViewById(2131363606, view) as TextView?
                                                    if (sizeText != null) {
                                                        missingId = 2131363609
                                                        val actionText = EnumNameHelper.findChildViewById(2131363609, view) as TextView?
                                                        if (actionText != null) {
                                                            missingId = 2131363636
                                                            val titleText = EnumNameHelper.findChildViewById(2131363636, view) as TextView?
                                                            if (titleText != null) {
                                                                missingId = 2131363681
                                                                val divider = EnumNameHelper.findChildViewById(2131363681, view)
                                                                if (divider != null) {
                                                                    // The arguments follow the lookup order. The root is
                                                                    // cast to RelativeLayout, so the layout's root must
                                                                    // be of that type.
                                                                    val binding = DownloadItemBinding(
                                                                        view as RelativeLayout, container,
                                                                        pauseIcon, icon, completeIcon, overlay, actionIcon,
                                                                        progress, percentText, sizeText, actionText, titleText,
                                                                        divider
                                                                    )
                                                                    return DownloadItemHolder(this, binding)
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }

    /**
     * The viewType is read from the item, not from the holder, so the holder cast below only
     * succeeds if the item has not changed type since its holder was created. A null item skips
     * binding, and the recycled holder keeps its old contents.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        (item as IntProvider?)?.let {
            when (it.viewType) {
                0 -> {
                    val viewHolder = holder as SimpleViewHolder
                    val dateItem = it as DefaultViewTypeItem
                    // The header text is whatever d_2.v returns for the item's timestamp and the
                    // row's context.
                    viewHolder.binding.tvDate.text = d_2.v(dateItem.timestamp, viewHolder.itemView.context)
                }

                1 -> {
                    val viewHolder = holder as DownloadItemHolder
                    val settings = it as ReaderSettings
                    val binding = viewHolder.binding
                    val adapter = viewHolder.adapter
                    val activity = adapter.activity

                    // The separator is hidden on the first row and on any row that follows a date
                    // header, so no group starts with a line. For items [header, d1, d2], d1's
                    // divider is GONE and d2's is VISIBLE. The previous item is cast to
                    // IntProvider as well.
                    if (position == 0 || (adapter.items[position - 1] as IntProvider).viewType == 0) {
                        binding.divider.visibility = View.GONE
                    } else {
                        binding.divider.visibility = View.VISIBLE
                    }

                    // Only the first occurrence of the keyword is colored, because indexOf returns
                    // a single start. For the subtitle "holiday video" and the keyword "video",
                    // start is 8 and the span runs from 8 to 13.
                    if (adapter.activity.searchKeyword.isNotEmpty()) {
                        val spannableTitle = SpannableString(settings.subtitle)
                        val keywordStart = spannableTitle.indexOf(activity.searchKeyword)
                        spannableTitle.setSpan(
                            ForegroundColorSpan(activity.getColor(R.color.search_color)),
                            keywordStart,
                            keywordStart + adapter.activity.searchKeyword.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        binding.titleText.text = spannableTitle
                    } else {
                        binding.titleText.text = settings.subtitle
                    }
                    // A non-null state selects the first layout path, which uses state.path for
                    // the thumbnail and state.size for the size text. A null state falls through
                    // to the extension-based path below.
                    val info = settings.state
                    if (info != null) {
                        binding.overlay.visibility = View.VISIBLE
                        // count is treated as a percentage. A count of 42 becomes progress 42f and
                        // the text "42%".
                        val progress = settings.count.toFloat()

                        binding.progress.setProgress(progress)
                        // a full progress bar means the download is finished (status 4)
                        if (settings.count == 100 && settings.status != 4) {
                            // Writing 4 back into the item happens before the status switch below,
                            // so a full count lands in the 0/4 branch on this bind and stays 4 on
                            // later binds.
                            settings.status = 4
                        }
                        val text = "${settings.count}%"
                        binding.percentText.text = text

                        // A null or empty path shows the resource from c_2.F("m3u8"). Otherwise
                        // Glide loads the path at itemHeight by itemHeight with a placeholder,
                        // applying the circle crop and then the marginSmall corner radius.
                        if (info.path.isNullOrEmpty()) {
                            binding.icon.setImageResource(
                                c_2.F("m3u8")
                            )
                        } else {
                            Glide.with(binding.icon)
                                .load(info.path)
                                .override(activity.itemHeight, activity.itemHeight)
                                .placeholder(R.drawable.download_placeholder)
                                .transform(CircleCropTransform(), CornerRadiusTransform(activity.marginSmall))
                                .into(binding.icon)
                        }

                        binding.sizeText.visibility = View.VISIBLE
                        // The color is reset on every bind because one branch below turns it red;
                        // without the reset, a recycled holder would carry red text into rows that
                        // should not have it.
                        val actionColor = viewHolder.itemView.context.resources.getColor(R.color.darker_text)
                        binding.actionText.setTextColor(actionColor)
                        // Statuses 9 and 3 show the progress widgets, hide the size and use the
                        // start-button icon. The label is continue_download for 9 and the string
                        // with the literal id for 3.
                        when (settings.status) {
                            9, 3 -> {
                                binding.completeIcon.visibility = View.GONE
                                binding.actionIcon.visibility = View.VISIBLE
                                binding.pauseIcon.visibility = View.VISIBLE
                                binding.container.visibility = View.VISIBLE
                                binding.percentText.visibility = View.VISIBLE
                                binding.progress.visibility = View.VISIBLE
                                binding.actionText.visibility = View.VISIBLE

                                binding.sizeText.visibility = View.GONE

                                binding.actionIcon.setImageResource(R.drawable.icons8_start_button_96px)
                                binding.actionText.text = viewHolder.itemView.context.getString(if (settings.status == 9) R.string.continue_download else 2131821603)

                            }

                            // Statuses 0 and 4 hide the progress widgets and show completeIcon. If
                            // the file at coverUrl exists, status 0 shows "start" and status 4
                            // shows c_2.o of the size, with null size treated as 0. If the file is
                            // missing, status 0 still shows "start" and status 4 shows the red
                            // delete_download_video text instead of the size.
                            0, 4 -> {
                                binding.completeIcon.visibility = View.VISIBLE
                                binding.actionIcon.visibility = View.GONE
                                binding.pauseIcon.visibility = View.GONE
                                binding.percentText.visibility = View.GONE
                                binding.progress.visibility = View.GONE
                                binding.container.visibility = View.GONE
                                binding.actionText.visibility = View.GONE
                                binding.sizeText.visibility = View.VISIBLE
                                if (File(settings.coverUrl).exists()) {
                                    if (settings.status == 0) {
                                        binding.sizeText.setText(R.string.start)
                                    } else {
                                        binding.sizeText.text = c_2.o(info.size ?: 0L)
                                    }
                                } else if (settings.status == 0) {
                                    binding.sizeText.setText(R.string.start)
                                } else {
                                    binding.sizeText.visibility = View.GONE
                                    binding.actionText.visibility = View.VISIBLE
                                    binding.actionText.setText(R.string.delete_download_video)
                                    binding.actionText.setTextColor(viewHolder.itemView.context.resources.getColor(R.color.red))
                                }
                            }

                            else -> {
                                // Any other status shows every progress widget. The size text is
                                // c_2.o(startTime), the icon is the pause drawable and the label
                                // is the item's summary.
                                binding.completeIcon.visibility = View.GONE
                                binding.actionIcon.visibility = View.VISIBLE
                                binding.pauseIcon.visibility = View.VISIBLE
                                binding.percentText.visibility = View.VISIBLE
                                binding.progress.visibility = View.VISIBLE
                                binding.container.visibility = View.VISIBLE
                                binding.actionText.visibility = View.VISIBLE
                                binding.sizeText.visibility = View.VISIBLE

                                binding.sizeText.text = c_2.o(settings.startTime)

                                binding.actionIcon.setImageResource(R.drawable.baseline_pause_24_women)
                                binding.actionText.text = settings.summary

                            }
                        }
                    } else {


                        // Without a state, the thumbnail depends on whether source is in the image
                        // or video extension lists. Only videos show the overlay. At status 4,
                        // coverUrl is loaded at its natural size; otherwise title is loaded,
                        // capped at itemHeight square.
                        val imageView = binding.icon
                        val overlayImageView = binding.overlay
                        if (ImageType.imageExtensions.contains(settings.source)) {
                            overlayImageView.visibility = View.GONE
                            if (it.status == 4) {
                                Glide.with(imageView)
                                    .load(settings.coverUrl)
                                    .placeholder(R.drawable.download_placeholder)
                                    .transform(CircleCropTransform(), CornerRadiusTransform(activity.marginSmall))
                                    .into(imageView)
                                // The view's own corner shape is set to marginSmall to match the
                                // transform's radius. The last branch sets it back to 0, because a
                                // recycled holder may still have rounded corners.
                                imageView.shapeAppearanceModel =
                                    imageView.shapeAppearanceModel.toBuilder().setAllCornerSizes(activity.marginSmall.toFloat()).build()
                            } else {
                                Glide.with(imageView)
                                    .load(settings.title)
                                    .override(activity.itemHeight, activity.itemHeight)
                                    .placeholder(R.drawable.download_placeholder)
                                    .transform(CircleCropTransform(), CornerRadiusTransform(activity.marginSmall))
                                    .into(imageView)
                                imageView.shapeAppearanceModel =
                                    imageView.shapeAppearanceModel.toBuilder().setAllCornerSizes(activity.marginSmall.toFloat()).build()
                            }
                        } else if (VideoType.videoExtensions.contains(settings.source)) {
                            overlayImageView.visibility = View.VISIBLE
                            if (it.status == 4) {
                                Glide.with(imageView)
                                    .load(it.coverUrl)
                                    .placeholder(R.drawable.download_placeholder)
                                    .transform(CircleCropTransform(), CornerRadiusTransform(activity.marginSmall))
                                    .into(imageView)
                                imageView.shapeAppearanceModel =
                                    imageView.shapeAppearanceModel.toBuilder().setAllCornerSizes(activity.marginSmall.toFloat()).build()
                            } else {
                                Glide.with(imageView)
                                    .load(it.title)
                                    .override(activity.itemHeight, activity.itemHeight)
                                    .placeholder(R.drawable.download_placeholder)
                                    .transform(CircleCropTransform(), CornerRadiusTransform(activity.marginSmall))
                                    .into(imageView)
                                imageView.shapeAppearanceModel =
                                    imageView.shapeAppearanceModel.toBuilder().setAllCornerSizes(activity.marginSmall.toFloat()).build()
                            }
                        } else {
                            overlayImageView.visibility = View.GONE
                            // For other sources, a resource from c_2.F(source) is shown with
                            // square corners and no Glide load.
                            imageView.setImageResource(
                                c_2.F(it.source)
                            )
                            imageView.shapeAppearanceModel =
                                imageView.shapeAppearanceModel.toBuilder().setAllCornerSizes(0f).build()
                        }
                        // This reset has the same reason as in the state path: the red delete text
                        // must not carry over to a recycled row.
                        val actionColor = viewHolder.itemView.context.resources.getColor(R.color.darker_text)
                        binding.actionText.setTextColor(actionColor)
                        // A count of 100 gets the finished layout. The size text shows
                        // c_2.o(startTime) if the file at coverUrl exists. Otherwise the action
                        // text shows "start" for status 0 or the red delete text for any other
                        // status.
                        when (it.count) {
                            100 -> {
                                binding.completeIcon.visibility = View.VISIBLE
                                binding.actionIcon.visibility = View.GONE
                                binding.pauseIcon.visibility = View.GONE
                                binding.actionText.visibility = View.GONE
                                binding.percentText.visibility = View.GONE
                                binding.progress.visibility = View.GONE
                                binding.container.visibility = View.GONE
                                val path = File(it.coverUrl)
                                binding.sizeText.visibility = View.VISIBLE
                                if (path.exists()) {
                                    binding.sizeText.text = c_2.o(it.startTime)
                                } else {
                                    binding.sizeText.visibility = View.GONE
                                    binding.actionText.visibility = View.VISIBLE
                                    if (it.status == 0) {
                                        binding.actionText.setText(R.string.start)
                                    } else {
                                        binding.actionText.setText(R.string.delete_download_video)
                                        binding.actionText.setTextColor(viewHolder.itemView.context.resources.getColor(R.color.red))
                                    }
                                }
                            }

                            else -> {
                                // When endTime equals startTime, the row gets the same finished
                                // layout as count 100 even with a lower count. For example,
                                // startTime = endTime = 5000 with count 80 still shows
                                // completeIcon and no progress.
                                if (it.endTime == it.startTime) {
                                    binding.completeIcon.visibility = View.VISIBLE
                                    binding.actionIcon.visibility = View.GONE
                                    binding.pauseIcon.visibility = View.GONE
                                    binding.actionText.visibility = View.GONE
                                    binding.percentText.visibility = View.GONE
                                    binding.progress.visibility = View.GONE
                                    binding.container.visibility = View.GONE
                                    binding.sizeText.visibility = View.VISIBLE
                                    val path = File(it.coverUrl)
                                    if (path.exists()) {
                                        binding.sizeText.text = c_2.o(it.startTime)
                                    } else {
                                        binding.sizeText.visibility = View.GONE
                                        binding.actionText.visibility = View.VISIBLE
                                        if (it.status == 0) {
                                            binding.actionText.setText(R.string.start)
                                        } else {
                                            binding.actionText.setText(R.string.delete_download_video)
                                            binding.actionText.setTextColor(viewHolder.itemView.context.resources.getColor(R.color.red))
                                        }
                                    }
                                } else {
                                    binding.completeIcon.visibility = View.GONE
                                    binding.percentText.visibility = View.VISIBLE
                                    binding.actionIcon.visibility = View.VISIBLE
                                    binding.pauseIcon.visibility = View.VISIBLE
                                    binding.progress.visibility = View.VISIBLE
                                    binding.container.visibility = View.VISIBLE
                                    binding.actionText.visibility = View.VISIBLE
                                    binding.sizeText.visibility = View.VISIBLE
                                    // Shows both values as c_2.o(startTime) + "/" +
                                    // c_2.o(endTime), separated by a slash.
                                    binding.sizeText.text = c_2.o(it.startTime) + "/" + c_2.o(it.endTime)

                                    // Statuses 3 and 9 get the start-button icon and the same
                                    // labels as the state path. Any other status gets the pause
                                    // icon, labeled "start" when the status is 0 and with the
                                    // summary otherwise.
                                    when (it.status) {
                                        3, 9 -> {
                                            binding.actionIcon.setImageResource(R.drawable.icons8_start_button_96px)
                                            binding.actionText.text =
                                                viewHolder.itemView.context.getString(if (it.status == 9) R.string.continue_download else 2131821603)
                                        }

                                        else -> {
                                            binding.actionIcon.setImageResource(R.drawable.baseline_pause_24_women)
                                            binding.actionText.text =
                                                if (it.status == 0) viewHolder.itemView.context.getString(R.string.start) else it.summary
                                        }
                                    }

                                    // The percentage and the progress bar both come from count, so
                                    // they always agree. For example, 37 gives "37%" and 37f.
                                    binding.percentText.text = it.count.toString() + "%"
                                    binding.progress.setProgress(it.count.toFloat())
                                }
                            }
                        }
                    }
                }

                // Binding this row is the only thing that sets headerHeight, so the help spacer
                // depends on this row having been bound.
                2 -> {
                    val viewHolder = holder as DownloadInfoHolder
                    if (viewHolder.adapter.recommendList == null || viewHolder.adapter.recommendList?.size == 0) {
                        viewHolder.binding.container.visibility = View.GONE
                        viewHolder.adapter.headerHeight = 0
                    } else {
                        // The nested RecyclerView must already have a DownloadRecommendAdapter
                        // attached, or this cast throws. The adapter's list reference is passed to
                        // it as-is.
                        val adapter = (viewHolder.binding.recommendList as RecyclerView).adapter as DownloadRecommendAdapter
                        adapter.submitList(viewHolder.adapter.recommendList)
                        viewHolder.binding.container.visibility = View.VISIBLE
                        // dpToPx converts 151 dp to pixels; at a density of 3 that gives 453.
                        viewHolder.adapter.headerHeight = ScreenUtils.dpToPx(151)
                    }
                }

                3 -> {
                    val viewHolder = holder as HelpViewHolder
                    // The spacer is shown only when the adapter holds exactly two items in total.
                    if (viewHolder.adapter.itemCount == 2) {
                        viewHolder.binding.spacer.visibility = View.VISIBLE
                    } else {
                        viewHolder.binding.spacer.visibility = View.GONE
                    }
                    // The spacer height is the list view's height minus headerHeight; for example,
                    // 1800 − 453 gives 1347 px. The height is set even while the spacer is hidden,
                    // so it is ready if the spacer is shown later.
                    viewHolder.binding.spacer.layoutParams.height =
                        DownloadListActivity.bindingOf(viewHolder.adapter.activity).listView.height - viewHolder.adapter.headerHeight
                    // layoutParams was changed in place above, and changing it in place starts no
                    // layout pass, so requestLayout is needed for the new height to apply.
                    viewHolder.binding.spacer.requestLayout()
                }
            }
        }
    }
}
