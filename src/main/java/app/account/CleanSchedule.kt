package app.account

import com.google.gson.annotations.SerializedName

/** Body of clientUser/browsingHistory/add. */
class CleanSchedule(
    @SerializedName("start_time")
    var startTime: Long?,
    @SerializedName("page_no")
    var pageNo: Int?,
    @SerializedName("end_time")
    var endTime: Long?,
    @SerializedName("list")
    var list: ArrayList<AppItem>?
)
