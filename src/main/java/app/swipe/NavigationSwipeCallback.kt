package app.swipe

import android.graphics.Canvas
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.ScreenUtils
import app.coroutine.CoroutineLauncher
import app.download.Draft as NavigationData
import app.dispatch2.BookmarkType
import app.home.JsBridge
import app.home.NaviItemCallback as NaviHomeAdapterListener
import app.home.NaviHomeLayout
import app.navi.NaviAdapter
import app.navi.NavigationSaveCoroutine
import app.navigation.NavigationManager
import kotlin.jvm.internal.Ref.ObjectRef
import app.ui.popup.ActionItem
import app.ui.popup.SuggestPopup
import com.ai.king.browser.R
import java.util.Collections
import kotlin.math.abs

/**
 * NavigationSwipeCallback
 *
 * ItemTouchHelper callback for the navigation list: dragging reorders items,
 * swiping removes them, and releasing a selected item that was not moved
 * shows an action popup for it.
 */
class NavigationSwipeCallback(
    private val callback: NaviAdapter,
    private val listener: JsBridge
) : ItemTouchHelper.Callback() {
    // set once the selected item has moved far enough to cancel the popup
    private var swipeTriggered = false
    /**
     * This is recorded when a drag starts and read on release to find the item for the popup.
     */
    private var selectedPosition = 0
    /**
     * With long-press dragging off, a drag starts only through an explicit
     * ItemTouchHelper.startDrag call.
     */
    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return true
    }

    /**
     * Swipe directions are 0 in both branches, so only drag movement is offered.
     */
    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // a grid allows dragging in all directions, a list only vertically
        return if (recyclerView.layoutManager !is GridLayoutManager) {
            makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        } else {
            makeMovementFlags(ItemTouchHelper.DOWN or ItemTouchHelper.UP or ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT, 0)
        }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Only the target's type is checked. Moving onto a built-in entry is refused, and
        // ItemTouchHelper keeps the item in place.
        if (viewHolder.adapterPosition.let {
                target.adapterPosition.let { ri ->
                    NavigationManager.navigationList.get(ri)
                }
            }.type
            in NavigationManager.builtInTypes
        ) {
            return false
        } else {
            // Swapping one step at a time shifts the items in between. Moving 1 to 3 turns [a, b,
            // c, d] into [a, c, d, b].
            val fromPosition = viewHolder.adapterPosition
            val toPosition = target.adapterPosition
            callback.run {
                // swap the items inside the adapter list
                if (fromPosition < toPosition) {
                    for (i in fromPosition until toPosition) {
                        // moving down: swap "i" with "i+1"
                        Collections.swap(drafts, i, i + 1)
                    }
                } else if (fromPosition > toPosition) {
                    // moving up: swap "i" with "i-1"
                    for (i in fromPosition downTo toPosition + 1) {
                        Collections.swap(drafts, i, i - 1)
                    }
                }
            }
            // Each onMove step renumbers pageCount 0..n-1 over the TYPE_DEFAULT drafts only, in
            // list order, and saves them. A long drag therefore saves once per step.
            ObjectRef<ArrayList<NavigationData>>().let {
                it.element = ArrayList()
                var index = 0
                callback.drafts.forEach { draft ->
                    if (draft.type == "TYPE_DEFAULT") {
                        draft.pageCount = index
                        it.element.add(draft)
                        index++
                    }
                }
                CoroutineLauncher.launch(ScreenUtils.scope, null, NavigationSaveCoroutine(it, null), 3)
            }
            // notify the adapter about the moved item
            callback.notifyItemMoved(fromPosition, toPosition)
        }
        // Returning true makes ItemTouchHelper treat the target as swapped and continue the drag
        // from there.
        return true // return true if moved, false otherwise
    }

    /**
     * A failed removal is printed and swallowed, so the list and adapter stay as they were.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val removedPosition = viewHolder.adapterPosition
        callback.run {
            // remove from the adapter list
            try {
                (drafts as MutableList<NavigationData>).removeAt(removedPosition)
                // then inform the adapter about the removed item
                notifyItemRemoved(removedPosition)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // once the item has moved noticeably, dismiss the popup and skip showing it on release
        if ((dX != 0.0F || dY != 0.0F) && (abs(dX) > 25.0F || abs(dY) > 25.0F)) {
            // Moving more than 25 px on either axis dismisses any open popup and blocks the popup
            // that would otherwise show on release.
            listener.layout.popupWindow?.dismiss()
            swipeTriggered = true
        }

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fade the item according to the swiped distance
            val alpha = 1 - abs(dX) / viewHolder.itemView.width
            viewHolder.itemView.alpha = alpha
            // Translate the item according to the dX value
            viewHolder.itemView.translationX = dX
        } else {
            super.onChildDraw(
                c, recyclerView, viewHolder, dX, dY,
                actionState, isCurrentlyActive
            )
        }
    }

    /**
     * A non-idle state starts a gesture. Idle means release, and the popup shows only if the item
     * never passed the movement threshold.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            swipeTriggered = false
            viewHolder?.itemView?.translationZ = 10F
            // A null holder stores 0, while a holder without a position stores NO_POSITION.
            selectedPosition = viewHolder?.adapterPosition ?: 0
        } else if (!swipeTriggered) {
            val position = selectedPosition
            callback.listener?.let { adapterListener ->
                val layout = (adapterListener as NaviHomeAdapterListener).layout
                NaviHomeLayout.obtainAdapter(layout).run {
                    getItem(position)
                }?.let {
                    // GridLayoutManager extends LinearLayoutManager, so this cast holds for both
                    // layouts. An off-screen item returns null and no popup is shown.
                    val view = (layout.binding.recyclerView.layoutManager as LinearLayoutManager).findViewByPosition(position)
                    // Built-in entries never get the delete/copy popup.
                    if (!NavigationManager.builtInTypes.contains(it.type) && view != null) {
                        SuggestPopup(
                            layout.context,
                            arrayListOf(
                                ActionItem(R.drawable.trash_bin_icon, R.string.delete),
                                ActionItem(R.drawable.copy_icon, R.string.copy)
                            ),
                            BookmarkType(3, layout, it)
                        ).apply {
                            // The popup is stored on the layout so onChildDraw can dismiss it once
                            // a new drag moves.
                            layout.popupWindow = this

                            // anchor the popup depending on whether the item is in the lower half of the screen
                            val location = IntArray(2)
                            view.getLocationOnScreen(location)
                            // Items in the lower half of the screen anchor the popup one way.
                            // Others anchor it the other way with a -20dp offset.
                            if (location[1] > ScreenUtils.getScreenHeight() / 2) {
                                showAnchored(view, 1, 3, 0)
                            } else {
                                showAnchored(view, 2, 3, -ScreenUtils.dpToPx(20))
                            }
                        }
                    }
                }
            }
        }
        // The superclass is called last in both branches so its own selection handling still runs.
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ) {
        super.clearView(recyclerView, viewHolder)
        // This resets the elevation raised in onSelectedChanged, so released items sit flat again.
        viewHolder.itemView.translationZ = 0F
    }
}
