package codec

/** The options of one load (Glide's Options), as the encoders and transcoders name them. */
typealias CodecOptions = com.bumptech.glide.load.Options
