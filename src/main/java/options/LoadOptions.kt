package options

/** The options of one load (Glide's Options), as the GIF-to-bytes transcoder names them. */
typealias LoadOptions = com.bumptech.glide.load.Options
