/*
 * Shows groups of items in one flat RecyclerView list, where each group is a header row followed
 * by its children. getItemCount, getItemId, getItemViewType and onBindViewHolder each walk the
 * groups in order and add up header and child rows to find which group, and which child in it, a
 * flat position belongs to. The view type from that walk (-1 for a header, 1 for a child) is what
 * onCreateViewHolder uses to pick a holder. Binding assumes the adapter is a GarbageAdapter and
 * reads its groups, its checked state and its listeners. Subclasses supply the child counts and
 * the group holder.
 */
package app.clean

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.format.SizeFormatter
import app.util.array.ArrayUtils
import com.bumptech.glide.Glide
import com.ai.king.browser.R

/**
 * A RecyclerView adapter for displaying groups with child items.
 *
 * Provides position mapping utilities to convert between flat position and
 * (groupIndex, childIndex) pairs, and dispatches view types for correct
 * ViewHolder creation and binding.
 */
abstract class GroupedRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Get the number of groups.
     *
     * @return the group count.
     */
    fun getGroupCount(): Int {
        // The cast means only a GroupListAdapter subclass can call this without a
        // ClassCastException; a null groups list counts as zero groups.
        val size = (this as GroupListAdapter).groups?.size ?: 0
        require(size >= 0) { "GroupCount can not be less than 0 !" }
        return size
    }

    /**
     * Get the child count of a Group.
     *
     * @param groupIndex the groupIndex.
     * @return the child count of the Group.
     */
    abstract fun getChildCount(groupIndex: Int): Int

    /**
     * create a new group ViewHolder.
     *
     * @param parent the parent.
     * @return the group ViewHolder.
     */
    abstract fun onCreateGroupViewHolder(parent: ViewGroup): app.clean.GarbageItemViewHolder

    /**
     * Each group adds one header row plus its children. For child counts [2, 0, 3] this gives 3 +
     * 5 = 8 rows.
     */
    override fun getItemCount(): Int {
        val groupCount = getGroupCount()
        var count = groupCount
        for (i in 0 until groupCount) count += getChildCount(i)
        return count
    }

    /**
     * Uses the same walk as getItemViewType. Header and child positions both return the same
     * combined constant, and positions past the last group fall to the base implementation.
     */
    override fun getItemId(position: Int): Long {
        val groupCount = getGroupCount()
        var itemCount = 0
        for (i in 0 until groupCount) {
            // itemCount holds the flat position of group i's header when this check runs.
            if (position == itemCount) return RecyclerView.NO_ID or 0x80000000L
            itemCount++
            itemCount += getChildCount(i)
            // After the header and children are added, itemCount is the next group's header
            // position, so anything below it is a child of group i.
            if (position < itemCount) return RecyclerView.NO_ID or 0x80000000L
        }
        return super.getItemId(position)
    }

    /**
     * Returns -1 for a header, 1 for a child and 0 for a position past every group. With child
     * counts [2, 0, 3], position 4 misses at i = 0 (the range ends at 3) and at i = 1 (the empty
     * group ends at 4), then equals the header at i = 2, so it returns -1.
     */
    override fun getItemViewType(position: Int): Int {
        val groupCount = getGroupCount()
        var itemCount = 0
        for (i in 0 until groupCount) {
            if (position == itemCount) return -1
            itemCount++
            itemCount += getChildCount(i)
            if (position < itemCount) return 1
        }
        return 0
    }

    /**
     * Uses the same position walk as getItemViewType. It binds a header or a child and returns at
     * once, and binds nothing for a position outside every group.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val groupCount = getGroupCount()
        var currentPos = 0


        for (groupIdx in 0 until groupCount) {
            // Check if this position is the group header
            if (position == currentPos) {
                // Both casts throw if the adapter or holder is of another type. The header is only
                // filled in when the holder is also a GarbageItemViewHolder.
                val adapter = this as GarbageAdapter
                holder as GroupViewHolder
                adapter.groups?.get(groupIdx)?.also { group ->
                    val isExpanded = adapter.isGroupChecked(groupIdx)
                    // Copies the adapter's checked state into the group, so the chevron and
                    // divider below always follow the adapter rather than any earlier value on the
                    // group.
                    group.isChecked = isExpanded

                    // Configure group header views
                    if (holder is GarbageItemViewHolder) {
                        val currentPosition = holder.bindingAdapterPosition
                        // The adapter's options listener is handed to the toggle button's listener
                        // below.
                        val clickListener = adapter.optionsListener

                        // Header visibility based on position
                        val showHeader = currentPosition != 0
                        // The header section is hidden only for the row now at adapter position 0.
                        holder.groupHeader?.visibility = if (showHeader) View.VISIBLE else View.GONE

                        // Disable click on header elements
                        holder.contentLayout?.isClickable = false

                        // Set group title
                        holder.sizeText?.text = group.title

                        // Format size display
                        val fileSize = ArrayUtils.toScanKey(group.size, true)
                        // The group size is turned into a key by ArrayUtils.toScanKey, then shown
                        // as its display value followed by the key's suffix.
                        holder.nameText?.text = "${ArrayUtils.toDisplay(fileSize)}${fileSize.suffix}"

                        // Set expand/collapse icon based on state
                        holder.iconImage?.setImageResource(
                            if (group.isChecked) {
                                R.drawable.chevron_up_icon
                            } else {
                                R.drawable.chevron_down_icon
                            }
                        )

                        // Set group type icon
                        when (group.iconType) {
                            // States 0 and 1 show the same drawable. Any other value leaves
                            // whatever image the recycled holder already had.
                            0 -> holder.thumbImage?.setImageResource(R.drawable.angle_up_icon)
                            1 -> holder.thumbImage?.setImageResource(R.drawable.angle_up_icon)
                            2 -> holder.thumbImage?.setImageResource(R.drawable.angle_right_icon)
                        }

                        // Set click listener for toggle button
                        holder.selectionMark?.setOnClickListener(
                            SwitchClickListener(group, clickListener, groupIdx)
                        )

                        // Show/hide divider based on expanded state
                        holder.groupDivider?.visibility = if (group.isChecked) View.VISIBLE else View.GONE

                        // Set click listener for group header
                        holder.rowLayout?.setOnClickListener(
                            SwitchClickListener(adapter, groupIdx, holder)
                        )
                    }
                }
                // Stops here so a header position is never also treated as a child of the same
                // group.
                return
            }

            // Move to next position (past group header)
            currentPos++

            // Move to next group position (past all children)
            val nextGroupPos = currentPos + getChildCount(groupIdx)

            // Check if position is within this group's children
            if (position < nextGroupPos) {
                // currentPos is this group's first child position. With counts [2, 0, 3], position
                // 6 gives 6 - 5 = 1, the second child of group 2.
                val childIdx = position - currentPos
                val adapter = this as GarbageAdapter
                holder as ChildViewHolder
                // Child views are only set when the child exists and the holder is a
                // BrowserFragment. Otherwise the holder keeps its previous contents.
                adapter.groups?.get(groupIdx)?.also { group ->
                    val child = group.children?.get(childIdx)
                    // Bind child item
                    if (child != null && holder is BrowserFragment) {
                        // Bind child data to UI
                        holder.titleText.let { titleText ->
                            holder.iconImage.let { iconImage ->
                                when (child.type) {
                                    // The type decides both the title source and the icon. Types
                                    // 3, 14, 31 and 32 use a fixed string resource instead of the
                                    // child's name.
                                    2 -> {
                                        titleText.text = child.name
                                        Glide.with(iconImage)
                                            .load(R.drawable.folder_icon)
                                            .into(iconImage)
                                    }

                                    3 -> {
                                        titleText.text = holder.itemView.context.resources.getString(R.string.file_label_January1_9744ddb5)
                                        Glide.with(iconImage)
                                            .load(R.drawable.extension_puzzle_icon)
                                            .into(iconImage)
                                    }

                                    4 -> {
                                        titleText.text = child.name
                                        // Uses the cache entry's own drawable when there is one,
                                        // and falls back to a fixed icon when the entry or its
                                        // icon is null.
                                        val cacheEntry = child.cacheEntry
                                        if (cacheEntry?.icon != null) {
                                            iconImage.setImageDrawable(cacheEntry.icon)
                                        } else {
                                            iconImage.setImageResource(R.drawable.cloud_check_icon)
                                        }
                                    }

                                    6 -> {
                                        titleText.text = child.name
                                        Glide.with(iconImage)
                                            .load(R.drawable.folder_icon)
                                            .into(iconImage)
                                    }

                                    14 -> {
                                        titleText.text = holder.itemView.context.resources.getString(R.string.cache_label_January1_a05021f6)
                                        Glide.with(iconImage)
                                            .load(R.drawable.folder_icon)
                                            .into(iconImage)
                                    }

                                    8, 9 -> {
                                        titleText.text = child.name
                                        Glide.with(iconImage)
                                            .load(R.drawable.folder_icon)
                                            .into(iconImage)
                                    }

                                    31 -> {
                                        titleText.text = holder.itemView.context.resources.getString(R.string.gradient_label_January1_6f4365f3)
                                        Glide.with(iconImage)
                                            .load(R.drawable.extension_puzzle_icon)
                                            .into(iconImage)
                                    }

                                    32 -> {
                                        titleText.text = holder.itemView.context.resources.getString(R.string.folder_label_January1_cfc61678)
                                        Glide.with(iconImage)
                                            .load(R.drawable.extension_puzzle_icon)
                                            .into(iconImage)
                                    }

                                    33 -> {
                                        titleText.text = child.name
                                        Glide.with(iconImage)
                                            .load(R.drawable.extension_puzzle_icon)
                                            .into(iconImage)
                                    }

                                    else -> {
                                        // Any type not listed above shows the child's name and
                                        // loads its raw image bytes.
                                        titleText.text = child.name
                                        // Byte-array loads skip disk and memory caching by default
                                        Glide.with(iconImage)
                                            .load(child.imageBytes)
                                            .into(iconImage)
                                    }
                                }
                            }
                        }

                        // Set size text
                        holder.sizeText.text = SizeFormatter.formatSize(child.size)

                        // Set subtitle text
                        holder.subtitleText.setText(R.string.description_January1_e9d6a5a6)

                        // Set check icon based on selection state
                        holder.checkImage.let { checkImage ->
                            when (child.selectionState) {
                                // Uses the same 0, 1, 2 drawable mapping as the group icon. Other
                                // states keep the recycled image.
                                0 -> checkImage.setImageResource(R.drawable.angle_up_icon)
                                1 -> checkImage.setImageResource(R.drawable.angle_up_icon)
                                2 -> checkImage.setImageResource(R.drawable.angle_right_icon)
                            }

                            // Selection is set on each bind so a recycled view does not carry over
                            // another child's state.
                            checkImage.isSelected = child.isSelected
                            // The listener gets the group and both indices, so it can act on this
                            // exact child when tapped.
                            checkImage.setOnClickListener(
                                ChildCheckClickListener(group, holder, child, adapter.activityHolder, groupIdx, childIdx)
                            )
                        }

                        // Set action button click
                        holder.actionView.setOnClickListener(AnimatorStartListener(0, child, holder))

                        // Show/hide divider for adjacent children
                        holder.dividerView.visibility = if (childIdx == 0) View.GONE else View.VISIBLE
                    }
                }
                // A child position is done once bound. Otherwise currentPos jumps to the next
                // group's header.
                return
            }

            // Move to next group
            currentPos = nextGroupPos
        }
    }

    /**
     * View type -1 gives a group holder. View type 1 gives a BrowserFragment holder, but only if
     * at least one group has children, because the check sits inside the child loop. Every other
     * case, including type 0 or an empty list, falls through to a group holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Iterate to find appropriate ViewHolder based on viewType
        for (groupIdx in 0 until getGroupCount()) {
            // Group view holder
            if (1 == -viewType) {
                return onCreateGroupViewHolder(parent)
            }
            // Child view holder
            for (childIdx in 0 until getChildCount(groupIdx)) {
                if (0x00000001 == viewType) {
                    // The view is inflated without attaching it to parent, since RecyclerView
                    // attaches holder views itself.
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_browser_layout, parent, false)
                    return BrowserFragment(view!!)
                }
            }
        }

        // Default: return group view holder
        return onCreateGroupViewHolder(parent)
    }
}
