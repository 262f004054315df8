/*
 * Makes a favourite Parcelable by writing BaseModel's picture URL, title, subtitle, parental level
 * and content id as five strings. writeToParcel and the Parcel constructor must keep the same
 * order. Changing one side alone would shift each value into the wrong field on the receiving end.
 */
package com.accenture.smartono.model.getfavoritecontents;

import android.os.Parcel;
import android.os.Parcelable;

import com.accenture.smartono.model.BaseModel;

public class Favourites extends BaseModel implements Parcelable {

    public Favourites(Parcel in) {
        setUrlPictures (in.readString());
        setContentTitle(in.readString());
        setContentSubtitle(in.readString());
        setPcLevelVod(in.readString());
        setContentId(in.readString());

    }

    public Favourites(String uri, String title, String subTitle, String parentalControl, String contentId) {
        setUrlPictures(uri);
        setContentTitle(title);
        setContentSubtitle(subTitle);
        setPcLevelVod(parentalControl);
        setContentId(contentId);
    }

    /**
     * Android looks up this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<Favourites> CREATOR = new Creator<Favourites>() {
        @Override
        public Favourites createFromParcel(Parcel in) {
            return new Favourites(in);
        }

        @Override
        public Favourites[] newArray(int size) {
            return new Favourites[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(getUrlPictures());
        dest.writeString(getContentTitle());
        dest.writeString(getContentSubtitle());
        dest.writeString(getPcLevelVod());
        dest.writeString(getContentId());

    }
}
