/*
 * A Parcelable record with task fields and a second group of fields for one cache item, so it can
 * be passed through an Android Parcel. writeToParcel writes every field in a fixed order, and the
 * Parcel constructor reads them back in that same order. CREATOR calls that constructor when a
 * record is unparcelled.
 */
package app.apkcache

import android.os.Parcel
import android.os.Parcelable

class ApkTaskRecord : Parcelable {
    var taskId: String? = null
    var title: String? = null
    var path: String? = null
    var data: ByteArray? = null
    var timestamp: Long = 0
    var version: Int = 0
    var enabled: Boolean = false
    var owner: String? = null
    var source: String? = null
    var tags:List<String>? = null

    // One file or cache folder of an app's junk row, as the cache scan fills it.
    var selected: Boolean = false
    var packageName: String? = null
    var type: Int = 0
    var size: Long = 0
    var icon: ByteArray? = null
    var desc: String? = null
    var cacheType: String? = null
    var id: String? = null
    /** The paths merged into this one child ("App cache files"). */
    var downloadableCaches: List<String>? = null

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field in one place but not the other shifts every later read. Null strings, byte arrays
     * and string lists come back as null.
     */
    constructor(parcel: Parcel) {
        taskId = parcel.readString()
        title = parcel.readString()
        path = parcel.readString()
        data = parcel.createByteArray()
        timestamp = parcel.readLong()
        version = parcel.readInt()
        // Booleans travel as one byte, and any nonzero byte reads as true.
        enabled = parcel.readByte() != 0.toByte()
        owner = parcel.readString()
        source = parcel.readString()
        tags = parcel.createStringArrayList()
        selected = parcel.readByte() != 0.toByte()
        packageName = parcel.readString()
        type = parcel.readInt()
        size = parcel.readLong()
        icon = parcel.createByteArray()
        desc = parcel.readString()
        cacheType = parcel.readString()
        id = parcel.readString()
        downloadableCaches = parcel.createStringArrayList()
    }

    /**
     * The empty constructor leaves every field at its default, for building a record in code.
     */
    constructor()

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(taskId)
        dest.writeString(title)
        dest.writeString(path)
        dest.writeByteArray(data)
        dest.writeLong(timestamp)
        dest.writeInt(version)
        dest.writeByte(if (enabled) 1 else 0)
        dest.writeString(owner)
        dest.writeString(source)
        dest.writeStringList(tags)
        dest.writeByte(if (selected) 1 else 0)
        dest.writeString(packageName)
        dest.writeInt(type)
        dest.writeLong(size)
        dest.writeByteArray(icon)
        dest.writeString(desc)
        dest.writeString(cacheType)
        dest.writeString(id)
        dest.writeStringList(downloadableCaches)
    }

    /**
     * It is named CREATOR so the Android framework finds it when it rebuilds an ApkTaskRecord from
     * a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ApkTaskRecord> {
        override fun createFromParcel(parcel: Parcel): ApkTaskRecord {
            return ApkTaskRecord(parcel)
        }

        override fun newArray(size: Int): Array<ApkTaskRecord?> {
            return arrayOfNulls(size)
        }
    }


}
