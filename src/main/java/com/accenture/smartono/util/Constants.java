/*
 * Gathers the app's shared constant values in one place: opacity levels, Intent extra keys, remote
 * service action names, section values, content types, request codes, player extras,
 * parental-control levels, error codes and preference and cache names. The class holds only static
 * fields and has no behaviour. Other code compares against these values or passes them on, so
 * changing one changes every match that uses it.
 */
package com.accenture.smartono.util;

public class Constants {

	/**
	 * Opacity values as floats between 0 and 1, where 0.7 is more opaque than 0.5.
	 */
	public static final float Alpha_program = (float) 0.7;
	public static final float Alpha_channel = (float) 0.5;

	/**
	 * Intent extra keys. A sender and its receiver must use the same constant for the value to be
	 * found.
	 */
	public static final String EXTRA_CONTENTS = "extra_contents";
	public static final String EXTRA_POSITION = "extra_position";


	/**
	 * Marker string shared with the content-type names below. The live-channel names "Standard"
	 * and "Extended" are compared as exact, case-sensitive strings.
	 */
	public static final String INVALID_PROGRAM = "INVALID_PROGRAM";
	public static final String STANDART_LIVE_CHANNEL_STRING = "Standard";
	public static final String EXTENDED_LIVE_CHANNEL_STRING = "Extended";
	public static final String SVOD_STRING = "SVOD";
	public static final String LIVE_STRING = "LIVE";
	public static final String EPG_STRING = "EPG";
	public static final String VOD_STRING = "VOD";

	// Servicios OTO
	public static final String LOGIN_ACTION = "Login";
	/**
	 * Action names go out exactly as written. `GET_DEV_LOG_ACCESS_ACTION` includes a trailing "?",
	 * and `REMOVELOGIN_ACTION` starts in lower case.
	 */
	public static final String LOGOUT_ACTION = "Logout";
	public static final String CHECK_PIN_ACTION = "CheckPin";
	public static final String GETRATING_ACTION = "GetRating";
	public static final String SETRATING_ACTION = "SetRating";
	public static final String SIMILARCONTENTS_ACTION = "GetSimilarContents";
	public static final String CONTENTLIST_ACTION = "GetContentList";
	public static final String GET_PROFILE_ACTION = "GetProfile";
	public static final String ADV_ACTION = "GetADV";
	public static final String LASTVIEWED_ACTION = "GetLastViewedContent";
	public static final String PURCHASEHISTORY_ACTION = "GetPurchaseHistory";
	public static final String SPECIALCONTENTS_ACTION = "GetSpecialContents";
	public static final String CONTENTDETAILS_ACTION = "GetContentDetails";
	public static final String GET_DEV_LOG_ACCESS_ACTION = "getDevLogAccess?";
	public static final String GET_CDN_ACTION = "GetCDN";
	public static final String CATALOGUETREE_ACTION = "GetCatalogueTree";
	public static final String LIVE_INFO_ACTION = "GetLiveInfo";
	public static final String LIVE_CHANNELS_ACTION = "GetLiveChannels";
	public static final String RECOMMENDEDCONTENTS_ACTION = "GetRecommendedContents";
	public static final String CHECK_CONTENT_RIGHTS_ACTION = "CheckContentRights";
	public static final String STOP_CONTENT_ACTION = "StopContent";
	public static final String KEEP_ALIVE_ACTION = "KeepAlive";
	public static final String SETFAVORITE_ACTION = "SetFavorite";
	public static final String FAVORITESCONTENTS_ACTION = "GetFavoriteContents";
	public static final String REMOVELOGIN_ACTION = "removeLogin";
	public static final String SEARCH_ACTION = "SearchContents";
	public static final String GET_EPG_ACTION = "GetEpg";

	/**
	 * Several section values share a string: MOSTVIEWED and CATALOGUE are both "CATALOGUE", and
	 * NEWCONTENTS and RECOMMENDATION are both "RECOMMENDATION". A comparison by value cannot tell
	 * these pairs apart.
	 */
	public static final String section__VALUE__MOSTVIEWED = "CATALOGUE";
	public static final String section__VALUE__NEWCONTENTS = "RECOMMENDATION";
	public static final String section__VALUE__FAVORITECONTENTS = "FAVORITECONTENTS";
	public static final String section__VALUE__PURCHASEHISTORY = "PURCHASEHISTORY";
	public static final String section__VALUE__CATALOGUE = "CATALOGUE";
	public static final String section__VALUE__RECOMMENDATION = "RECOMMENDATION";
	public static final String section__VALUE__SIMILARCONTENTS = "SIMILARCONTENTS";

	/**
	 * Plain lower-case keys, distinct from the upper-case `LIVE_STRING` above.
	 */
	public static final String LIVE = "live";
	public static final String BLACKOUT = "blackout";
	public static final String ACTIVITY = "activity";

	// Tipos de contenido
	public static final int VOD_CONTENT = 1;
	/**
	 * The five content types take consecutive values from 1 to 5 and must stay unique for any code
	 * that switches on them.
	 */
	public static final int ADULT_CONTENT = 2;
	public static final int LIVE_CONTENT = 3;
	public static final int SEARCH_CONTENT = 4;
	public static final int UPTODATE_CONTENT = 5;

	/**
	 * Activity request codes from 101 to 106. Each must be unique so that a returning result can
	 * be matched to the request that started it.
	 */
	public static final int REQUEST_CODE_HIGHLIGHT = 101;
	public static final int REQUEST_CODE_CATEGORIES = 102;
	public static final int REQUEST_CODE_UP_TO_DATE = 103;
	public static final int REQUEST_CODE_MOST_VIEWED = 104;
	public static final int REQUEST_CODE_FAVORITE = 105;
	public static final int REQUEST_CODE_MY_CONTENTS = 106;

	/**
	 * Extra keys used when starting the player. Their values are the same as their names.
	 */
	public static final String TIMESTAMP_TO_PLAYER = "TIMESTAMP_TO_PLAYER";
	public static final String URL_TO_PLAYER = "URL_TO_PLAYER";
	public static final String POSITION_TO_PLAYER = "POSITION_TO_PLAYER";
	public static final String BOOKMARK_TO_PLAYER = "BOOKMARK_TO_PLAYER";
	public static final String ID_CONTENT_TO_PLAYER = "ID_CONTENT_TO_PLAYER";
	public static final String SECTION_TO_PLAYER = "SECTION_TO_PLAYER";
	public static final String CONTENT_UNSTACK = "unstack";

	public static final String TYPE_CONTENT_TO_PLAYER = "TYPE_CONTENT_TO_PLAYER";

	/**
	 * The value 0 is shared with `SPINNER_ONLINE_CHANNELS`, so it only has meaning together with
	 * the key it is used with.
	 */
	public static final int STOPCONTENT_IN_PLAYER = 0;

	public static final String URL_HELP = "http://www.help.example/OTO-help/tandroid.xml";
	/**
	 * Matched against a service result code, so the exact spelling matters.
	 */
	public static final String KO_GEO_BLOCKING_STRING = "KO_GEO_BLOCKING";
	public static final String URL_SHARE = "http://www.tvshare.example/catalogue/play/";
	public static final String URL_SHARE_LIVE = "http://www.tvshare.example/live";
	
	/**
	 * The parental levels are not ordered by age. "Everyone" is 99, equal to
	 * `INVALID_PROGRAM_PCLEVEL`, while "Adult" is 9. The children's variants (1 and 2) sit below
	 * the plain 7+ level (3).
	 */
	public static final int INVALID_PROGRAM_PCLEVEL = 99;
	public static final int pcLevelVod__everyone = 99;
	public static final int pcLevelVod__everyone_special_children = 1;
	public static final int pcLevelVod__not_less_than_7 = 3;
	public static final int pcLevelVod__not_less_than_7_special_children = 2;
	public static final int pcLevelVod__not_less_than_12 = 4;
	public static final int pcLevelVod__not_less_than_16 = 5;
	public static final int pcLevelVod__not_less_than_18 = 6;
	public static final int pcLevelVod__Adult = 9;

	public static final String CONTENTID_ADULT = "210987";

	/**
	 * A prefix string ending in " - ", ready for a suffix to be appended.
	 */
	public static final String DEVICE_MODEL = "Android (Smartphone) - ";

	public static final String DEVICE_TYPE = "TEL_ANDROID";
	public static final String UPTODATE = "Siempre al Dia";

	// Preferences
	public static final String PREFS_NAME = "OnoPrefsFile";

	// Imagenes
	public static final int IMAGE_SIZE = 250;
	public static final String IMAGE_CACHE_DIR = "images";

	/**
	 * Extra keys for passing category and content data, and the category id, between screens.
	 */
	public static final String CATEGORIES_DATA_EXTRA = "extra_categories_data";
	public static final String CONTENT_DATA_EXTRA = "extra_content_data";
	public static final String CONTENTS_CATEGORY_ID_EXTRA = "extra_category_id";

	/**
	 * Spinner positions 0 to 2, which must follow the order of the spinner's entries.
	 */
	public final static int SPINNER_ONLINE_CHANNELS = 0;
	public final static int SPINNER_ALL_CHANNELS = 1;
	public final static int SPINNER_SUBSCRIBED_CHANNELS = 2;

	/**
	 * Login error codes are compared as exact strings against the codes the login service returns.
	 */
	public static final String LOGIN_ERROR_CODE_ACN_3159 = "ACN_3159";
	public static final String LOGIN_ERROR_CODE_ACN_3021 = "ACN_3021";
	public static final String LOGIN_ERROR_CODE_ACN_3022 = "ACN_3022";
	public static final String LOGIN_ERROR_CODE_ACN_3036 = "ACN_3036";
	public static final String LOGIN_ERROR_CODE_ACN_3035 = "ACN_3035";
	public static final String LOGIN_ERROR_CODE_ACN_3161 = "ACN_3161";
	public static final String LOGIN_ERROR_CODE_ACN_3162 = "ACN_3162";
	public static final String LOGIN_ERROR_CODE_ACN_3164 = "ACN_3164";

	/**
	 * Declared without `final`, unlike the constants above.
	 */
	public static String DEVMAN_ERROR_CODE_ERR_0101 = "ERR_0101";
	public static String DEVMAN_ERROR_CODE_ERR_0102 = "ERR_0102";
	public static String DEVMAN_ERROR_CODE_ERR_0103 = "ERR_0103";
	public static String DEVMAN_ERROR_CODE_ERR_0104 = "ERR_0104";
	public static String DEVMAN_ERROR_CODE_ERR_0105 = "ERR_0105";
	public static String DEVMAN_ERROR_CODE_ERR_0106 = "ERR_0106";
	public static String DEVMAN_ERROR_CODE_ERR_0107 = "ERR_0107";
	public static String DEVMAN_ERROR_CODE_ERR_0108 = "ERR_0108";

	public static String PLAY_ERROR_CODE_SIMULT_STREAM = "FRUITION_EXCEED";

	// Claves de sección y canal
	public static final String SECTION = "section";
	public static final String SECTION_CHILD = "section_child";
	public static final String CHANNEL = "channel";

	// Claves de datos de canal y programa
	public static final String CONTENT_CHANNEL_TYPE = "channelType";
	public static final String CONTENT_CHANNEL_URL = "channelImage";
	public static final String CONTENT_PROGRAM_CHANNEL_ID = "channelId";
	public static final String CONTENT_PROGRAM_CHANNEL_NAME = "channelName";
	public static final String CONTENT_PROGRAM_DAY = "dia";
	public static final String CONTENT_PROGRAM_ID = "programId";
	public static final String CONTENT_PROGRAM_ISONAIR = "isOnAir";
	public static final String CONTENT_PROGRAM_STARTTIME = "startTime";
	public static final String END_TIME = "endTime";

	public static final String GROUPSELECTION = "GROUPSELECTION";
	
}
