/*
 * Models the full details of one VOD content item. It adds to BaseModel descriptive text (actors,
 * directors, description, country, year, genre), the broadcast channel, pricing, duration, expiry,
 * flags and ratings. Four arrays link the item to its packages, subtitle languages, audio
 * languages and categories. All scalar fields are strings and every accessor only stores or
 * returns its value, so parsing prices, dates or flags is left to callers. An instance is reached
 * through the contentdetails ResultObj.
 */
package com.accenture.smartono.model.vod.contentdetails;

import com.accenture.smartono.model.BaseModel;
import com.accenture.smartono.model.PackageList;

public class Content extends BaseModel{	
	private String actors;
	private String broadcastChannelName;
	private String contentType;
	private String country;
	private String description;
	private String directors;
	/**
	 * price and discountedPrice are both strings. No arithmetic or comparison between them happens
	 * here, and an unset discount reads as null.
	 */
	private String discountedPrice;
	/**
	 * duration is held as text, and this class fixes no unit for it.
	 */
	private String duration;
	private String encrypted;
	/**
	 * expirationDate is kept unparsed, so its format is whatever was set.
	 */
	private String expirationDate;
	private String filter;
	private String genre;
	/**
	 * The is-prefixed flags and encrypted are strings, not booleans, so how true and false are
	 * spelled depends on what was stored.
	 */
	private String isHD;
	private String isLastDays;
	private String isNew;
	private String pcExtendedRatings;
	private String price;
	private String promoId;
	private String year;
	/**
	 * PackageList is imported from com.accenture.smartono.model, while SubtitlesLangList,
	 * AudioLangList and CategoryList come from this contentdetails package.
	 */
	private PackageList[] packageList;
	/**
	 * Each array is stored and returned as the same reference with no copy, and stays null until
	 * its setter runs, so callers must check for null before looping.
	 */
	private SubtitlesLangList[] subtitlesLangList;
	private AudioLangList[] audioLangList;
	private CategoryList[] categoryList;
	
	  public String getActors ()
      {
            return actors;
      }
	  public void setActors (String actors)
      {
            this.actors = actors;
      }

       
      public String getBroadcastChannelName ()
      {
            return broadcastChannelName;
      }

       
      public void setBroadcastChannelName (String broadcastChannelName)
      {
            this.broadcastChannelName = broadcastChannelName;
      }

      public String getContentType ()
      {
            return contentType;
      }

       
      public void setContentType (String contentType)
      {
            this.contentType = contentType;
      }

       
      public String getCountry ()
      {
            return country;
      }

       
      public void setCountry (String country)
      {
            this.country = country;
      }

      public String getDescription ()
      {
            return description;
      }

       
      public void setDescription (String description)
      {
            this.description = description;
      }

      public String getDirectors ()
      {
            return directors;
      }

       
      public void setDirectors (String directors)
      {
            this.directors = directors;
      }

       
      public String getDiscountedPrice ()
      {
            return discountedPrice;
      }

       
     public void setDiscountedPrice (String discountedPrice)
     {
     	this.discountedPrice = discountedPrice;
     }

	public String getDuration() {
		return duration;
	}


	public void setDuration(String duration) {
		this.duration = duration;
	}


	public String getEncrypted() {
		return encrypted;
	}


	public void setEncrypted(String encrypted) {
		this.encrypted = encrypted;
	}


	public String getExpirationDate() {
		return expirationDate;
	}


	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}


	public String getFilter() {
		return filter;
	}


	public void setFilter(String filter) {
		this.filter = filter;
	}


	public String getGenre() {
		return genre;
	}


	public void setGenre(String genre) {
		this.genre = genre;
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


	public String getPrice() {
		return price;
	}


	public void setPrice(String price) {
		this.price = price;
	}


	public String getPromoId() {
		return promoId;
	}


	public void setPromoId(String promoId) {
		this.promoId = promoId;
	}


	public String getYear() {
		return year;
	}


	public void setYear(String year) {
		this.year = year;
	}
	
	public PackageList[] getPackageList() {
		return packageList;
	}


	public void setPackageList(PackageList[] packageList) {
		this.packageList = packageList;
	}
	
	
	
	/**
	 * Returns the live array, so changing one of its elements changes this content's subtitle
	 * list.
	 */
	public SubtitlesLangList[] getSubtitlesLangList() {
		return subtitlesLangList;
	}
	
	public void setSubtitlesLangList(SubtitlesLangList[] subtitlesLangList) {
		this.subtitlesLangList = subtitlesLangList;
	}
	public AudioLangList[] getAudioLangList() {
		return audioLangList;
	}
	public void setAudioLangList(AudioLangList[] audioLangList) {
		this.audioLangList = audioLangList;
	}
	
	
	public CategoryList[] getCategoryList() {
		return categoryList;
	}
	public void setCategoryList(CategoryList[] categoryList) {
		this.categoryList = categoryList;
	}

}
