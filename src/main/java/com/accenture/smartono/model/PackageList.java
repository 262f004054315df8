/*
 * Carries one package identifier and lets it pass through an Android Parcel: writeToParcel writes
 * the single string, and the Parcel constructor, reached through CREATOR, reads it back in the
 * same order.
 */
package com.accenture.smartono.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Package a content belongs to. It is parcelled inside ContentList.
 */
public class PackageList implements Parcelable {

	/**
	 * Package identifier
	 */
	private String packageId;

	/**
	 * Default constructor
	 */
	public PackageList() {
	}

	/**
	 * Rebuilds the package from a Parcel written by writeToParcel
	 * @param parcel
	 * 		source Parcel
	 */
	public PackageList(final Parcel parcel) {
		// Reads exactly one string to match the single writeString in writeToParcel; a new field
		// needs its read and write added in the same position, or every later value shifts.
		packageId = parcel.readString();
	}

	/**
	 * Return the package identifier
	 * @return
	 * 		String package identifier
	 */
	public String getPackageId() {
		return packageId;
	}

	/**
	 * Set a new package identifier
	 * @param packageId
	 * 		String package identifier
	 */
	public void setPackageId(final String packageId) {
		this.packageId = packageId;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// A null identifier is written as null and comes back as null.
		dest.writeString(packageId);
	}

	/**
	 * Element CREATOR
	 */
	public static final Parcelable.Creator<PackageList> CREATOR = new Parcelable.Creator<PackageList>() {
		@Override
		public PackageList createFromParcel(final Parcel parcel) {
			return new PackageList(parcel);
		}

		@Override
		public PackageList[] newArray(final int size) {
			// Returns an array of the requested size whose slots are all null.
			return new PackageList[size];
		}
	};
}
