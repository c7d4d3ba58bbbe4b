package resource

/** A decoded resource (Glide's Resource), as the drawable-to-bytes transcoder names it. */
typealias ResourceHolder = com.bumptech.glide.load.engine.Resource<*>
