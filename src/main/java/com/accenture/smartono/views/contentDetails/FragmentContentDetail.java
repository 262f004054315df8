/*
 * Shows the detail screen for one VOD item: header text, parental label, poster, synopsis, rating,
 * favourite heart, play button and a column of similar items. The item arrives as a parcelable
 * argument through newInstance and is read in onCreate, and onActivityCreated fills the header
 * only when the host is ContentDetailActivity. The public handler methods take event objects
 * (details, rating, similar contents, favourites, set results) and fill in or change the rest.
 * onClick sends taps on the heart, star, play button and similar-item views to the VOD presenter,
 * the rating dialog or the host's listener. isFavourite, userRating, listSimilarContents and
 * callTrailer are shared between those handlers and onClick, and onAttach requires the host
 * activity to implement OnSimilarContentsSelectedListener.
 */
package com.accenture.smartono.views.contentDetails;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RatingBar;
import android.widget.TextView;

import com.accenture.smartono.events.Events;
import com.accenture.smartono.events.VodEvents;
import com.accenture.smartono.model.ContentList;
import com.accenture.smartono.model.getfavoritecontents.Favourites;
import com.accenture.smartono.model.setfavorite.SetFavorite;
import com.accenture.smartono.model.setrating.SetRating;
import com.accenture.smartono.model.similarcontents.SimilarContents;
import com.accenture.smartono.model.vod.contentdetails.Content;
import com.accenture.smartono.model.vod.contentdetails.ContentDetails;
import com.accenture.smartono.model.vod.rating.Rating;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.session.SessionManager;
import com.accenture.smartono.util.ExpandableTextView;
import com.accenture.smartono.util.Utils;
import com.accenture.smartono.views.NavDrawerActivity;
import com.accenture.smartono.views.dialogFragment.FragmentCheckPin;
import com.accenture.smartono.views.dialogFragment.RatingDialog;
import com.accenture.smartono.views.player.PlayerActivity;
import com.squareup.picasso.Picasso;

import es.dradavel.smarttve.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentContentDetail extends Fragment implements View.OnClickListener
{

	// //////////////////////////////////////
	// Fields and Constants
	// //////////////////////////////////////
	public static final String ARG_CONTENT = "FragmentContentDetails.content";

	/**
	 * Favourite state of the shown item. onClick flips it before the server answers,
	 * FavouritesContentsMethod sets it true on an id match, and SetFavouritesContentsMethod flips
	 * it back on a KO result; updateFavorite draws it.
	 */
	private boolean isFavourite;

	/**
	 * Last user rating string received by updateRating, handed to the rating dialog when the star
	 * is tapped; null until a rating arrives.
	 */
	private String userRating;

	/**
	 * Item being shown, set from arguments in onCreate or by setContent. Most methods dereference
	 * it without a null check, and buildDescription overwrites its picture URL and description.
	 */
	private ContentList content;

	// UI
	private ImageView poster, imageFavourite, imagePlayButton, imageRating;

	private TextView textTitle, textSubTitle, textParentalControl, textRatingStats;

	private LinearLayout similarContentsList;

	private ExpandableTextView synopsis;

	private TextView notificationArea;

	private RatingBar ratingbarRating;

	private RatingDialog ratingDialog;

	/**
	 * Host activity cast in onAttach; it receives similar-item taps and is cleared in onDestroy.
	 */
	private OnSimilarContentsSelectedListener mCallback;

	/**
	 * True after a similar item is tapped, reset to false each time a new similar list is drawn.
	 */
	public boolean onClickSimilarContents;

	/**
	 * Backs the similar-item views: the tag on each view is an index into this list.
	 */
	List< ContentList > listSimilarContents;

	/**
	 * Passed to the presenter's rights check on each play tap; only notifyTrailer sets it, and
	 * nothing here resets it.
	 */
	private boolean callTrailer = false;

	/**
	 * One params object is shared by every similar-item row; onCreateView replaces it with a fresh
	 * instance.
	 */
	LayoutParams layoutParams = new LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

	/**
	 * Pin dialog most recently added by contentDetailsShowPinDialogMethod; each play tap clears it
	 * so the next pin request adds a new one.
	 */
	private FragmentCheckPin fragmentCheckPin = null;

	// //////////////////////////////////////
	// Setters and Getters
	// //////////////////////////////////////
	/**
	 * @return the content
	 */
	public ContentList getContent ()
	{
		return content;
	}

	/**
	 * @param content
	 *            the content to set
	 */
	public void setContent (ContentList content)
	{
		this.content = content;
	}

	// //////////////////////////////////////
	// Constructor
	// //////////////////////////////////////
	public FragmentContentDetail ()
	{
		onClickSimilarContents = false;
	}

	/**
	 * The argument key used here must match the one onCreate reads back, or content ends up null.
	 */
	public static FragmentContentDetail newInstance (ContentList content)
	{
		final FragmentContentDetail f = new FragmentContentDetail ();

		// Adds the arguments bundle
		final Bundle args = new Bundle ();
		args.putParcelable ("extra_content_data", content);
		f.setArguments (args);
		return f;
	}

	// //////////////////////////////////////
	// Life Cycle
	// //////////////////////////////////////
	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);

		// retrieve data from the arguments
		this.content = getArguments () != null ? (ContentList) getArguments ().getParcelable (
				"extra_content_data") : null;

		// One dialog per fragment, reused for every star tap and refreshed with the current rating
		// and content before each show.
		ratingDialog = new RatingDialog (getActivity ());
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View v = inflater.inflate (R.layout.fragment_content_details, container, false);

		// view initialization
		poster = (ImageView) v.findViewById (R.id.iv_cd_poster);
		textTitle = (TextView) v.findViewById (R.id.tv_cd_content_title);
		textSubTitle = (TextView) v.findViewById (R.id.tv_cd_content_more_info);
		textParentalControl = (TextView) v.findViewById (R.id.tv_cd_parental_control);
		imageFavourite = (ImageView) v.findViewById (R.id.iv_cd_favourite);
		imageRating = (ImageView) v.findViewById (R.id.iv_cd_rating);
		imageFavourite.setOnClickListener (this);
		imageRating.setOnClickListener (this);
		textRatingStats = (TextView) v.findViewById (R.id.tv_cd_rating_stats);
		notificationArea = (TextView) v.findViewById (R.id.notification_msg);
		imagePlayButton = (ImageView) v.findViewById (R.id.iv_cd_play);

		// Play stays disabled and invisible until enablePlayButton or noTrailerMethod turns it on.
		disablePlayButton ();

		synopsis = (ExpandableTextView) v.findViewById (R.id.description);

		similarContentsList = (LinearLayout) v.findViewById (R.id.lv_cd_similar);

		layoutParams = new LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		return v;
	}

	@Override
	public void onViewCreated (View view, Bundle savedInstanceState)
	{
		super.onViewCreated (view, savedInstanceState);
	}

	@Override
	public void onActivityCreated (Bundle savedInstanceState)
	{
		super.onActivityCreated (savedInstanceState);
		// Under any other host the header views keep their layout defaults until other methods set
		// them.
		if (ContentDetailActivity.class.isInstance (getActivity ()))
		{
			textTitle.setText (content.getContentTitle ());
			textSubTitle.setText (content.getContentSubtitle ());
			// The parental level must be an integer string; anything else makes Integer.parseInt
			// throw NumberFormatException here.
			String parentalControl = Utils.getParentalControlString (Integer.parseInt (content.getPcLevelVod ()));
			textParentalControl.setText (parentalControl);
			// get picture
			Picasso.with (getActivity ().getApplicationContext ())
					.load (Utils.buildUrlImageHorizontal (getResources (), content.getUrlPictures ()))
					.placeholder (R.drawable.player_background).into (poster);
			// text description
			String subtitle;
			try
			{
				String[] partSubtitle = content.getContentSubtitle ().split (",");
				// Subtitles are expected as comma-separated parts, and parts 2 and 3 are shown.
				// "A,B,C,D" gives "C, D". With only three parts, indexing part 3 throws, and the
				// catch falls back to parts 1 and 2, so "A,B,C" gives "B, C". With fewer parts the
				// whole subtitle is shown.
				subtitle = partSubtitle[ 2 ] + ", " + partSubtitle[ 3 ];
			} catch (Exception e)
			{
				String[] partSubtitle = content.getContentSubtitle ().split (",");
				subtitle = partSubtitle.length > 2 ? partSubtitle[ 1 ] + ", " + partSubtitle[ 2 ] : content.getContentSubtitle ();
			}
			// Overwrites the full subtitle set a few lines above with the shortened form.
			textSubTitle.setText (subtitle);

			// hide play button while load data
			imagePlayButton.setVisibility (View.INVISIBLE);
		}
	}
	

	@Override
	public void onDestroy ()
	{
		imageFavourite = null;
		similarContentsList = null;
		imagePlayButton = null;
		mCallback = null;

		// DESTROY UI
		Picasso.with (getActivity ()).cancelRequest (poster);
		// poster is cleared only after the Picasso request aimed at it has been cancelled.
		poster = null;

		super.onDestroy ();
	}

	@Override
	public void onResume ()
	{
		super.onResume ();
	}

	// //////////////////////////////////////
	// Utility Methods
	// //////////////////////////////////////
	public void buildDescription (Content details)
	{
		// build synopsis
		String textDescription = details.getDescription () + "<br/><b>Pais: </b>" + details.getCountry ()
				+ "<br/><b>Año: </b>" + details.getYear ();
		// Labels are bold HTML; a null detail value shows as the text "null" through string
		// concatenation.
		textDescription += "<br/><b>Director/es: </b>" + details.getDirectors ();
		textDescription += "<br/><b>Actores: </b>" + details.getActors ();
		synopsis.setText (Html.fromHtml (textDescription));

		// set new poster
		content.setUrlPictures (details.getUrlPictures ());
		// Copies the fuller detail values into content so later uses of content see them.
		content.setContentDescription (details.getDescription ());

		// Reloads the poster from the detail picture URL, replacing the image loaded in
		// onActivityCreated.
		Picasso.with (getActivity ().getApplicationContext ())
				.load (Utils.buildUrlImageHorizontal (getResources (), details.getUrlPictures ()))
				.placeholder (R.drawable.player_background).into (poster);
	}

	public void updateRating (String userRating, String averageRating, String totalVotes)
	{
		// The "0.0" pattern gives one decimal, so average "3.456" with votes "12" shows "3.5 -
		// 12".
		DecimalFormat df = new DecimalFormat ("0.0");
		this.userRating = userRating;
		ratingbarRating = (RatingBar) getActivity ().getLayoutInflater ().inflate (R.layout.layout_rating, null)
				.findViewById (R.id.rb_cd_rating);
		// All three strings must parse as numbers; Integer.parseInt rejects a vote count such as
		// "12.0".
		ratingbarRating.setRating (Float.parseFloat (userRating));
		textRatingStats.setText (df.format (Float.parseFloat (averageRating)) + " - "
				+ Integer.parseInt (totalVotes));

		// Yellow star once the user has rated (above 0), grey for 0 or below.
		if (Float.parseFloat (userRating) > 0)
		{
			imageRating.setImageResource (R.drawable.ic_star_rating_yellow);

		} else
		{
			imageRating.setImageResource (R.drawable.ic_star_rating_grey);

		}
	}

	private void updateFavorite ()
	{
		// Level "9" is also treated as adult by contentDetailsShowPinDialogMethod; the heart is
		// disabled and dimmed to 40% here, and nothing in this class enables it again.
		if (content.getPcLevelVod ().equals ("9"))
		{
			imageFavourite.setEnabled (false);
			imageFavourite.setAlpha (0.4f);
			// image favorite grey
		}
		// The filled heart appears only when logged in and favourite; logged-out users always see
		// the empty heart whatever isFavourite holds.
		SessionManager session = SessionManager.getInstance (getActivity ());
		if (session.isLoggedIn ()) {
			if (isFavourite)
			{
				// corazon relleno
				imageFavourite.setImageResource (R.drawable.icon_small_heart_less);

			} else
			{
				imageFavourite.setImageResource (R.drawable.icon_small_heart);
			}
		}else {
			imageFavourite.setImageResource (R.drawable.icon_small_heart);
		}
	}

	@Override
	public void onAttach (Activity activity)
	{
		super.onAttach (activity);

		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try
		{
			// A host that does not implement the interface fails here, at attach time, rather than
			// on the first similar-item tap.
			mCallback = (OnSimilarContentsSelectedListener) activity;
		} catch (ClassCastException e)
		{
			throw new ClassCastException (activity.toString ()
					+ " must implement OnContentDetailsFragmentSelectedListener");
		}

	}

	@Override
	public void onClick (View v)
	{
		switch (v.getId ())
		{
		// similar content item
		case View.NO_ID:
			// Similar-item views carry no id, so they land in NO_ID; the index tag set when they
			// are built tells them apart from other id-less views.
			if (v.getTag () != null)
			{

				onClickSimilarContents = true;
				int position = (Integer) v.getTag ();
				// The listener gets a fresh copy of the similar list plus the tapped index.
				mCallback.onSimilarContentsItemSelected (getContentList (), position);
			}
			break;
		case R.id.iv_cd_favourite:
			// if user is gessed must be logged in
			if (SessionManager.getInstance (getActivity ()).isLoggedIn ())
			{
				// The flag flips before the server replies, so the heart changes at once; a KO
				// reply reverts it in SetFavouritesContentsMethod.
				if (!isFavourite)
				{
					// add to favourites
					ApplicationController.getInstance ().getVodPresenter ()
							.initSetFavourite ("Y", content.getContentId ());
					// Change UI
					isFavourite = true;

				} else
				{
					// set Favorite to no
					ApplicationController.getInstance ().getVodPresenter ()
							.initSetFavourite ("N", content.getContentId ());
					// Change UI
					isFavourite = false;

				}
				updateFavorite ();
			} else
			{
				// need login
				((NavDrawerActivity) getActivity ()).showLoginFragment ();
			}
			break;
		case R.id.iv_cd_play:
			// Cleared so any pin request following this tap builds a new pin fragment.
			fragmentCheckPin = null;
			ApplicationController.getInstance().setClickPlayDetail(true);
			// The presenter's rights check receives the current trailer flag, which is true only
			// after notifyTrailer has run.
			ApplicationController.getInstance ().getVodPresenter ().onCheckContentRights (this.content, callTrailer);
			break;
		case R.id.iv_cd_rating:
			if (SessionManager.getInstance (getActivity ()).isLoggedIn ())
			{
			// Passes the last known user rating, which is null if no rating event has arrived yet.
			ratingDialog.setRating (userRating);
			ratingDialog.setContent (this.content);
			ratingDialog.show ();
			}else {
				// need login
				((NavDrawerActivity) getActivity ()).showLoginFragment ();
			}
			break;
		default:
			break;

		}
	}

	/**
	 * Builds a non-cancelable alert whose only OK button closes it.
	 */
	private void showAlertUserNotLoggedIn ()
	{
		AlertDialog.Builder dlgAlert = new AlertDialog.Builder (getActivity ());
		dlgAlert.setCancelable (false);
		dlgAlert.setMessage (getString (R.string.user_not_logged_in_text));
		dlgAlert.setPositiveButton (getString (R.string.generic_ok), new DialogInterface.OnClickListener ()
		{

			@Override
			public void onClick (DialogInterface dialog, int which)
			{
				dialog.dismiss ();
			}
		});
		dlgAlert.show ();
	}

	// //////////////////////////////////////
	// INTERFACES, HELPERS, AND LISTENERS
	// //////////////////////////////////////

	/**
	 * Define content details callbacks
	 */
	public interface OnSimilarContentsSelectedListener
	{
		/**
		 * Receives the copied similar list and the position of the tapped row.
		 */
		public void onSimilarContentsItemSelected (List< ContentList > contentList, int position);
	}

	/**
	 * Copies id, parental level, subtitle, title and picture URL of each similar item into new
	 * objects, so the listener never holds the originals; other fields are not carried over.
	 */
	private List< ContentList > getContentList ()
	{
		List< ContentList > contents = new ArrayList<> ();
		for (ContentList item : listSimilarContents)
		{
			ContentList newItem = new ContentList ();
			newItem.setContentId (item.getContentId ());
			newItem.setPcLevelVod (item.getPcLevelVod ());
			newItem.setContentSubtitle (item.getContentSubtitle ());
			newItem.setContentTitle (item.getContentTitle ());
			newItem.setUrlPictures (item.getUrlPictures ());
			contents.add (newItem);
		}
		return contents;
	}

	/**
	 * Function that display the pin dialog
	 * 
	 */
	public void contentDetailsShowPinDialogMethod ()
	{
		FragmentManager fm = getFragmentManager ();
		FragmentTransaction ft = fm.beginTransaction ();
		boolean contentAdult = false;
		// Level "9" marks adult content, which the pin fragment receives as a flag.
		if (content.getPcLevelVod ().equals ("9"))
		{
			contentAdult = true;
		}
		// A new pin fragment is added only when none exists or the last one is not visible, so
		// repeated requests do not stack visible dialogs.
		if (fragmentCheckPin == null || (fragmentCheckPin != null && !fragmentCheckPin.isVisible ()))
		{
			fragmentCheckPin = new FragmentCheckPin (1, contentAdult);
			// Added over the host's container and pushed on the back stack, so Back removes it.
			ft.add (R.id.container, fragmentCheckPin, FragmentCheckPin.class.getSimpleName ());
			ft.addToBackStack (FragmentCheckPin.class.getSimpleName ());
			ft.commit ();
		}

	}

	public FragmentCheckPin getFragmentCheckPin ()
	{
		return fragmentCheckPin;
	}

	public void setFragmentCheckPin (FragmentCheckPin fragmentCheckPin)
	{
		this.fragmentCheckPin = fragmentCheckPin;
	}

	/**
	 * Function that play the video. Open the player activity with the needed
	 * values
	 * 
	 * @param event
	 *            {@link VodEvents.ContentDetailsPlayVideo}
	 */
	public void contentDetailsPlayVideoMethod (VodEvents.ContentDetailsPlayVideo event)
	{
		Intent intent = new Intent (getActivity (), PlayerActivity.class);
		Bundle b = new Bundle ();
		b.putString ("URL_TO_PLAYER", event.getUrl ());
		b.putString ("ID_CONTENT_TO_PLAYER", content.getContentId ());
		b.putString ("TYPE_CONTENT_TO_PLAYER", event.getTypeOfContent ());
		// se indica que es fragment content detail
		b.putInt ("SECTION_TO_PLAYER", 1);
		// Launch time in milliseconds, sent with the other player extras.
		b.putLong ("TIMESTAMP_TO_PLAYER", System.currentTimeMillis ());
		if (!getResources ().getString (R.string.ws_type_trailer).equals (event.getTypeOfContent ()))
		{
			// Trailers get no bookmark; other content multiplies the bookmark by 1000, so "90" is
			// sent as "90000".
			int bookmark = Integer.parseInt (event.getBookmark ()) * 1000;
			b.putString ("BOOKMARK_TO_PLAYER", bookmark + "");
		}
		intent.putExtras (b);
		// SINGLE_TOP reuses a player activity already on top instead of stacking another.
		intent.setFlags (Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity (intent);
	}

	/**
	 * Show a notification message in the content detail fragment
	 * 
	 * @param event
	 *            {@link VodEvents.ShowMsgNotificationAreaEvent}
	 */
	public void showMsgNotificationAreaMethod (VodEvents.ShowMsgNotificationAreaEvent event)
	{
		// The area shows only for a non-empty message; the text is set either way, so null clears
		// it.
		if (event.getMsg () != null && !event.getMsg ().equals (""))
		{
			notificationArea.setVisibility (View.VISIBLE);
		} else
		{
			notificationArea.setVisibility (View.GONE);
		}
		notificationArea.setText (event.getMsg ());
	}

	/**
	 * Disable play button
	 */
	public void disablePlayButton ()
	{
		// Removing the listener as well as disabling keeps taps from reaching onClick while
		// hidden.
		imagePlayButton.setEnabled (false);
		imagePlayButton.setOnClickListener (null);
		imagePlayButton.setVisibility (View.INVISIBLE);
	}

	public boolean isCallTrailer ()
	{
		return callTrailer;
	}

	/**
	 * Only setter for callTrailer; once set, later play taps pass true to the rights check.
	 */
	public void notifyTrailer ()
	{
		this.callTrailer = true;
	}

	/**
	 * Enable play button
	 */
	public void enablePlayButton ()
	{
		imagePlayButton.setEnabled (true);
		imagePlayButton.setOnClickListener (this);
		imagePlayButton.setVisibility (View.VISIBLE);
	}

	/**
	 * Refresh the play button resource
	 * 
	 * @param event
	 *            {@link VodEvents.RefreshPlayButtonEvent}
	 */
	public void refreshPlayButtonMethod (VodEvents.RefreshPlayButtonEvent event)
	{
		// The event supplies a drawable resource id for the play button.
		imagePlayButton.setImageResource (event.getResource ());
	}

	/**
	 * Event that shows the content detail values
	 * 
	 * @param event
	 *            {@link Events.ContentDetailsEvent}
	 */
	public void ContentDetailsMethod (Events.ContentDetailsEvent event)
	{
		// For logged-out users this asks the presenter for the trailer and no-login messages; in
		// every case it builds the synopsis and redraws the heart.
		ContentDetails contents = event.getObject ();
		Content details = contents.getResultObj ().getContents ();

		// ACTION
		callTrailer ();

		// build description
		buildDescription (details);

		updateFavorite ();
	        
		if (!SessionManager.getInstance (getActivity ()).isLoggedIn ()) {
			ApplicationController.getInstance ().getVodPresenter ().manageMessagesNoLogin ();
		}
	}

	/**
	 * Event that shows the rating of a content
	 * 
	 * @param event
	 *            {@link Events.RatingEvent}
	 */
	public void RatingMethod (Events.RatingEvent event)
	{
		// Feeds the server's user rating, average and vote count straight into updateRating.
		Rating rating = event.getObject ();

		// update view
		updateRating (rating.getResultObj ().getUserRating (), rating.getResultObj ().getAverageRating (),
				rating.getResultObj ().getTotalVotes ());
	}

	/**
	 * Event that shows the similar content of vod
	 * 
	 * @param event
	 *            {@link Events.SimilarContentsEvent}
	 */
	public void SimilarContentsMethod (Events.SimilarContentsEvent event)
	{
		SimilarContents similar = event.getObject ();

		// A null result leaves the list drawn earlier in place.
		if (similar.getResultObj () != null)
		{
			onClickSimilarContents = false;
			ContentList[] contents = similar.getResultObj ().getContentList ();

			similarContentsList.removeAllViews ();
			// Arrays.asList gives a fixed-size list backed by the response array.
			listSimilarContents = Arrays.asList (contents);
			ContentAdapter simAdapter = new ContentAdapter (getActivity (), listSimilarContents, true);
			for (int i = 0; i < simAdapter.getCount (); i++)
			{
				// take out item from simAdapter
				View item = simAdapter.getView (i, null, null);
				// add onClickListener
				item.setTag (i);
				item.setOnClickListener (this);
				// add to linearlayout
				layoutParams.setMargins (0, 20, 0, 0);
				similarContentsList.addView (item, layoutParams);
			}
		}
	}

	/**
	 * Event that shows the favourites contents
	 * 
	 * @param event
	 *            {@link Events.FavouritesGetContentEvent}
	 */
	public void FavouritesContentsMethod (Events.FavouritesGetContentEvent event)
	{
		// The loop only ever sets true, so an item missing from the list keeps whatever flag it
		// had before.
		List< Favourites > favourites = event.getObject ();
		// check is this content are into favourite list
		for (Favourites favourite : favourites)
		{

			if (favourite.getContentId ().equals (content.getContentId ()))
			{
				isFavourite = true;
				break;
			}
		}
		// update favourite icon
		updateFavorite ();
	}

	/**
	 * Event that shows the favorite content
	 * 
	 * @param event
	 *            {@link Events.SetFavouritesContentsEvent}
	 */
	public void SetFavouritesContentsMethod (Events.SetFavouritesContentsEvent event)
	{
		SetFavorite setFavorite = event.getObject ();
		// Only a result code equal to the generic KO string counts as failure; the flag flips
		// back, undoing the change made in onClick.
		if (setFavorite.getResultCode ().equals (getString (R.string.generic_ko)))
		{
			// revert imageFavorite
			isFavourite = !isFavourite;
			updateFavorite ();
		}
	}

	/**
	 * Event that shows the rating contents
	 * 
	 * @param event
	 *            {@link Events.SetRatingContentsEvent}
	 */
	public void SetRatingContentsMethod (Events.SetRatingContentsEvent event)
	{
		// Same display path as RatingMethod, using the values returned after the user rates.
		SetRating rating = event.getObject ();
		// update view
		updateRating (rating.getResultObj ().getUserRating (), rating.getResultObj ().getAverageRating (),
				rating.getResultObj ().getTotalVotes ());
	}

	/**
	 * No trailer for this content
	 * 
	 * @param event
	 *            {@link VodEvents.NOCDNEvent}
	 */
	public void noTrailerMethod (VodEvents.NOCDNEvent event)
	{
		// Turns the play button on exactly as enablePlayButton does.
		imagePlayButton.setEnabled (true);
		imagePlayButton.setOnClickListener (this);
		imagePlayButton.setVisibility (View.VISIBLE);
	}

	/**
	 * ACTION for content detail
	 */
	public void callTrailer ()
	{
		// Only logged-out users have the presenter start the trailer flow from here.
		if (!SessionManager.getInstance (getActivity ()).isLoggedIn ())
		{
			ApplicationController.getInstance ().getVodPresenter ().clickPlayButtonVodTrailer ();
		}
	}

	public void showNeedLoginDialogMethod ()
	{
		// The identify button opens the host's login screen; touching outside cancels the dialog.
		AlertDialog.Builder builder1 = new AlertDialog.Builder (getActivity ());
		builder1.setMessage (R.string.msg_1);

		builder1.setPositiveButton (R.string.dialog_button_identify, new DialogInterface.OnClickListener ()
		{

			@Override
			public void onClick (DialogInterface dialog, int id)
			{
				((NavDrawerActivity) getActivity ()).showLoginFragment ();
			}
		});

		AlertDialog dialog = builder1.create ();
		dialog.setCanceledOnTouchOutside (true);
		dialog.show ();
	}

	public void showFailGeolocationDialogMethod ()
	{
		// The OK button only closes the dialog; touching outside also cancels it.
		AlertDialog.Builder builder1 = new AlertDialog.Builder (getActivity ());
		builder1.setMessage (R.string.msg_38);

		builder1.setPositiveButton (R.string.dialog_button_ok, new DialogInterface.OnClickListener ()
		{

			@Override
			public void onClick (DialogInterface dialog, int id)
			{
				dialog.dismiss ();
			}
		});

		AlertDialog dialog = builder1.create ();
		dialog.setCanceledOnTouchOutside (true);
		dialog.show ();
	}

	/**
	 * Builds the similar list from a category response, skipping the item being shown; ids [A, B,
	 * C] with current B give [A, C], and if B is absent all three stay.
	 */
	public void similarContentsAdult (Events.CategoriesGetContentsEvent event)
	{
		// update UI Similar contents
		if (event.getObject () != null)
		{
			// delete this content id (the list may not have it)
			ContentList[] content = new ContentList[ event.getObject ().size () ];
			int j = 0;
			for (int i = 0; i < event.getObject ().size (); i++)
			{
				if (!event.getObject ().get (i).getContentId ().equals (this.content.getContentId ()))
				{
					content[ j ] = event.getObject ().get (i);
					j++;
				}
			}

			onClickSimilarContents = false;

			similarContentsList.removeAllViews ();
			// copyOf trims the unused tail slots, so the list holds exactly j items.
			listSimilarContents = Arrays.asList (Arrays.copyOf (content, j));
			// Same row building as SimilarContentsMethod, but the adapter gets false as its third
			// argument.
			ContentAdapter simAdapter = new ContentAdapter (getActivity (), listSimilarContents, false);
			for (int i = 0; i < simAdapter.getCount (); i++)
			{
				// take out item from simAdapter
				View item = simAdapter.getView (i, null, null);
				// add onClickListener
				item.setTag (i);
				item.setOnClickListener (this);
				// add to linearlayout
				layoutParams.setMargins (0, 20, 0, 0);
				similarContentsList.addView (item, layoutParams);
			}

		}
	}

}
