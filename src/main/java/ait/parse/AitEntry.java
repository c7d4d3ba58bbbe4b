/*
 * Holds one parsed application entry as a media3 metadata entry that can also be written to a
 * Parcel. The entry is a control code plus a full URL, and toString renders it as
 * Ait(controlCode=…,url=…).
 */
package ait.parse;

import app.download.Utils;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.media3.common.Metadata;

public final class AitEntry implements Metadata.Entry, Parcelable {

    public static final Parcelable.Creator<AitEntry> CREATOR = new androidx.activity.result.a_2(18);
    public final int controlCode;
    public final String url;

    public AitEntry(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Ait(controlCode=");
        sb.append(this.controlCode);
        sb.append(",url=");
        return Utils.appendTwo(sb, this.url, ")");
    }

    /**
     * Writes url before controlCode, so whatever reads the Parcel back must read them in that same
     * order.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.url);
        parcel.writeInt(this.controlCode);
    }
}
