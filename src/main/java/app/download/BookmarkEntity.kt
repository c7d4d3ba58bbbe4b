/*
 * Holds one bookmark as a Room row keyed by uin and uuid, with Gson names equal to the field
 * names. The primary constructor takes every column as read from the database. The secondary one
 * builds a new visible bookmark and fills in its status, creation time, flags and, by default, a
 * random uuid. Equality and hashing cover all twelve fields, including the mutable ones.
 */
package app.download

import androidx.room.ColumnInfo
import androidx.room.Entity
import app.bookmark.BookmarkType
import app.bookmark.DeleteStatus
import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * The key is the pair, so the same uuid under two uins makes two rows, and name or url may repeat
 * freely.
 */
@Entity(primaryKeys = ["uin", "uuid"])
class BookmarkEntity(
    @ColumnInfo
    @SerializedName("uin")
    val uin: Long, // 用户标识符

    @ColumnInfo
    @SerializedName("type")
    val type: BookmarkType, // 类型

    @ColumnInfo
    @SerializedName("deleteStatus")
    var deleteStatus: DeleteStatus, // 删除标志

    @ColumnInfo
    @SerializedName("name")
    var name: String, // 标题

    @ColumnInfo
    @SerializedName("url")
    var url: String, // 地址

    @ColumnInfo
    @SerializedName("iconBgColor")
    val iconBgColor: Int, // 小图标背景色

    @ColumnInfo
    @SerializedName("parentId")
    var parentId: String, // 父id

    @ColumnInfo
    @SerializedName("createTime")
    val createTime: Long, // 创建时间

    @ColumnInfo
    @SerializedName("uuid")
    val uuid: String, // UUID

    @ColumnInfo
    @SerializedName("isHide")
    val isHide: Boolean, // 是否隐藏

    @ColumnInfo
    @SerializedName("isAdd")
    val isAdd: Boolean, // 是否新增

    @ColumnInfo
    @SerializedName("updateTime")
    var updateTime: Long, // 更新时间
) {

    /**
     * Each call without a uuid draws a fresh random one, so two bookmarks built from the same
     * arguments are different rows and are not equal. createTime is the moment of construction.
     */
    constructor(
        uin: Long,
        type: BookmarkType,
        name: String,
        url: String,
        iconBgColor: Int = 0,
        parentId: String = "0",
        uuid: String = UUID.randomUUID().toString(),
        updateTime: Long = 0
    ) : this(
        uin = uin,
        type = type,
        deleteStatus = DeleteStatus.EXIST,
        name = name,
        url = url,
        iconBgColor = iconBgColor,
        parentId = parentId,
        createTime = System.currentTimeMillis(),
        uuid = uuid,
        isHide = false,
        isAdd = false,
        updateTime = updateTime
    )

    /**
     * Two entities are equal only when all twelve fields match. The same row read before and after
     * a change to name, url or updateTime therefore compares unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookmarkEntity) return false

        if (uin != other.uin) return false
        if (type != other.type) return false
        if (deleteStatus != other.deleteStatus) return false
        if (name != other.name) return false
        if (url != other.url) return false
        if (iconBgColor != other.iconBgColor) return false
        if (parentId != other.parentId) return false
        if (createTime != other.createTime) return false
        if (uuid != other.uuid) return false
        if (isHide != other.isHide) return false
        if (isAdd != other.isAdd) return false
        if (updateTime != other.updateTime) return false

        return true
    }

    /**
     * Several of the hashed fields are var: deleteStatus, name, url, parentId and updateTime.
     * Changing one of them after the object is stored in a HashSet or used as a map key leaves it
     * unfindable there.
     */
    override fun hashCode(): Int {
        var result = uin.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + deleteStatus.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + iconBgColor
        result = 31 * result + parentId.hashCode()
        result = 31 * result + createTime.hashCode()
        result = 31 * result + uuid.hashCode()
        result = 31 * result + (if (isHide) 1 else 0)
        result = 31 * result + (if (isAdd) 1 else 0)
        result = 31 * result + updateTime.hashCode()
        return result
    }

    /**
     * Only this object changes; nothing is written to the database here. Because deleteStatus
     * takes part in equals and hashCode, the object stops equaling an earlier copy of itself.
     */
    fun markDeleted() {
        this.deleteStatus = DeleteStatus.DELETED
    }

    override fun toString(): String = ""
}
