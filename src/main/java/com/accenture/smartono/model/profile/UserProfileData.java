package com.accenture.smartono.model.profile;

/**
 * Profile data of the user (the userProfileData object of GetProfile). The app reads none of its keys.
 */
public class UserProfileData {
}
