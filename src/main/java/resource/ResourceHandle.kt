package resource

/** A decoded resource (Glide's Resource), as the drawable transcoder names it. */
typealias ResourceHandle = com.bumptech.glide.load.engine.Resource<*>
