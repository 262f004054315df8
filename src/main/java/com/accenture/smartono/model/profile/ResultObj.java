/*
 * Holds the profile result for one account as a plain mutable bean: package list, device and user
 * identifiers, nested profile data, CRM account type and parental-control settings. Each field is
 * read and written through a matching getter and setter, with no validation.
 */
package com.accenture.smartono.model.profile;

import com.accenture.smartono.model.PackageList;

public class ResultObj {

	/**
	 * PackageList is the shared type from com.accenture.smartono.model. The array is stored and
	 * returned as the same reference, so element changes a caller makes show through this object.
	 */
	private PackageList[] packageList;
	private String accountDeviceId;
	private String username;
	private UserProfileData userProfileData;
	private String userId;
	private int crmAccountType;
	/**
	 * The primitive fields hold the null character and 0 until a setter runs, so an unset value
	 * cannot be told apart from a value deliberately set to zero.
	 */
	private char userParentalControl;
	private int userPCLevelEPG;
	/**
	 * The two level fields use different casing (userPCLevelEPG and userPcLevelVod), and each
	 * accessor name follows its own field exactly.
	 */
	private int userPcLevelVod;
	
	public char getUserParentalControl() {
		return userParentalControl;
	}

	public void setUserParentalControl(char userParentalControl) {
		this.userParentalControl = userParentalControl;
	}

	public int getUserPCLevelEPG() {
		return userPCLevelEPG;
	}

	public void setUserPCLevelEPG(int userPCLevelEPG) {
		this.userPCLevelEPG = userPCLevelEPG;
	}

	public PackageList[] getPackageList() {
		return packageList;
	}

	public void setPackageList(PackageList[] packageList) {
		this.packageList = packageList;
	}

	public String getAccountDeviceId() {
		return accountDeviceId;
	}

	public void setAccountDeviceId(String accountDeviceId) {
		this.accountDeviceId = accountDeviceId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public UserProfileData getUserProfileData() {
		return userProfileData;
	}

	public void setUserProfileData(UserProfileData userProfileData) {
		this.userProfileData = userProfileData;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getCrmAccountType() {
		return crmAccountType;
	}

	public void setCrmAccountType(int crmAccountType) {
		this.crmAccountType = crmAccountType;
	}

	public int getUserPcLevelVod() {
		return userPcLevelVod;
	}

	public void setUserPcLevelVod(int userPcLevelVod) {
		this.userPcLevelVod = userPcLevelVod;
	}
	
	

}
