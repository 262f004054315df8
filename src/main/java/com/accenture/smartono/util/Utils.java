package com.accenture.smartono.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.util.SparseArray;
import android.widget.ExpandableListView;

import com.accenture.smartono.events.VodEvents;
import com.accenture.smartono.model.livechannel.ChannelList;
import com.accenture.smartono.model.livechannel.PackageList;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.session.SessionManager;
import com.accenture.smartono.views.channel.Channel;
import com.accenture.smartono.views.help.Group;
import com.accenture.smartono.views.help.HelpTopicsExpandableListAdapter;
import com.accenture.smartono.views.help.HelpXmlParser;
import com.accenture.smartono.views.main.FragmentLogin;

import es.dradavel.smarttve.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.apache.http.message.BasicNameValuePair;

public class Utils {

	private static final String TAG = Utils.class.getName();

	/**
	 * Attach the params as query params to the provided URI
	 * 
	 * @param uri
	 *            The URI to attach
	 * @param params
	 *            The params
	 * @return The new URI with encoded params
	 */
	public static URI attachUriWithQuery(Uri uri, Bundle params) {
		try {
			// A null Bundle returns the base URI unchanged. A syntax error is logged and returns
			// null.
			if (params == null) {
				// No params were supplied, so just use the base url
				return new URI(uri.toString());
			}
			Uri.Builder uriBuilder = uri.buildUpon();

			// Add all query params to the url
			for (BasicNameValuePair param : paramsToList(params)) {
				uriBuilder.appendQueryParameter(param.getName(), param
						.getValue());
			}

			uri = uriBuilder.build();
			return new URI(uri.toString());
		} catch (URISyntaxException e) {
			Log.e(TAG, "URI syntax was incorrect: " + uri.toString(), e);
			return null;
		}
	}

	/**
	 * Convert a Bundle into a List<BasicNameValuePair>
	 * 
	 * @param params
	 * @return A list with all the non-null params
	 */
	private static List<BasicNameValuePair> paramsToList(Bundle params) {
		ArrayList<BasicNameValuePair> formList = new ArrayList<BasicNameValuePair>(
				params.size());
		// Key order follows the Bundle's key set, so the query order is not fixed. Null values are
		// left out; others are sent as toString().
		for (String key : params.keySet()) {
			Object value = params.get(key);
			if (value != null) {
				formList.add(new BasicNameValuePair(key, value.toString()));
			}
		}
		return formList;
	}

	public static int getResId(String variableName, Class<?> c) {
		try {
			Field idField = c.getDeclaredField(variableName);
			// For a static field the object argument is ignored. Any failure, including a missing
			// or non-static field, returns -1.
			return idField.getInt(idField);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	private static String buildUrl(String beProtocol, String beHost,
			String bePort, String beResPath) {

		if (beResPath == null) {
			beResPath = "";
		}
		return buildUrl(beProtocol, beHost, bePort) + beResPath;
	}

	private static String buildUrl(String beProtocol, String beHost,
			String bePort) {
		return beProtocol
				+ "://"
				+ (bePort == null || bePort.equals("") ? beHost : beHost + ":"
						+ bePort);
	}

	/**
	 * Build the URL using protocol, host, port and path
	 * 
	 * @param resources
	 *            The Android Resources
	 * @param idImage
	 *            The id of the image
	 * @return The build URL
	 */
	public static String buildUrlImageHorizontal(Resources resources,
			String idImage) {
		// No port is used. The path is prefix + idImage + suffix, all from resources.
		return buildUrl(resources.getString(R.string.beAssetProtocol),
				ApplicationController.BE_ASSETS_HOST, null,
				resources.getString(R.string.beImageUriPrefix) + idImage
						+ resources.getString(R.string.beImageUriSuffixHorizontal));
	}

	/**
	 * Build the URL using protocol, host, port and path
	 * 
	 * @param resources
	 *            The Android Resources
	 * @param idImage
	 *            The id of the image
	 * @return The build URL
	 */
	public static String buildUrlImageVertical(Resources resources,
			String idImage) {
		return buildUrl(resources.getString(R.string.beAssetProtocol),
				ApplicationController.BE_ASSETS_HOST, null,
				resources.getString(R.string.beImageUriPrefix) + idImage
						+ resources.getString(R.string.beImageUriSuffixVertical));
	}

	/**
	 * Returns the given URL unchanged
	 * 
	 * @param url
	 *            The build URL
	 * @return The build URL
	 */
	public static String buildUrlImageHorizontal(String url) {
		return url;
	}

	/**
	 * Load Drawable from url.
	 * 
	 * @param src
	 *            The url
	 * @return The Drawable
	 */
	public static Drawable getDrawableFromURL(String src) {
		Drawable imageCreate = null;
		HttpURLConnection connection = null;
		try {
			// This blocks on network I/O. Android throws NetworkOnMainThreadException, which is
			// not an IOException, when this runs on the main thread in apps targeting Honeycomb or
			// later.
			URL imageUrl = new URL(src);
			connection = (HttpURLConnection) imageUrl
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			// Returns null when decoding runs out of memory or any I/O step fails.
			imageCreate = Drawable.createFromStream(input, "url");
			input.close();
		} catch (OutOfMemoryError e) {
			// Nothing to do
		} catch (IOException e) {
			Log.e(TAG,"Error in getDrawableFromURL " +e.getMessage(),e );
		} finally {
			// Releases the connection and its stream whether or not the image loaded.
			if (connection != null) {
				connection.disconnect();
			}
		}
		return imageCreate;
	}

	/**
	 * Remove all problematic characters from text, such as accents, brackets,
	 * symbols, ...
	 * 
	 *
	 * @param input
	 *            The input text
	 * @return The input text without problematic characters
	 */
	public static String removeAccents(String input) {

		// original and ascii are paired by index and must keep the same length. Letters map to
		// unaccented forms and symbols map to a space, so the output is always as long as the
		// input.
		String original = "áàäéèëíìïóòöúùuñÁÀÄÉÈËÍÌÏÓÒÖÚÙÜÑçÇ^`´{}*<>+-()*:?!&[]{}|";
		String ascii = "aaaeeeiiiooouuunAAAEEEIIIOOOUUUNcC                      ";
		// Each listed code is replaced with a space after the table pass.
		int[] forbiden = { 34, 94, 37, 92, 169, 184 }; // {",^,%,\,©,¸}
		String output = input;
		// Replace the accents and some caracters prohibited
		for (int i = 0; i < original.length(); i++) {
			output = output.replace(original.charAt(i), ascii.charAt(i));
		}
		// Replace the prohibited characters
		for (int i = 0; i < forbiden.length; i++) {
			output = output.replace(Character.toString((char) forbiden[i]), " ");
		}
		return output;
	}

	/**
	 * Check if text only contains blanks
	 * 
	 * @param input
	 *            The input text
	 * @return True: all characters in input text are blanks, False: at least
	 *         one char is not blank
	 */
	public static boolean checkOnlyBlanks(String input) {
		boolean string_empty = true;

		// Only ' ' counts as blank; tabs and newlines do not. An empty string returns true, and
		// null throws.
		for (int i = 0; (i < input.length()) & string_empty; i++) {
			if (input.charAt(i) != ' ') {
				string_empty = false;
			}
		}
		return string_empty;
	}

	public static String getParentalControlString(int level) {
		String label;

		// Unlisted levels, such as 0, 7 and 8, give an empty string. Some labels are padded to
		// three characters.
		switch (level) {
		case Constants.pcLevelVod__everyone_special_children:
			label = "iA";
			break;

		case Constants.pcLevelVod__not_less_than_7_special_children:
			label = "I7";
			break;

		case Constants.pcLevelVod__not_less_than_7:
			label = " 7 ";
			break;

		case Constants.pcLevelVod__not_less_than_12:
			label = "12";
			break;

		case Constants.pcLevelVod__not_less_than_16:
			label = "16";
			break;

		case Constants.pcLevelVod__not_less_than_18:
			label = "18";
			break;

		case Constants.pcLevelVod__Adult:
			label = " X ";
			break;

		case Constants.pcLevelVod__everyone:
			label = " A ";
			break;

		default:
			label = "";
			break;
		}

		return label;
	}

	public static String timestampToFormatedDate(String format, String timestamp) {
		DateFormat df1 = new SimpleDateFormat(format);
		// timestamp is epoch seconds as a string. The formatter keeps the default time zone and
		// locale; the UTC calendar only carries the instant.
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		c.clear();
		c.setTimeInMillis(Long.parseLong(timestamp) * 1000L);
		return df1.format(c.getTime());
	}

	public static boolean checkContentRightOnTime(int scope) {
		// Check for the content and the last time parental ping
		long lastOkParental = ApplicationController.getInstance()
				.getTimePingSaved();
		int lastScopeParental = ApplicationController.getInstance()
				.getPinScope();
		// True only when scope matches the scope of the last PIN check, a ping time was saved, and
		// fewer than TIMER_PARENTAL milliseconds have passed since it.
		if (lastScopeParental == scope) {
			if (lastOkParental > 0) {
				// Only valid within the parental timer
				Calendar now = GregorianCalendar.getInstance();
				long actualTime = now.getTimeInMillis();
				long diff = actualTime - lastOkParental;
				if (diff < ApplicationController.TIMER_PARENTAL) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * It check if the last scope is different and reset pin in that case
	 * 
	 * @param scope
	 *            The new scope to be set
	 */
	public static void resetPinWhenScopeChanges(int scope) {
		int lastScopeParental = ApplicationController.getInstance()
				.getPinScope();
		// The same scope keeps the current PIN state.
		if (scope != lastScopeParental) {
			// The scope has changed, so it is necessary ask again for pin
			// reset pin
			ApplicationController.getInstance().resetParentalPin(scope);
		}
	}

	/**
	 * Prepare the category to be shown
	 * 
	 * @param fragment
	 *            The Fragment
	 * @param expListView
	 *            The Expandable list view
	 * @param category
	 *            The Category
	 */
	public static void loadCategoryXmlHelp(Fragment fragment,
			ExpandableListView expListView, HelpXmlParser.Category category) {

		// Create the list of question and group
		SparseArray<Group> groups = new SparseArray<Group>();

		// Each FAQ becomes one group, keyed by its index, with its description as the only child.
		// Tabs are stripped from both texts, and a null question or description throws.
		for (int i = 0; i < category.getFaqs().size(); i++) {

			// Remove the tabulations '\t'
			HelpXmlParser.Category.Faq faq = category.getFaqs().get(i);
			String question = faq.getQuestion();
			question = question.replaceAll("\t", "");

			Group group = new Group(question);
			
			String description  = faq.getDescription();
        	description = description.replaceAll("\t","");
			
			group.children.add(description);
			groups.append(i, group);
		}

		// The expandable list details
		HelpTopicsExpandableListAdapter adapter = new HelpTopicsExpandableListAdapter(
				fragment, groups);
		
		expListView.setAdapter(adapter);
	}

	/**
	 * 
	 * @param channelId
	 * @return The first channel with that id if it is "Extended", null otherwise.
	 */
	public static ChannelList findLiveChannel(String channelId,ChannelList[] liveChannel) {
	
		ChannelList channelList = null;
		// Stops at the first id match. If that entry is not "Extended", the result is null even
		// when a later entry has the same id.
		for (int i = 0; i < liveChannel.length; i++) {
			if (liveChannel[i].getChannelId().equals(channelId)) {
				if (liveChannel[i].getChannelType().equals("Extended")) {
					channelList = liveChannel[i];
				}
				break;
			}
		}
		return channelList;
	}
	
	/**
	 * Check the API of the device
	 * @return True/False if the Api is froyo or above.
	 */
	public static boolean hasFroyo() {
	    // Can use static final constants like FROYO, declared in later versions
	    // of the OS since they are inlined at compile time. This is guaranteed behavior.
	    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}
	
	/**
	 * Check the API of the device
	 * @return True/False if the Api is gingerbread or above.
	 */
	public static boolean hasGingerbread() {
	    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}
	
	/**
	 * Check the API of the device
	 * @return True/False if the Api is honeycomb or above.
	 */
	public static boolean hasHoneycomb() {
	    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
	
	/**
	 * Check the API of the device
	 * @return True/False if the Api is honeycomb MR1 or above.
	 */
	public static boolean hasHoneycombMR1() {
	    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
	}
	
	/**
	 * Check the API of the device
	 * @return True/False if the Api is jelly bean or above.
	 */
	public static boolean hasJellyBean() {
	    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}
	
	/**
	 * Check the API of the device
	 * @return True/False if the Api is kitKat or above.
	 */
	public static boolean hasKitKat() {
	    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	public static boolean checkChannelInAllowedPackage(Context context,
			Channel channel) {

		SessionManager session = SessionManager.getInstance(context);
		
		// False when there is no profile or channel, or when none of the channel's package ids is
		// in the profile.
		if(session.getProfile()!= null && channel!=null){
			
			for (int i = 0; i < channel.getPackageListId().length; i++) {
				
				if(session.getProfile().contains(channel.getPackageListId()[i])){
					return true;
				}
				
			}
		}

		return false;

	}

	/**
	 * Show alert dialog with the message and a "Ok" button.
	 * 
	 * @param event
	 *            The object to get the message
	 * @param c The context
	 */
	public static void showAlertDialogMethod(VodEvents.ShowAlertDialogEvent event, Context c) {
		// c must be an Activity context, because an application context cannot show a dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		// Add the buttons
		builder.setMessage(event.getMsg());
		builder.setPositiveButton(R.string.generic_ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Close dialog
						dialog.dismiss();

					}
				});

		AlertDialog dialog = builder.create();
		// Tapping outside the dialog or pressing OK both dismiss it.
		dialog.setCanceledOnTouchOutside(true);
		// Create the AlertDialog
		dialog.show();
	}

	/**
	 * Show alert dialog to go to the "Login" screen.
	 * @param c The context
	 * @param fragment The fragment manager used to show the login fragment
	 */
	public static void showNeedLoginDialogMethod(Context c, final FragmentManager fragment) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		// Add the buttons
		builder.setMessage(R.string.msg_1);
		builder.setPositiveButton(R.string.dialog_button_identify,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The login fragment is added on top in R.id.container, not replacing what
						// is there, and is not put on the back stack.
						FragmentLogin login_fragment = new FragmentLogin(true);
						// Add the fragment to the 'container' layout
						fragment.beginTransaction().add(R.id.container, login_fragment).commit();
					}
				});
		
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		// Create the AlertDialog
		dialog.show();
	}
	
	/**
	 * Check if the array of packages is o the array of uservProfile
	 * @param packageList	The array of packages
	 * @param userProfile	The array of uservProfile
	 * 
	 */
	public static boolean isSuscribed(PackageList[] packageList, Set<String> userProfile) {
		boolean suscribe = false;
		
		// A null userProfile gives false, and a null packageList throws. The loop stops at the
		// first subscribed package.
		if(userProfile != null){
		
			for(PackageList p : packageList){
				 if(userProfile.contains(p.getPackageId())){
					 suscribe  = true;
					 break;
				 }
				 
			}
		}
		
		return suscribe;
	}
	
	/**
	 * Check if the array of packages is o the array of uservProfile
	 * @param packageList	The array of packages
	 * @param userProfile	The array of uservProfile
	 * 
	 */
	public static boolean isSuscribed(com.accenture.smartono.model.PackageList[] packageList, Set<String> userProfile) {
		boolean suscribe = false;
		
		// Same rule as the overload above, for the other PackageList model.
		if(userProfile != null){
		
			for(com.accenture.smartono.model.PackageList p : packageList){
				 if(userProfile.contains(p.getPackageId())){
					 suscribe  = true;
					 break;
				 }
				 
			}
		}
		
		return suscribe;
	}
	
}
