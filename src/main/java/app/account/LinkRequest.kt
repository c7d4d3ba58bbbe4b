/*
 * Body for theLink/request: the link to look up and a channel, both empty by default.
 */
package app.account

import com.google.gson.annotations.SerializedName

// 相关链接请求参数
class LinkRequest {
    @SerializedName("request_link")
    var requestLink: String = ""

    @SerializedName("channel")
    var channel: String = ""
}
