package app.account

import com.google.gson.annotations.SerializedName

// 安装上报请求参数
class InstallRequest(
    @SerializedName("user_type")
    private val userType: Int?
)
