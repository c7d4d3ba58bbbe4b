package analytics

/** Posted on the bus (keyed by this class name) when a native ad is clicked: the scene it was shown in. */
class SceneInfo(@JvmField val sceneId: String?)
