/*
 * Body for gcs/done: a list of FileEntry items under "content".
 */
package app.account

import com.google.gson.annotations.SerializedName

class FileListRequest(
    @SerializedName("content")
    private val content: List<FileEntry>
)
