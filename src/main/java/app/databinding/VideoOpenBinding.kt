package app.databinding

/** The video player screen's binding, under the name its controls overlay reads. */
typealias VideoOpenBinding = VideoBinding
