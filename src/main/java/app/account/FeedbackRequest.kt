package app.account

import com.google.gson.annotations.SerializedName

// 意见反馈请求参数
class FeedbackRequest(
    @SerializedName("content")
    private val content: String,
    @SerializedName("email")
    private val email: String,
    @SerializedName("pictures")
    private val pictures: Array<String>?
)
