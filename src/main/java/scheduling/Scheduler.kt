package scheduling

import engine.ResourceHolder
import options.LoadOptions

/** Turns one decoded resource into another (Glide's ResourceTranscoder role), e.g. a GIF into its bytes. */
interface Scheduler {
    fun convertBufferToBytes(resource: ResourceHolder, options: LoadOptions): ResourceHolder
}
