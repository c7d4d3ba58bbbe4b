package app.filetype

/** The kind of a file, chosen from its extension. */
enum class FileCategory { IMG, VIDEO, AUDIO, DOC, APK, FOLDER, UNDEFINE }
