package app.image

/** Glide's rounded-corner transformation (radius in pixels), as the push builders name it. */
typealias RoundedCornersTransform = com.bumptech.glide.load.resource.bitmap.RoundedCorners
