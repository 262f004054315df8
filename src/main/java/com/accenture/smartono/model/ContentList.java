package com.accenture.smartono.model;

import java.util.Arrays;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Content List bean
 * 
 *
 */
public class ContentList extends BaseModel implements Parcelable {
	
	
	/**
	 * Content description
	 */
	private String contentDescription;
	
	/**
	 * Content Type
	 */
	private String contentType;
	
	/**
	 * Content duration
	 */
	private String duration;
	
	/**
	 * Specifies if is HD
	 */
	private String isHD;
	
	/**
	 * Specifies if is Last Days
	 */
	private String isLastDays;
	
	/**
	 * Specifies if is New content
	 */
	private String isNew;
	
	/**
	 * Specifies content order
	 */
	private String order;
	
	/**
	 * Expiration date of content
	 */
	private String expirationDate;
	
	/**
	 * Content filter
	 */
	private String filter;
	
	/**
	 * Content genre
	 */
	private String genre;
	
	/**
	 * Content pc extended rating
	 */
	private String pcExtendedRatings;
	
	/**
	 * Content price
	 */
	private String price;
	
	/**
	 * Content promo ID
	 */
	private String promoId;
	
	/**
	 * Content production year
	 */
	private String year;
	
	/**
	 * Content package list
	 */
	private PackageList[] packageList;
	
	/**
	 * Return content description
	 * @return
	 * 		String content description
	 */
	public String getContentDescription() {
		return contentDescription;
	}
	
	/**
	 * Set a new content description
	 * @param contentDescription
	 * 		String content description
	 */
	public void setContentDescription(final String contentDescription) {
		this.contentDescription = contentDescription;
	}
	
	/**
	 * Return content type
	 * @return
	 * 		String content type
	 */
	public String getContentType() {
		return contentType;
	}
	
	/**
	 * Set a new content type
	 * @param contentType
	 * 		String content type
	 */
	public void setContentType(final String contentType) {
		this.contentType = contentType;
	}
	
	/**
	 * Return content duration
	 * @return
	 * 		String content duration
	 */
	public String getDuration() {
		return duration;
	}
	
	/**
	 * Set a new content duration
	 * @param duration
	 * 		String content duration
	 */
	public void setDuration(final String duration) {
		this.duration = duration;
	}
	
	/**
	 * Return the flag that tells if
	 * the content is HD
	 * @return
	 * 		String flag
	 */
	public String getIsHD() {
		return isHD;
	}
	
	/**
	 * Set the value for isHD flag
	 * @param isHD
	 * 		String flag
	 */
	public void setIsHD(final String isHD) {
		this.isHD = isHD;
	}
	
	/**
	 * Return the flag that tells if
	 * the content is going to leave the catalogue
	 * @return
	 * 		String flag
	 */
	public String getIsLastDays() {
		return isLastDays;
	}
	
	/**
	 * Sets the value for isLastDays flag
	 * @param isLastDays
	 * 		String flag
	 */
	public void setIsLastDays(final String isLastDays) {
		this.isLastDays = isLastDays;
	}
	
	/**
	 * Return the flag that tells if
	 * the content is new 
	 * @return
	 * 		String flag
	 */
	public String getIsNew() {
		return isNew;
	}
	
	/**
	 * Sets the value for isNew flag
	 * @param isNew
	 * 		String flag
	 */
	public void setIsNew(final String isNew) {
		this.isNew = isNew;
	}
	
	/**
	 * Return content pc extended rating
	 * @return
	 * 		String pc extended rating
	 */
	public String getPcExtendedRatings() {
		return pcExtendedRatings;
	}
	
	/**
	 * Set a new content pc extended rating
	 * @param pcExtendedRatings
	 * 		String pc extended rating
	 */
	public void setPcExtendedRatings(final String pcExtendedRatings) {
		this.pcExtendedRatings = pcExtendedRatings;
	}
	
	/** 
	 * Return the content promo ID
	 * @return
	 * 		String promo ID
	 */
	public String getPromoId() {
		return promoId;
	}
	
	/**
	 * Set a new promo ID
	 * @param promoId
	 * 		String promo ID
	 */
	public void setPromoId(final String promoId) {
		this.promoId = promoId;
	}
	
	/**
	 * Return content expiration date
	 * @return
	 * 		String content expiration date
	 */
	public String getExpirationDate() {
		return expirationDate;
	}
	
	/**
	 * Set a new content expiration date
	 * @param expirationDate
	 * 		String content expiration date
	 */
	public void setExpirationDate(final String expirationDate) {
		this.expirationDate = expirationDate;
	}
	
	/**
	 * Return the array of PackageList
	 * 
	 * @return
	 * 		PackageList array
	 * @see PackageList
	 */
	public PackageList[] getPackageList() {
		return packageList;
	}
	
	/**
	 * Set a new PackageList
	 * 
	 * @param packageList
	 * 		PackageList array
	 * @see PackageList
	 */
	public void setPackageList(final PackageList[] packageList) {
		this.packageList = packageList;
	}
	
	/**
	 * Return the content order
	 * 
	 * @return
	 * 		String content order
	 */
	public String getOrder() {
		return order;
	}
	
	/**
	 * Set a new content order
	 * 
	 * @param order
	 * 		String content order
	 */
	public void setOrder(final String order) {
		this.order = order;
	}
	
	/**
	 * Return the filter of content
	 * 
	 * @return
	 * 		String content filter
	 */
	public String getFilter() {
		return filter;
	}
	
	/**
	 * Set a new filter for content
	 * 
	 * @param filter
	 * 		String content filter
	 */
	public void setFilter(final String filter) {
		this.filter = filter;
	}
	
	/**
	 * Return the content genre
	 * 
	 * @return
	 * 		String content genre
	 */
	public String getGenre() {
		return genre;
	}
	
	/**
	 * Set a new genre for content
	 * 
	 * @param genre
	 * 		String content genre
	 */
	public void setGenre(final String genre) {
		this.genre = genre;
	}
	
	/**
	 * Return the content price
	 * 
	 * @return
	 * 		String content price
	 */
	public String getPrice() {
		return price;
	}
	
	/**
	 * Set a new price for content
	 * 
	 * @param price
	 * 		String content price
	 */
	public void setPrice(final String price) {
		this.price = price;
	}
	
	/**
	 * Return the content production year
	 * 
	 * @return
	 * 		String production year
	 */
	public String getYear() {
		return year;
	}
	
	/**
	 * Set a new production year for content
	 * 
	 * @param year
	 * 		String production year
	 */
	public void setYear(final String year) {
		this.year = year;
	}
	
	@Override
	public int describeContents() {
		// Zero means the flattened form holds no file descriptors, only strings and nested
		// Parcelables.
		return 0;
	}
	
	/**
	 * Default constructor
	 */
	public ContentList() {
	}
	
	
  
    /**
     * Rebuilds the content from a Parcel, reading fields
     * in the same order used by writeToParcel
     * @param parcel
     * 		source Parcel
     */
    public ContentList (final Parcel parcel) {
    	
    		// Fields are read by position, not by name. This sequence must match writeToParcel
    		// exactly, or every later value lands in the wrong field without any error.
    		contentDescription = parcel.readString();
    		// Base-class fields are private, so they go through the setters. Their slots stay
    		// interleaved with this class's own fields.
    		setContentId(parcel.readString());
    		setContentSubtitle(parcel.readString());
    		setContentTitle(parcel.readString());
    		contentType = parcel.readString();
    		duration = parcel.readString();
    		isHD = parcel.readString();
    		isLastDays = parcel.readString();
    		isNew = parcel.readString();
    		order = parcel.readString();
    		expirationDate = parcel.readString();
    		filter = parcel.readString();
    		genre = parcel.readString();
    		pcExtendedRatings = parcel.readString();
    		price = parcel.readString();
    		// pcLevelVod sits between price and promoId, and year comes after urlPictures; keep
    		// these positions in step with writeToParcel.
    		setPcLevelVod(parcel.readString());
    		promoId = parcel.readString();
    		setUrlPictures(parcel.readString());
    		year = parcel.readString();
    		
    		// The PackageList class loader is needed to recreate the elements. The array must be
    		// read last because it is written last.
    		final Parcelable[] parcelables = parcel.readParcelableArray(PackageList.class.getClassLoader());
    		// A null array written by writeToParcel comes back null, which leaves packageList
    		// null.
    		if (parcelables != null) {
    			// The returned Parcelable[] cannot be cast to PackageList[], so it is copied into
    			// a typed array instead. An element that is not a PackageList would raise
    			// ArrayStoreException.
    			packageList = Arrays.copyOf(parcelables, parcelables.length, PackageList[].class);
    		}
    	}
    	
    	
    
    
    	public ContentList(final String contentDescription,
    			final String contentId, final String contentSubtitle,
    			final String contentTitle, final String contentType,
    			final String duration, final String isHD,
    			final String isLastDays, final String isNew,
    			final String order, final String expirationDate,
    			final String filter, final String genre,
    			final String pcExtendedRatings, final String price,
    			final String pcLevelVod, final String promoId,
    			final String urlPictures, final String year, final PackageList[] packageList ) {
        	this.contentDescription = contentDescription;
        	setContentId(contentId);
        	setContentSubtitle(contentSubtitle);
        	setContentTitle(contentTitle);
        	this.contentType = contentType;
        	this.duration = duration;
        	this.isHD = isHD;
        	this.isLastDays = isLastDays;
        	this.isNew = isNew;
    		this.order = order;
        	this.expirationDate = expirationDate;
    		this.filter = filter;
    		this.genre = genre;
    		this.pcExtendedRatings = pcExtendedRatings;
    		this.price = price;
    		setPcLevelVod(pcLevelVod);
    		this.promoId = promoId;
    		setUrlPictures(urlPictures);
    		this.year = year;
    		// The array is stored by reference, so later changes made by the caller show up here.
    		this.packageList = packageList;
    	}
    	
    	/**
    	 * Fields not listed stay null. They are then parceled as null strings, with a null package
    	 * list.
    	 */
    	public ContentList(final String contentId, 
    						final String urlPictures, 
    						final String contentTitle, 
    						final String contentSubtitle, 
    						final String pcLevelVod, 
    						final String expirationDate) {
		// Parameters are positional Strings in a different order than the setters below; check
		// call sites before reordering.
		setContentId(contentId);
		setContentSubtitle(contentSubtitle);
		setContentTitle(contentTitle);
		setPcLevelVod(pcLevelVod);
		setUrlPictures(urlPictures);
		setExpirationDate(expirationDate);
		
	}

		@Override
    	public void writeToParcel(final Parcel dest, final int flags) {
    		// Write order is the read order in the Parcel constructor. Adding a field means adding
    		// it at the same position in both.
    		dest.writeString(contentDescription);
    		dest.writeString(getContentId());
    		dest.writeString(getContentSubtitle());
    		dest.writeString(getContentTitle());
    		dest.writeString(contentType);
    		dest.writeString(duration);
    		dest.writeString(isHD);
    		dest.writeString(isLastDays);
    		dest.writeString(isNew);
    		dest.writeString(order);
    		dest.writeString(expirationDate);
    		dest.writeString(filter);
    		dest.writeString(genre);
    		dest.writeString(pcExtendedRatings);
    		dest.writeString(price);
    		dest.writeString(getPcLevelVod());
    		dest.writeString(promoId);
    		dest.writeString(getUrlPictures());
    		dest.writeString(year);
    		
    		// This is written last so the Parcel constructor can read it after all the strings; a
    		// null array is allowed.
    		dest.writeParcelableArray(packageList, 0);
    		
    	}
    	
    	
    	// Create a CREATOR element that is an instance of the class
    	// that implement the Parcelable protocol, and this class implements the new method,
    	// that creates the instance starting from Parcel. 
    	/**
    	 * Element CREATOR
    	 */
    	public static final Parcelable.Creator<ContentList> CREATOR 
				= new Parcelable.Creator<ContentList>() {
    		@Override
    		public ContentList createFromParcel(final Parcel parcel) {
    			// This delegates to the Parcel constructor, which consumes fields in writeToParcel
    			// order.
    			return new ContentList(parcel);
			}
    		@Override
    		public ContentList[] newArray(final int size) {
    			// This returns an array of nulls; entries are filled by whoever requested it.
    			return new ContentList[size];
			}
    		
    	};
    	
    	
	
	
}
