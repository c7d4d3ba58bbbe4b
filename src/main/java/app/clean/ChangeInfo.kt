package app.clean

import androidx.recyclerview.widget.RecyclerView.ViewHolder

/**
 * A queued change of [CleanItemAnimator]: the old view fades out while the new one fades in. Each
 * side is set to null once its animation has ended.
 */
class ChangeInfo(
    var oldHolder: ViewHolder?,
    var newHolder: ViewHolder?,
    val fromX: Int,
    val fromY: Int,
    val toX: Int,
    val toY: Int
)
