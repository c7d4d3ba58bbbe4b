package app.account

import com.google.gson.annotations.SerializedName

// 上传FCM Token请求参数
class FcmTokenRequest(
    @SerializedName("fcm_token")
    private val fcmToken: String?
)
