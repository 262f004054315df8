/*
 * Carries one catalogue category, made of an id, a picture, a title and a flag, through Android
 * Parcels. writeToParcel writes the three strings and then the flag as one byte. The Parcel
 * constructor reads them back in that same order, so the two must always change together. CREATOR
 * is how the Parcelable machinery reaches that constructor and makes typed arrays. There are no
 * setters, so the values are fixed once built.
 */
package com.accenture.smartono.model.vod.cataloguetree;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Category of the catalogue tree, built from a CategoryList. It travels in Bundles.
 */
public class Category implements Parcelable {

	/**
	 * Category identifier
	 */
	private String categoryId;

	/**
	 * Picture of the category
	 */
	private String uri;

	/**
	 * Category title
	 */
	private String title;

	/**
	 * Flag given when the category is built; every caller passes false and nothing reads it.
	 */
	private boolean selected;

	/**
	 * Builds a category
	 * @param categoryId
	 * 		String category identifier
	 * @param uri
	 * 		String picture of the category
	 * @param title
	 * 		String category title
	 * @param selected
	 * 		boolean flag of the category
	 */
	public Category(final String categoryId, final String uri, final String title, final boolean selected) {
		this.categoryId = categoryId;
		this.uri = uri;
		this.title = title;
		this.selected = selected;
	}

	/**
	 * Rebuilds the category from a Parcel written by writeToParcel
	 * @param parcel
	 * 		source Parcel
	 */
	public Category(final Parcel parcel) {
		// Parcel values carry no names, so these reads must follow the write order exactly;
		// swapping two would silently put the uri into categoryId.
		categoryId = parcel.readString();
		uri = parcel.readString();
		title = parcel.readString();
		// The flag comes back from one byte: 1 gives true and 0 gives false, matching what
		// writeToParcel wrote.
		selected = parcel.readByte() != 0;
	}

	/**
	 * Return the category identifier
	 * @return
	 * 		String category identifier
	 */
	public String getCategoryId() {
		return categoryId;
	}

	/**
	 * Return the picture of the category
	 * @return
	 * 		String picture of the category
	 */
	public String getUri() {
		return uri;
	}

	/**
	 * Return the category title
	 * @return
	 * 		String category title
	 */
	public String getTitle() {
		return title;
	}

	@Override
	public int describeContents() {
		// 0 declares that the Parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(categoryId);
		dest.writeString(uri);
		dest.writeString(title);
		// The flag goes out as byte 1 for true or 0 for false, the only form the constructor's
		// readByte check understands.
		dest.writeByte((byte) (selected ? 1 : 0));
	}

	/**
	 * Element CREATOR
	 */
	public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
		@Override
		public Category createFromParcel(final Parcel parcel) {
			return new Category(parcel);
		}

		@Override
		public Category[] newArray(final int size) {
			// Gives an array of nulls of the asked size, which the Parcel machinery then fills.
			return new Category[size];
		}
	};
}
