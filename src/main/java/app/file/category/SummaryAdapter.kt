/*
 * Drives a file-category list whose rows come in three kinds, picked by each item's integer value:
 * a storage summary header (0), a file row (1, and any unknown value) and a permission footer (2).
 * Row creation inflates each layout and checks that its required children exist, and fails with a
 * NullPointerException naming the first missing id. Binding reads shared state from the owning
 * fragment (total and available bytes, the refreshOnShow flag, the view model's added count,
 * spacing) and from this adapter's segments and counts. These lists must be filled before the
 * header binds. Dispatched taps go to FileOpener together with the current item list.
 */
package app.file.category

import app.ui.action.DispatchAction
import android.animation.ValueAnimator
import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.ai.king.browser.R
import app.adapter.BaseItemAdapter
import app.camera.session.ViewInflater
import app.databinding.AppRowBinding
import app.databinding.FooterBinding
import app.databinding.SummaryBinding
import app.download.FixedIntProvider
import app.download.IntProvider
import app.filetype.FileType
import app.filetype.ImageType
import app.filetype.VideoType
import app.image.CircleCropTransform
import app.image.CornerRadiusTransform
import app.ui.overlay.AnimationUpdater
import app.util.AppSupportUtils
import util.ViewUtils
import com.ai.king.browser.ui.base.widget.MultiCircleProgress
import com.bumptech.glide.Glide
import com.bumptech.glide.c_2
import com.google.android.material.imageview.ShapeableImageView

/**
 * The holders reach back through this adapter for the fragment, segments, counts and items, so a
 * holder always reads the adapter's current state rather than a copy made at bind time.
 */
class SummaryAdapter(
    val fragment: FileCategoryFragment
) : BaseItemAdapter(), DispatchAction.Target {

    /**
     * Passed whole to the header's multi-circle progress on every header bind, so changing it
     * takes effect only once the header is bound again.
     */
    val segments = ArrayList<PieSegment>()
    /**
     * Read by index 0 to 5 as small, medium, large, very large, old and others when all-files
     * access is granted. With access granted it must hold at least six entries, or the header bind
     * throws IndexOutOfBoundsException.
     */
    val counts = ArrayList<Int>()

    /** The fragment under the name the holders read it by. */
    val stats: FileCategoryFragment get() = fragment

    /**
     * The view type is the item's own IntProvider value, so an item that does not implement
     * IntProvider throws ClassCastException here.
     */
    override fun getItemViewType(i: Int,  list: MutableList<Any?>): Int = (list[i] as IntProvider).getValue()

    override fun onCreateViewHolder(
        context: Context, rootView: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder =
        when (viewType) {
            // Several lookups below (the four previews, storage detail, the four labels) are not
            // kept in the binding. Their results are only checked for presence, so removing those
            // views from the layout still breaks inflation.
            0 -> {
                val view: View = ViewInflater.inflate(rootView, R.layout.summary, rootView, false)
                // Every required child is looked up in turn; the first missing one fails inflation.
                val btnClean = ViewUtils.findChildViewById(R.id.btn_clean, view) as Button?
                    ?: throw missingView(view, R.id.btn_clean)
                ViewUtils.findChildViewById(R.id.iv_preview_1, view) as ShapeableImageView?
                    ?: throw missingView(view, R.id.iv_preview_1)
                ViewUtils.findChildViewById(R.id.iv_preview_2, view) as ShapeableImageView?
                    ?: throw missingView(view, R.id.iv_preview_2)
                ViewUtils.findChildViewById(R.id.iv_preview_3, view) as ShapeableImageView?
                    ?: throw missingView(view, R.id.iv_preview_3)
                ViewUtils.findChildViewById(R.id.iv_preview_4, view) as ShapeableImageView?
                    ?: throw missingView(view, R.id.iv_preview_4)
                val llStorage = ViewUtils.findChildViewById(R.id.ll_storage, view) as LinearLayout?
                    ?: throw missingView(view, R.id.ll_storage)
                ViewUtils.findChildViewById(R.id.ll_storage_detail, view) as LinearLayout?
                    ?: throw missingView(view, R.id.ll_storage_detail)
                val llCategory1 = ViewUtils.findChildViewById(R.id.ll_category_1, view) as LinearLayout?
                    ?: throw missingView(view, R.id.ll_category_1)
                val llCategory2 = ViewUtils.findChildViewById(R.id.ll_category_2, view) as LinearLayout?
                    ?: throw missingView(view, R.id.ll_category_2)
                val llCategory3 = ViewUtils.findChildViewById(R.id.ll_category_3, view) as LinearLayout?
                    ?: throw missingView(view, R.id.ll_category_3)
                val llCategory4 = ViewUtils.findChildViewById(R.id.ll_category_4, view) as LinearLayout?
                    ?: throw missingView(view, R.id.ll_category_4)
                val llCategory5 = ViewUtils.findChildViewById(R.id.ll_category_5, view) as LinearLayout?
                    ?: throw missingView(view, R.id.ll_category_5)
                val llCategory6 = ViewUtils.findChildViewById(R.id.ll_category_6, view) as LinearLayout?
                    ?: throw missingView(view, R.id.ll_category_6)
                val llCategory7 = ViewUtils.findChildViewById(R.id.ll_category_7, view) as LinearLayout?
                    ?: throw missingView(view, R.id.ll_category_7)
                val multiProgress = ViewUtils.findChildViewById(R.id.multi_progress, view) as MultiCircleProgress?
                    ?: throw missingView(view, R.id.multi_progress)
                val tvVeryLarge = ViewUtils.findChildViewById(R.id.tv_very_large, view) as TextView?
                    ?: throw missingView(view, R.id.tv_very_large)
                val tvLarge = ViewUtils.findChildViewById(R.id.tv_large, view) as TextView?
                    ?: throw missingView(view, R.id.tv_large)
                val tvSmall = ViewUtils.findChildViewById(R.id.tv_small, view) as TextView?
                    ?: throw missingView(view, R.id.tv_small)
                val tvOld = ViewUtils.findChildViewById(R.id.tv_old, view) as TextView?
                    ?: throw missingView(view, R.id.tv_old)
                val tvDiff = ViewUtils.findChildViewById(R.id.tv_diff, view) as TextView?
                    ?: throw missingView(view, R.id.tv_diff)
                val tvPercentage = ViewUtils.findChildViewById(R.id.tv_percentage, view) as TextView?
                    ?: throw missingView(view, R.id.tv_percentage)
                val tvTitle = ViewUtils.findChildViewById(R.id.tv_title, view) as TextView?
                    ?: throw missingView(view, R.id.tv_title)
                ViewUtils.findChildViewById(R.id.tv_label_1, view) as TextView?
                    ?: throw missingView(view, R.id.tv_label_1)
                ViewUtils.findChildViewById(R.id.tv_label_2, view) as TextView?
                    ?: throw missingView(view, R.id.tv_label_2)
                ViewUtils.findChildViewById(R.id.tv_label_3, view) as TextView?
                    ?: throw missingView(view, R.id.tv_label_3)
                ViewUtils.findChildViewById(R.id.tv_label_4, view) as TextView?
                    ?: throw missingView(view, R.id.tv_label_4)
                val tvMedium = ViewUtils.findChildViewById(R.id.tv_medium, view) as TextView?
                    ?: throw missingView(view, R.id.tv_medium)
                val tvOthers = ViewUtils.findChildViewById(R.id.tv_others, view) as TextView?
                    ?: throw missingView(view, R.id.tv_others)
                // The root is cast to LinearLayout for SummaryBinding, so the summary layout's
                // root must stay a LinearLayout.
                GarbageViewHolder(
                    this,
                    SummaryBinding(
                        view as LinearLayout, btnClean, llStorage,
                        llCategory1, llCategory2, llCategory3, llCategory4,
                        llCategory5, llCategory6, llCategory7, multiProgress,
                        tvVeryLarge, tvLarge, tvSmall, tvOld, tvDiff,
                        tvPercentage, tvTitle, tvMedium, tvOthers
                    )
                )
            }
            // File rows use the generated AppRowBinding inflate instead of the manual lookups used
            // for the header and footer.
            1 -> {
                val binding: AppRowBinding =
                    AppRowBinding.inflate(LayoutInflater.from(rootView.context), rootView)
                ItemViewHolder(this,binding)
            }
            2 -> {
                // The footer needs iv_arrow and ll_permission, and its root must be a LinearLayout
                // for the cast below.
                val view: View = ViewInflater.inflate(rootView, R.layout.footer, rootView, false)
                val ivArrow = ViewUtils.findChildViewById(R.id.iv_arrow, view) as AppCompatImageView?
                    ?: throw missingView(view, R.id.iv_arrow)
                val llPermission = ViewUtils.findChildViewById(R.id.ll_permission, view) as LinearLayout?
                    ?: throw missingView(view, R.id.ll_permission)
                FileViewHolder(this, FooterBinding(view as LinearLayout, ivArrow, llPermission, 5))
            }
            else -> {
                // Any view type other than 0, 1 or 2 gets a file-row holder, but onBindViewHolder
                // has no branch for such values, so those rows stay unbound.
                val binding: AppRowBinding =
                    AppRowBinding.inflate(LayoutInflater.from(rootView.context), rootView)
                ItemViewHolder(this,binding)
            }
        }

    // Error raised when a required child view is absent from an inflated layout.
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * The item comes in as i2 and a null item returns at once, leaving the holder as it was.
     * Branches are chosen by the item's value rather than the holder's class, so each holder cast
     * depends on getItemViewType having used the same value.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int, i2: Any?) {
        val bc: IntProvider = i2 as IntProvider? ?: return
        when (bc.getValue()) {
            0 -> {
                val v: GarbageViewHolder = viewHolder as GarbageViewHolder
                // A header item must be a FixedIntProvider, not just any IntProvider, or this cast
                // throws.
                val bt: FixedIntProvider = bc as FixedIntProvider
                val adapter = v.adapter
                val binding = v.binding
                with(adapter.fragment){
                    // Used space is total minus available. For example, 64,000 total and 16,000
                    // available give 48,000 used, and the percent below is 48,000 × 100 / 64,000 =
                    // 75.
                    val totalSize = totalBytes - availableBytes
                    val usedText = c_2.p(totalSize)
                    val totalText = c_2.p(totalBytes)
                    val label = "$usedText /$totalText"
                    val spannable = SpannableString(label)
                    val color = binding.root.context.getColor(R.color.teal_200)
                    // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. Only the used part, from index 0 to the
                    // length of usedText, gets the teal colour, and the " /total" part keeps the
                    // default colour.
                    spannable.setSpan(ForegroundColorSpan(color), 0, usedText.length, 33)
                    binding.tvTitle.text = spannable
                    val percent = (totalSize * 100)/ totalBytes
                    // A positive added count shows as "+n". Zero or a negative count hides the
                    // badge entirely rather than showing "+0".
                    if(viewModel.addedCount > 0) {
                        binding.tvDiff.text = "+${viewModel.addedCount}"
                        binding.tvDiff.visibility = View.VISIBLE
                    } else {
                        binding.tvDiff.visibility = View.GONE
                    }
                    // refreshOnShow is consumed once. The first bind after it is set animates the
                    // segments and counts the percentage up from 0 over 500 ms through
                    // AnimationUpdater on this holder. Clearing the flag makes later rebinds, such
                    // as after a scroll or a notify, skip the animation.
                    if(refreshOnShow){
                        binding.circularProgressIndicator.setData(adapter.segments,true,500)
                        ValueAnimator.ofInt(0,percent.toInt()).apply {
                            duration = 500;
                            addUpdateListener(AnimationUpdater(v, 1))
                            start()
                        }
                        refreshOnShow = false
                    }else {
                        // Without the animator nothing else writes the percentage, so this branch
                        // sets the text directly.
                        binding.circularProgressIndicator.setData(adapter.segments, false, 500)
                        binding.tvPercentage.text = percent.toInt().toString()
                    }
                    // Without all-files access the six count views are hidden and counts is never
                    // read, so counts may be empty in that case.
                    val grant = AppSupportUtils.hasAllFilesAccess()
                    if(!grant){
                        binding.tvSmall.visibility = View.GONE
                        binding.tvMedium.visibility = View.GONE
                        binding.tvLarge.visibility = View.GONE
                        binding.tvVLarge.visibility = View.GONE
                        binding.tvOld.visibility = View.GONE
                        binding.tvOthers.visibility = View.GONE
                    }else {
                        // Each count view shows its list entry as a plain number and is made
                        // visible again, which undoes any hiding from an earlier bind made without
                        // access.
                        binding.tvSmall.text = adapter.counts[0].toString()
                        binding.tvSmall.visibility = View.VISIBLE
                        binding.tvMedium.text = adapter.counts[1].toString()
                        binding.tvMedium.visibility = View.VISIBLE
                        binding.tvLarge.text = adapter.counts[2].toString()
                        binding.tvLarge.visibility = View.VISIBLE
                        binding.tvVLarge.text = adapter.counts[3].toString()
                        binding.tvVLarge.visibility = View.VISIBLE
                        binding.tvOld.text = adapter.counts[4].toString()
                        binding.tvOld.visibility = View.VISIBLE
                        binding.tvOthers.text = adapter.counts[5].toString()
                        binding.tvOthers.visibility = View.VISIBLE
                    }
                }
            }
            // The permission prompt is shown only while all-files access is missing. The check
            // runs on every bind, so rebinding the footer after the user grants access hides it.
            2 -> {
                val ac: FileViewHolder = viewHolder as FileViewHolder
                val permissionGranted = AppSupportUtils.hasAllFilesAccess()
                val binding = ac.binding
                if(permissionGranted) {
                    binding.fl.visibility = View.GONE
                }
                else {
                    binding.fl.visibility = View.VISIBLE
                }
            }
            1 -> {
                val ac: ItemViewHolder = viewHolder as ItemViewHolder
                // A file-row item must be a FileType. Its name, its size formatted by c_2.p, its
                // path and its mimeType fill the row.
                val ab: FileType = bc as FileType
                val adapter = ac.adapter
                val binding = ac.binding
                binding.appName.text = ab.name
                (binding.status as TextView).text = c_2.p(ab.size)
                val appIcon = binding.appIcon as ShapeableImageView
                val playButton = binding.playButton
                // Images hide the play overlay, round the icon's corners by the fragment's
                // spacing, and load the file path through Glide with a placeholder and both crop
                // and corner transforms.
                if (ImageType.imageExtensions.contains(ab.mimeType)) {
                    playButton.visibility = View.GONE
                    appIcon.shapeAppearanceModel =
                        appIcon.shapeAppearanceModel
                            .toBuilder()
                            .setAllCornerSizes(adapter.fragment.spacing.toFloat())
                            .build()
                    Glide.with(appIcon)
                        .load(ab.path)
                        .placeholder(R.drawable.ic_image)
                        .transform(CircleCropTransform(), CornerRadiusTransform(adapter.fragment.spacing))
                        .into(appIcon)
                } else if (VideoType.videoExtensions.contains(ab.mimeType)) {
                    // Videos get the same Glide load and rounded shape as images but show the play
                    // overlay. Here the shape is set after the load request instead of before it.
                    playButton.visibility = View.VISIBLE
                    Glide.with(appIcon)
                        .load(ab.path)
                        .placeholder(R.drawable.ic_image)
                        .transform(CircleCropTransform(), CornerRadiusTransform(adapter.fragment.spacing))
                        .into(appIcon)
                    appIcon.shapeAppearanceModel =
                        appIcon.shapeAppearanceModel
                            .toBuilder()
                            .setAllCornerSizes(adapter.fragment.spacing.toFloat())
                            .build()
                } else {
                    // For any other type the icon comes from the resource that c_2.F picks for the
                    // mimeType, and the corners are reset to zero. A recycled holder that last
                    // showed a rounded image therefore gets square corners back.
                    playButton.visibility = View.GONE
                    appIcon.setImageResource(c_2.F(ab.mimeType))
                    appIcon.shapeAppearanceModel =
                        appIcon.shapeAppearanceModel
                            .toBuilder()
                            .setAllCornerSizes(0f)
                            .build()
                }
                // The row directly under the header (value 0) hides its divider, and every other
                // row shows one. The i > 0 test keeps position 0 from reading index -1. Setting
                // both states is needed because holders are recycled.
                if (i > 0 && (adapter.items[i - 1] as IntProvider).getValue() == 0) {
                    binding.divider.visibility = View.GONE
                } else {
                    binding.divider.visibility = View.VISIBLE
                }
            }
        }
    }


    /** A tap on a recent file (code 9) opens it. */
    override fun onDispatch(code: Int, source: Any?, arg: Any?) {
        // The code and arg are ignored, so every dispatch opens the row through FileOpener from
        // the tapped source, the full item list and -1.
        FileOpener.openRow(fragment.requireContext(), source, items, -1)
    }
}
