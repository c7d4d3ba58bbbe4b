package app.account

import com.google.gson.annotations.SerializedName

/** Answer of gcs/createToken: where to PUT the file and the Authorization value to send. */
class StorageCredential {
    @SerializedName("file_key")
    val fileKey: String? = null

    @SerializedName("upload_url")
    val uploadUrl: String? = null

    @SerializedName("token")
    val token: String? = null
}
