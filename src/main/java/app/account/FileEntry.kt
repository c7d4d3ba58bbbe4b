/*
 * One file's key and path, serialised as file_key and path.
 */
package app.account

import com.google.gson.annotations.SerializedName

class FileEntry(
    @SerializedName("file_key")
    private val fileKey: String,
    @SerializedName("path")
    private val path: String
)
