package app.image

import com.bumptech.glide.load.resource.bitmap.CenterCrop

/** Glide transform for list thumbnails: the image is scaled to fill the view and cut to it (centre crop); rounded corners come after it. */
class CircleCropTransform : CenterCrop()
