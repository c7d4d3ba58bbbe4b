package app.databinding

/** A media cell's binding (FooterBinding variant 4: the thumbnail and the play mark). */
typealias MediaBinding = FooterBinding
