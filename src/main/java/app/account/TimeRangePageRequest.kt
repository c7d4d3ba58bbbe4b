package app.account

import com.google.gson.annotations.SerializedName

// 分页查询请求参数
class TimeRangePageRequest(
    @SerializedName("start_time")
    private val startTime: Long?,
    @SerializedName("page_no")
    private val pageNo: Int?
)
