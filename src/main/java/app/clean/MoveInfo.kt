package app.clean

import androidx.recyclerview.widget.RecyclerView.ViewHolder

/** A queued move of [CleanItemAnimator]: the holder and where its view goes from and to. */
class MoveInfo(
    val holder: ViewHolder,
    val fromX: Int,
    val fromY: Int,
    val toX: Int,
    val toY: Int
)
