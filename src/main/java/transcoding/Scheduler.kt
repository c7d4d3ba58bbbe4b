package transcoding

import options.TranscodeOptions
import resource.ResourceHolder

/** Turns one decoded resource into another (Glide's ResourceTranscoder role), e.g. a drawable into bytes. */
interface Scheduler {
    fun transform(result: ResourceHolder?, config: TranscodeOptions): ResourceHolder?
}
