/*
 * Builds the task screen's list from IntProvider items, whose value picks the row type: 0 is a
 * storage progress header, 2 is a spacer, and any other value is an app row. getItemViewType reads
 * that value, onCreateViewHolder inflates and checks the matching layout, and onBindViewHolder
 * fills the row according to the same value. The header reads progressCount plus the activity's
 * finishedCount and progress, and it writes progress back. It then starts updateProgress on the
 * application scope to animate its bar.
 */
package app.task

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.download.IntProvider
import app.databinding.InfoRowBinding
import app.databinding.ConstraintPairBinding
import app.databinding.TaskProgressBinding
import app.adapter.BaseItemAdapter
import app.camera.session.ViewInflater
import com.ai.king.browser.R
import com.ai.king.browser.ui.task.TaskActivity
import com.google.android.material.imageview.ShapeableImageView
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.coroutines.launch
import storage.ArrayUtils
import util.ViewUtils

internal class TaskListAdapter(
    val activity: TaskActivity
) : BaseItemAdapter() {

    /**
     * Total number of tasks shown in the header. The header's count text is this value minus the
     * activity's finishedCount.
     */
    var progressCount = 0

    override fun getItemViewType(
        position: Int, items: MutableList<Any?>
    ): Int {
        // Every item must implement IntProvider, because its value doubles as the view type. Any
        // value other than 0 or 2 falls into the app-row case.
        return (items[position] as IntProvider).value
    }

    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // Each case inflates its layout and checks the required children in order. It keeps the ID
        // being checked so the exception names the first one missing.
        when (viewType) {
            0 -> {
                val view = ViewInflater.inflate(parent, 2131558748, parent, false)
                // ID reported when a required child view is absent
                var missingId = 2131362877
                // Some children are only checked for presence and are not passed into the binding.
                if ((ViewUtils.findChildViewById(2131362877, view) as LinearLayout?) != null) {
                    missingId = 2131363223
                    val bar = ViewUtils.findChildViewById(2131363223, view) as ProgressBar?
                    if (bar != null) {
                        missingId = 2131363474
                        if ((ViewUtils.findChildViewById(2131363474, view) as AppCompatTextView?) != null) {
                            missingId = 2131363506
                            val sizeView = ViewUtils.findChildViewById(2131363506, view) as AppCompatTextView?
                            if (sizeView != null) {
                                missingId = 2131363507
                                val countView = ViewUtils.findChildViewById(2131363507, view) as AppCompatTextView?
                                if (countView != null) {
                                    missingId = 2131363581
                                    val percentView = ViewUtils.findChildViewById(2131363581, view) as AppCompatTextView?
                                    if (percentView != null) {
                                        missingId = 2131363645
                                        val totalView = ViewUtils.findChildViewById(2131363645, view) as AppCompatTextView?
                                        if (totalView != null) {
                                            missingId = 2131363650
                                            if ((ViewUtils.findChildViewById(2131363650, view) as AppCompatTextView?) != null) {
                                                // The root must be a ConstraintLayout, or this cast
                                                // throws.
                                                val root = view as ConstraintLayout
                                                val binding = TaskProgressBinding(
                                                    root, bar, sizeView, countView, percentView, totalView
                                                )
                                                return TaskProgressHolder(this, binding)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            2 -> {
                val view = ViewInflater.inflate(parent, 2131558747, parent, false)
                val root = view as ConstraintLayout
                // The spacer row requires only this image child.
                if ((ViewUtils.findChildViewById(2131362712, view) as AppCompatImageView?) == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362712)
                    )
                }
                // The root fills both view slots of the binding, and the holder takes its primary
                // view.
                val binding = ConstraintPairBinding(root, root, 0)
                return TaskSpacerHolder(binding)
            }
            else -> {
                // Any other type is an app row. Its binding receives the root, the icon and both
                // labels, and its holder makes the whole row clickable.
                val view = ViewInflater.inflate(parent, 2131558746, parent, false)
                var missingId = 2131362794
                val iconView = ViewUtils.findChildViewById(2131362794, view) as ShapeableImageView?
                if (iconView != null) {
                    missingId = 2131363610
                    val firstLabel = ViewUtils.findChildViewById(2131363610, view) as TextView?
                    if (firstLabel != null) {
                        missingId = 2131363626
                        val secondLabel = ViewUtils.findChildViewById(2131363626, view) as TextView?
                        if (secondLabel != null) {
                            val root = view as LinearLayout
                            val binding = InfoRowBinding(
                                root as ViewGroup, iconView as View, firstLabel as View, secondLabel, 5
                            )
                            return TaskItemHolder(this, binding)
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
        }
    }

    /**
     * Null item data binds nothing. The holder class must match the item's value, or the cast
     * throws.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int, itemData: Any?) {

        (itemData as IntProvider?)?.let { item ->
            when (item.value) {
                0 -> {
                    val progressHolder = holder as TaskProgressHolder
                    val binding = progressHolder.binding
                    // Shows remaining tasks next to the total. For example, progressCount 10 and
                    // finishedCount 3 display 7 and /10.
                    binding.countView.text =
                        (progressHolder.adapter.progressCount - progressHolder.adapter.activity.finishedCount).toString()
                    binding.totalView.text = "/${progressHolder.adapter.progressCount}"
                    // Used space is total minus available, taken as a percentage of total. For
                    // example, total 200 and available 50 give used 150 and a value of 75.
                    val fileTotalSpace = ArrayUtils.totalSpace().toFloat()
                    val fileAvailableSpace = ArrayUtils.availableSpace(progressHolder.adapter.context)
                    val fileUsedSpace = fileTotalSpace - fileAvailableSpace
                    val progressValue = 100.0f * fileUsedSpace / fileTotalSpace
                    // The header updates only when no value is stored yet (0) or the new
                    // percentage is lower than the stored one. A higher reading leaves the
                    // previous display in place, and each update lowers the stored value to match.
                    if (progressHolder.adapter.activity.progress == 0.0f ||
                        progressHolder.adapter.activity.progress > progressValue) {
                        progressHolder.adapter.activity.progress = progressValue
                        // English symbols keep the decimal mark a dot. The pattern gives one
                        // decimal place with no forced leading digit, so 75 becomes 75.0 and 0.5
                        // becomes .5.
                        val df = DecimalFormat("###.0", DecimalFormatSymbols(Locale.ENGLISH))
                        val percent = "${df.format(100 * fileUsedSpace / fileTotalSpace)}%"
                        binding.percentView.text = percent
                        // The bar is reset to 0 first, so after its 200 ms delay updateProgress
                        // animates it up from empty to the new percentage.
                        binding.bar.progress = 0
                        // Launched on the scope returned by ViewUtils.applicationScope(), not on
                        // one tied to this row.
                        ViewUtils.applicationScope().launch {
                            updateProgress(progressHolder, progressValue)
                        }
                        // The used and total sizes are cut to whole numbers before they are
                        // formatted for the label.
                        binding.sizeView.text =
                            "${com.bumptech.glide.c_2.o(fileUsedSpace.toLong())}/${com.bumptech.glide.c_2.o(fileTotalSpace.toLong())}"
                    }
                }
                // Spacer rows have nothing to bind.
                2 -> {

                }
                else -> {
                    val itemHolder = holder as TaskItemHolder
                    // Only AppInfoItem data is bound. Any other item in this branch leaves the
                    // row's views as they were.
                    if (item is AppInfoItem) {
                        val infoRow = item
                        val icon = infoRow.icon
                        val binding = itemHolder.binding
                        // A missing icon falls back to an error image.
                        if (icon != null) {
                            (binding.iconView as ShapeableImageView).setImageDrawable(icon)
                        } else {
                            (binding.iconView as ShapeableImageView).setImageResource(
                                R.drawable.ic_baseline_image_error_16
                            )
                        }
                        // The badge is made visible. Its text color is sh_theme_day when the item
                        // is selected and sh_bb_pink otherwise.
                        binding.badge.visibility = View.VISIBLE
                        (binding.titleView as TextView).text = infoRow.appName
                        if (infoRow.selected) {
                            (binding.badge as TextView).setTextColor(
                                ContextCompat.getColor(itemHolder.adapter.context, R.color.sh_theme_day)
                            )
                        } else {
                            (binding.badge as TextView).setTextColor(
                                ContextCompat.getColor(itemHolder.adapter.context, R.color.sh_bb_pink)
                            )
                        }
                    }
                }
            }
        }
    }
}
