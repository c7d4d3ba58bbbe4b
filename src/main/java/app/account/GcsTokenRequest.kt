/*
 * Builds the createGcsToken body. fileKey is sent as file_hash and fileName as file_name, with
 * apply fixed at 1 and file_type at 0.
 */
package app.account

import com.google.gson.annotations.SerializedName

// 查询GCS token
class GcsTokenRequest(fileKey: String, fileName: String) {
    @SerializedName("apply")
    private val apply = 1

    @SerializedName("file_hash")
    private val fileHash = fileKey

    @SerializedName("file_name")
    private val fileName = fileName

    @SerializedName("file_type")
    private val fileType = 0
}
