/*
 * Places a popup's content next to an anchor view using one vertical and one horizontal placement
 * code. showAnchored measures the content view from the popup's width and height, then works out x
 * and y offsets from the anchor's size and the content's measured size. It shows the popup either
 * as a drop-down from the anchor or at a position in the anchor's window. Callers must set
 * contentView, width and height before calling it.
 */
package app.ui.popup

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.widget.PopupWindowCompat as PopupCompat

abstract class AnchoredPopupWindow(context: Context?) : PopupWindow(context) {

    companion object {
        // vertical placement relative to the anchor
        const val VERTICAL_CENTER = 0
        const val ABOVE = 1
        const val BELOW = 2
        const val ALIGN_TOP = 3
        const val ALIGN_BOTTOM = 4

        // horizontal placement relative to the anchor
        const val HORIZONTAL_CENTER = 0
        const val LEFT_OF = 1
        const val RIGHT_OF = 2
        const val ALIGN_RIGHT = 4

        /**
         * [showAnchored] in the static shape of the decompiled callers: [defaultsMask] is the compiler's
         * default-argument mask, so the arguments it leaves out keep their defaults.
         */
        @JvmStatic
        fun showAnchored(
            popup: AnchoredPopupWindow,
            anchor: View,
            anchorPointY: Int,
            anchorPointX: Int,
            yOffset: Int,
            @Suppress("UNUSED_PARAMETER") defaultsMask: Int
        ) = popup.showAnchored(anchor, anchorPointY, anchorPointX, yOffset)
    }

    /**
     * With respectParentBounds true, the offsets are relative to the anchor's bottom-left corner,
     * which is where a drop-down starts. With it false, the anchor's window location plus its
     * height is added first, so the same offsets become window coordinates. BELOW has no case of
     * its own, so the content's top stays at the anchor's bottom, shifted only by yOffset.
     */
    fun showAnchored(
        anchor: View,
        anchorPointY: Int,
        anchorPointX: Int,
        yOffset: Int = 0,
        respectParentBounds: Boolean = true
    ) {
        isClippingEnabled = respectParentBounds

        val contentView = contentView

        val wSpec = width
        val hSpec = height
        // A WRAP_CONTENT size is measured UNSPECIFIED so the content takes its natural size; any
        // other width or height is measured EXACTLY.
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(wSpec), if (wSpec == ViewGroup.LayoutParams.WRAP_CONTENT) View.MeasureSpec.UNSPECIFIED else View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(hSpec), if (hSpec == ViewGroup.LayoutParams.WRAP_CONTENT) View.MeasureSpec.UNSPECIFIED else View.MeasureSpec.EXACTLY)
        )

        val contentWidth = contentView.measuredWidth
        val contentHeight = contentView.measuredHeight

        var finalX = 0
        var finalY = yOffset

        if (!respectParentBounds) {
            val loc = IntArray(2)
            anchor.getLocationInWindow(loc)
            finalX += loc[0]
            finalY += (loc[1] + anchor.height)
        }

        when (anchorPointY) {
            // Example: an anchor 40 high and content 100 high give y = -(50 + 20) = -70, so the
            // content's centre sits 20 above the anchor's bottom, level with the anchor's centre.
            VERTICAL_CENTER -> finalY -= (contentHeight / 2 + anchor.height / 2)
            ALIGN_TOP -> finalY -= (anchor.height)
            // Moves up by the content's height plus the anchor's height, so the content's bottom
            // meets the anchor's top.
            ABOVE -> finalY -= (contentHeight + anchor.height)
            ALIGN_BOTTOM -> finalY -= contentHeight
        }

        when (anchorPointX) {
            // Example: an anchor 100 wide and content 60 wide give x = 50 - 30 = 20, which centres
            // the two horizontally.
            HORIZONTAL_CENTER -> finalX += (anchor.width / 2 - contentWidth / 2)
            LEFT_OF -> finalX -= contentWidth
            RIGHT_OF -> finalX += anchor.width
            // Example: content 60 wide under an anchor 100 wide gives x = 40, so the right edges
            // line up.
            ALIGN_RIGHT -> {
                finalX -= (contentWidth - anchor.width)
            }
        }

        if (respectParentBounds) {
            // Gravity 0 keeps the offsets relative to the anchor's bottom-left corner; clipping
            // was turned on above.
            PopupCompat.showAsDropDown(this, anchor, finalX, finalY, 0)
        } else {
            // In this branch the offsets already include the anchor's window location.
            showAtLocation(anchor, 0, finalX, finalY)
        }
    }
}
