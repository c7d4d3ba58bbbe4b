package transform

/** The picture transformation of the news list's thumbnails: scaled to fill and cropped at the centre. */
typealias ImageTransformation = com.bumptech.glide.load.resource.bitmap.CenterCrop
