/*
 * Generic result string of write calls; it is private, so only Gson reads it.
 */
package app.account

import com.google.gson.annotations.SerializedName

// 通用操作结果
class ResultData {
    @SerializedName("result")
    private val result: String? = null
}
