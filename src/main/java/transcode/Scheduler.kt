package transcode

import codec.CodecOptions
import resource.ResourceHandle

/** Turns one decoded resource into another (Glide's ResourceTranscoder role), e.g. a bitmap into a drawable. */
interface Scheduler {
    fun transcode(resource: ResourceHandle?, options: CodecOptions?): ResourceHandle?
}
