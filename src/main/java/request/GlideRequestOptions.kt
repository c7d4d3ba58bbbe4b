package request

import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions

/** Glide request options with the (transformation, required) call the news list makes. */
class GlideRequestOptions : RequestOptions() {
    /** Applies [transformation]; a required one fails the load for resources it can't handle, an optional one skips them. */
    fun transform(transformation: Transformation<Bitmap>, isRequired: Boolean): RequestOptions =
        if (isRequired) transform(transformation) else optionalTransform(transformation)
}
