/*
 * A Parcelable that pairs an app's name, label and size with its ApplicationInfo. The Parcel
 * constructor reads the four fields in the order writeToParcel writes them.
 */
package app.apkcache

import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Parcel
import android.os.Parcelable

class AppEntry : Parcelable {
    var name: String = ""
    var label: String = ""
    var size: Long = 0
    var appInfo: ApplicationInfo? = null

    constructor()

    constructor(parcel: Parcel) {
        // A null string read from the parcel becomes an empty string, so name and label are never
        // null.
        name = parcel.readString() ?: ""
        label = parcel.readString() ?: ""
        size = parcel.readLong()
        // API 33 and up use the typed readParcelable overload. Older versions fall back to the
        // untyped one, which is deprecated from 33.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appInfo = parcel.readParcelable(ApplicationInfo::class.java.classLoader, ApplicationInfo::class.java)
        } else {
            appInfo = parcel.readParcelable(ApplicationInfo::class.java.classLoader)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(label)
        dest.writeLong(size)
        dest.writeParcelable(appInfo, flags)
    }

    companion object CREATOR : Parcelable.Creator<AppEntry> {
        override fun createFromParcel(parcel: Parcel): AppEntry {
            return AppEntry(parcel)
        }

        override fun newArray(size: Int): Array<AppEntry?> {
            return arrayOfNulls(size)
        }
    }
}
