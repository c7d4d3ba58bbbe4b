package app.image

/** The picture transformation of list thumbnails: scaled to fill the view and cropped at the centre. */
typealias CrossFadeFactory = com.bumptech.glide.load.resource.bitmap.CenterCrop
