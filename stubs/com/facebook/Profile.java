// Local stand-in for the Facebook SDK's Profile (com.facebook.android:facebook-core 17): the profile of
// the one local account (see AccessToken); it has no picture, as nothing is fetched.
package com.facebook;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class Profile implements Parcelable {
    static final String LOCAL_ID = "local-user";
    static final Profile LOCAL = new Profile(LOCAL_ID, "Local User");

    private final String id;
    private final String name;

    private Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The local account has no picture: always null. */
    public Uri getProfilePictureUri(int width, int height) {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    public static final Parcelable.Creator<Profile> CREATOR = new Parcelable.Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel source) {
            return new Profile(source.readString(), source.readString());
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };
}
