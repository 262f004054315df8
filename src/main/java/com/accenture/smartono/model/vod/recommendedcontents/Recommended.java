/*
 * Holds one entry of a recommended-content list as five strings kept in BaseModel: content id,
 * picture URL, title, subtitle and parental-control level. Android can pass it between components
 * through a Parcel. writeToParcel writes the strings in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two must always change
 * together.
 */
package com.accenture.smartono.model.vod.recommendedcontents;

import android.os.Parcel;
import android.os.Parcelable;

import com.accenture.smartono.model.BaseModel;

/**
 * This class in item of recommended list
 */
public class Recommended extends BaseModel implements Parcelable{

    /***********************************
     * CONSTANTS
     ************************************/
    public static final Parcelable.Creator<Recommended> CREATOR = new Parcelable.Creator<Recommended>() {
        @Override
        public Recommended createFromParcel(Parcel in) {
            return new Recommended(in);
        }

        @Override
        public Recommended[] newArray(int size) {
            return new Recommended[size];
        }
    };

    /***********************************
     * Constructor
     ************************************/

    public  Recommended (Parcel in) {
         // Reads the five strings in the same order writeToParcel writes them.
         this.setContentId(in.readString());
         this.setUrlPictures(in.readString());
         this.setContentTitle(in.readString());
         this.setContentSubtitle(in.readString());
         this.setPcLevelVod(in.readString());
    }

    public Recommended(String contentId, String uri, String title, String subTitle, String parentalControl){
        this.setContentId(contentId);
        this.setUrlPictures(uri);
        this.setContentTitle(title);
        this.setContentSubtitle(subTitle);
        this.setPcLevelVod(parentalControl);
    }

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here needs a matching read at the same position in the Parcel
        // constructor, or every later field is read into the wrong property.
        dest.writeString(this.getContentId());
        dest.writeString(this.getUrlPictures());
        dest.writeString(this.getContentTitle());
        dest.writeString(this.getContentSubtitle());
        dest.writeString(this.getPcLevelVod());
    }
}
