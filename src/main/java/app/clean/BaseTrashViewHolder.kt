/*
 * Common RecyclerView holder type that the trash list's row holders extend.
 */
package app.clean

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseTrashViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
