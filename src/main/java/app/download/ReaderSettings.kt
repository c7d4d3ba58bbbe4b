package app.download

import java.io.Serializable

/**
 * No serialVersionUID is declared, so changing fields breaks reading previously serialized
 * instances.
 */
class ReaderSettings : IntProvider, Serializable {
    @JvmField
    var position: Long = 0
    @JvmField
    var state: TaskRecord2? = null
    @JvmField
    var mode: Int = 0
    @JvmField
    var startTime: Long = 0
    @JvmField
    var endTime: Long = 0
    @JvmField
    var count: Int = 0
    @JvmField
    var index: Int = -1
    @JvmField
    var title: String = ""
    @JvmField
    var subtitle: String = ""
    @JvmField
    var coverUrl: String = ""
    @JvmField
    var source: String = ""
    @JvmField
    var level: Int = 3
    @JvmField
    var language: String = ""
    @JvmField
    var summary: String = ""

    /** Download state: 0 waiting, 2 running, 3 paused, 4 finished, 9 failed. */
    @JvmField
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

    /** The row id of the downloads table, kept in [mode]. */
    var id: Int
        get() = mode
        set(value) {
            mode = value
        }

    /** Bytes downloaded so far, kept in [startTime]. */
    var downloadSize: Long
        get() = startTime
        set(value) {
            startTime = value
        }

    /** The file's total size in bytes, kept in [endTime]. */
    var totalSize: Long
        get() = endTime
        set(value) {
            endTime = value
        }

    /** Percentage done (0..100), kept in [count]. */
    var progress: Int
        get() = count
        set(value) {
            count = value
        }

    /** The file type ("m3u8" for playlists, else the MIME type), kept in [source]. */
    var fileType: String
        get() = source
        set(value) {
            source = value
        }

    /** The current speed text, kept in [language]; a null speed is stored as "". */
    var speed: String?
        get() = language
        set(value) {
            language = value ?: ""
        }

    /** The average speed text, kept in [summary]; a null speed is stored as "". */
    var averageSpeed: String?
        get() = summary
        set(value) {
            summary = value ?: ""
        }

    /** When the download was created (ms), kept in [position]. */
    var createTime: Long
        get() = position
        set(value) {
            position = value
        }

    /** Same as [createTime]. */
    var createdAt: Long
        get() = position
        set(value) {
            position = value
        }

    /** The m3u8 playlist record of this download, kept in [state]. */
    var m3u8Task: TaskRecord2?
        get() = state
        set(value) {
            state = value
        }

    /** Same as [m3u8Task]. */
    var m3u8Info: TaskRecord2?
        get() = state
        set(value) {
            state = value
        }

    /** Java callers' setters of the text fields; a null (a NULL column) is stored as "". */
    fun setTitle(value: String?) {
        title = value ?: ""
    }

    fun setSubtitle(value: String?) {
        subtitle = value ?: ""
    }

    fun setCoverUrl(value: String?) {
        coverUrl = value ?: ""
    }

    fun setSource(value: String?) {
        source = value ?: ""
    }

    fun setLanguage(value: String?) {
        language = value ?: ""
    }

    fun setSummary(value: String?) {
        summary = value ?: ""
    }

    /**
     * This is always 1 for every instance.
     */
    override fun getValue(): Int
        = 1
}
