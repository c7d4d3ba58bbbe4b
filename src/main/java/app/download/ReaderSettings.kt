package app.download

import java.io.Serializable

/**
 * No serialVersionUID is declared, so changing fields breaks reading previously serialized
 * instances.
 */
class ReaderSettings : IntProvider, Serializable {
    var position: Long = 0
    var state: TaskRecord2? = null
    var mode: Int = 0
    var startTime: Long = 0
    var endTime: Long = 0
    var count: Int = 0
    var index: Int = -1
    var title: String = ""
    var subtitle: String = ""
    var coverUrl: String = ""
    var source: String = ""
    var level: Int = 3
    var language: String = ""
    var summary: String = ""

    /**
     * This is always 1 for every instance.
     */
    override fun getValue(): Int
        = 1
}
