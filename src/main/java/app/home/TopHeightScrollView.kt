/*
 * Nested scroll view that uses nested pre-scroll for itself until its first topHeight pixels are
 * scrolled away, then leaves scrolling to the default handling.
 */
package app.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView

abstract class TopHeightScrollView : NestedScrollView {
    var topHeight = 0
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    final override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // Consume the scroll until the top area of topHeight pixels is scrolled away
        if (scrollY >= 0 && scrollY < topHeight) {
            scrollY
            var temp = dy
            // Clamps the step so the view stops exactly at topHeight: with scrollY 80, topHeight
            // 100 and dy 50, only 20 is scrolled.
            if(scrollY + dy > topHeight){
                scrollY
                scrollY
                temp = topHeight - scrollY
            }

            // Upward drags, with negative dy, are not consumed here and go to the default
            // handling.
            if(temp >= 0){
                scrollBy(0, temp)
                consumed[1] = temp
            }
            else
                super.onNestedPreScroll(target, dx, temp, consumed, type)
        } else {
            scrollY
            super.onNestedPreScroll(target, dx, dy, consumed, type)
        }

    }

}
