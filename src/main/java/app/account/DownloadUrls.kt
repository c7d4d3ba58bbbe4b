/*
 * Only try_download is read; Gson leaves it null when absent.
 */
package app.account

import com.google.gson.annotations.SerializedName

/** Answer of system/wholeConfig. */
class DownloadUrls {
    @SerializedName("try_download")
    val tryDownload: String? = null
}
