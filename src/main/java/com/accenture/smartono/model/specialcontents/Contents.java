/*
 * Describes one item of a special-contents list, adding to BaseModel the content type, duration,
 * adult, HD, last-days and new flags, extended ratings, promo id and parental-control level. Every
 * field is a String with a plain getter and setter. Numeric-looking values such as duration and
 * pcLevel are neither parsed nor checked here, and a field left unset reads as null.
 */
package com.accenture.smartono.model.specialcontents;

import com.accenture.smartono.model.BaseModel;

public class Contents extends BaseModel{
	
	private String contentType;

	private String duration;

	private String isAdult;

	private String isHD;

	private String isLastDays;
	
	private String isNew;
	
	
	private String pcExtendedRatings;
	
	private String promoId;
	
	/**
	 * pcLevel is a string here, unlike the integer parental-control levels in the profile result,
	 * so comparing the two needs a conversion by the caller.
	 */
	private String pcLevel;

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getIsAdult() {
		return isAdult;
	}

	public void setIsAdult(String isAdult) {
		this.isAdult = isAdult;
	}

	public String getIsHD() {
		return isHD;
	}

	public void setIsHD(String isHD) {
		this.isHD = isHD;
	}

	public String getIsLastDays() {
		return isLastDays;
	}

	public void setIsLastDays(String isLastDays) {
		this.isLastDays = isLastDays;
	}

	public String getIsNew() {
		return isNew;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	public String getPcExtendedRatings() {
		return pcExtendedRatings;
	}

	public void setPcExtendedRatings(String pcExtendedRatings) {
		this.pcExtendedRatings = pcExtendedRatings;
	}

	public String getPromoId() {
		return promoId;
	}

	public void setPromoId(String promoId) {
		this.promoId = promoId;
	}

	public String getPcLevel() {
		return pcLevel;
	}

	public void setPcLevel(String pcLevel) {
		this.pcLevel = pcLevel;
	}
	
}
