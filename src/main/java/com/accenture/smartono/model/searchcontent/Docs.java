/*
 * Represents one document of a search-content result, adding to BaseModel a broadcast date,
 * channel, content type, recency flags, package identifiers and extended ratings. All fields go
 * through plain accessors. Flags such as isNew and inLastDays are kept as strings, so callers
 * compare the raw values themselves.
 */
package com.accenture.smartono.model.searchcontent;

import com.accenture.smartono.model.BaseModel;

public class Docs extends BaseModel{

	/**
	 * bdDate is the only primitive field here and reads as 0 until setBdDate is called.
	 */
	private int bdDate;
	private String channelName;
	private String contentType;
	private String inLastDays;
	private String isNew;
	private String packageId;
	/**
	 * No import is declared, so PackageList here resolves to the type in this searchcontent
	 * package, not the com.accenture.smartono.model one used by the profile and content-details
	 * classes.
	 */
	private PackageList[] packageList;
	private String pcExtendedRatings;

       public int getBdDate ()
       {
             return bdDate;
       }

        
       public String getChannelName ()
       {
             return channelName;
       }
        
       public String getContentType ()
       {
             return contentType;
       }
        
       public String getInLastDays ()
       {
             return inLastDays;
       }
        
       public String getIsNew ()
       {
             return isNew;
       }
        
       public String getPackageId ()
       {
             return packageId;
       }
        
       public PackageList[] getPackageList ()
       {
             return packageList;
       }
        

       public void setBdDate (int bdDate)
       {
             this.bdDate = bdDate;
       }
        
       public void setChannelName (String channelName)
       {
             this.channelName = channelName;
       }
        
       public void setContentType (String contentType)
       {
             this.contentType = contentType;
       }
        
       public void setInLastDays (String inLastDays)
       {
             this.inLastDays = inLastDays;
       }
        
       public void setIsNew (String isNew)
       {
             this.isNew = isNew;
       }
        
       public void setPackageId (String packageId)
       {
             this.packageId = packageId;
       }
        
       public void setPackageList (PackageList[] packageList)
       {
             this.packageList = packageList;
       }
        


	public String getPcExtendedRatings() {
		return pcExtendedRatings;
	}


	public void setPcExtendedRatings(String pcExtendedRatings) {
		this.pcExtendedRatings = pcExtendedRatings;
	}

}
