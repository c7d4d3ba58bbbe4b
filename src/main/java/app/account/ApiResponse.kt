/*
 * Wraps every backend answer in a numeric code plus a nullable payload.
 */
package app.account

import com.google.gson.annotations.SerializedName

// 通用响应模型（对齐后端接口返回格式）
class ApiResponse<T> {
    @SerializedName("code")
    val code: Int = 0

    @SerializedName("data")
    val data: T? = null
}
