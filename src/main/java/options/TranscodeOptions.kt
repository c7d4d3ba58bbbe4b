package options

/** The options of one load (Glide's Options), as the drawable-to-bytes transcoder names them. */
typealias TranscodeOptions = com.bumptech.glide.load.Options
