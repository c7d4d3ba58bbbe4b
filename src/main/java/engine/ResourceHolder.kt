package engine

/** A decoded resource (Glide's Resource), as the GIF-to-bytes transcoder names it. */
typealias ResourceHolder = com.bumptech.glide.load.engine.Resource<*>
