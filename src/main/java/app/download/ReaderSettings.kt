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

    /** Download state: 0 waiting, 2 running, 3 paused, 4 finished, 9 failed. */
    var status: Int = 0

    /** The source address, kept in [title]. */
    var url: String
        get() = title
        set(value) {
            title = value
        }

    /** The file name, kept in [subtitle]. */
    var fileName: String
        get() = subtitle
        set(value) {
            subtitle = value
        }

    /** The saved file's path, kept in [coverUrl]. */
    var filePath: String
        get() = coverUrl
        set(value) {
            coverUrl = value
        }

    /** The OkDownload task id (also the notification id), kept in [index]. */
    var taskId: Int
        get() = index
        set(value) {
            index = value
        }

    /**
     * This is always 1 for every instance.
     */
    override fun getValue(): Int
        = 1
}
