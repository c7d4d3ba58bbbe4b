/*
 * Feeds the photo viewer's pager with full-screen images, one File per item. Each holder gets its
 * tap listener once, when it is created. Each bind loads the file's Uri into the holder's image
 * view through Glide, finding that view through the holder's view cache.
 */
package app.browser.tasks

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseItemAdapter
import app.dispatch3.ActivityRef
import app.holder.PhotoViewHolder
import com.ai.king.browser.R
import com.ai.king.browser.file.PhotoOpenActivity
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import java.io.File

class PhotoPagerAdapter(private val activity: PhotoOpenActivity) :
    BaseItemAdapter() {

    override fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_full_image, parent, false)
        val viewHolder = PhotoViewHolder(view)
        // Attached per holder rather than per bind, so recycled holders keep the listener.
        viewHolder.itemView.findViewById<PhotoView>(R.id.imageView).setOnPhotoTapListener(ActivityRef(activity, 5))
        return viewHolder
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        val viewHolder = holder as PhotoViewHolder
        // A null item gives a null Uri, which is still handed to Glide.
        val uri = (item as File?)?.let { Uri.fromFile(it) }
        val request = Glide.with(context)
            .load(uri)
        // Look the image view up in the holder's cache first
        val views = viewHolder.views
        // The cache fills on a holder's first bind, so later binds skip findViewById.
        var imageView: View? = views.get(R.id.imageView)
        if (imageView == null) {
            imageView = viewHolder.itemView.findViewById<View>(R.id.imageView)
            if (imageView != null) {
                views.put(R.id.imageView, imageView)
            }
        }
        // Throws IllegalStateException if the item layout lacks the view.
        checkNotNull(imageView) { "No view found with id ${R.id.imageView}" }
        request.into(imageView as ImageView)
    }
}
