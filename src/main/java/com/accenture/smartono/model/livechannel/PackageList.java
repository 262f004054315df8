/*
 * Holds one package identifier, the plain counterpart of the parcelable PackageList in the model
 * package, without Parcel support.
 */
package com.accenture.smartono.model.livechannel;

/**
 * Package that includes a live channel
 */
public class PackageList {

	/**
	 * Package identifier
	 */
	private String packageId;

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
}
