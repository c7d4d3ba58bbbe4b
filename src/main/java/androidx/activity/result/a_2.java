package androidx.activity.result;

import android.os.Parcel;
import android.os.Parcelable;

import ait.parse.AitEntry;

/**
 * Parcelable creator shared by several parcelable classes; the constructor argument picks the
 * class. Kind 18 reads an {@link AitEntry} in the order its writeToParcel writes it: url, then
 * controlCode.
 */
public final class a_2 implements Parcelable.Creator {

    public final int a;

    public a_2(int kind) {
        this.a = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.a) {
            case 18:
                String url = parcel.readString();
                int controlCode = parcel.readInt();
                return new AitEntry(controlCode, url);
            default:
                throw new IllegalStateException("Unknown parcelable kind " + this.a);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.a) {
            case 18:
                return new AitEntry[size];
            default:
                throw new IllegalStateException("Unknown parcelable kind " + this.a);
        }
    }
}
