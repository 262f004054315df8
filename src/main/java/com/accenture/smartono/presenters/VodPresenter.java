/*
 * Drives the VOD content-details and play flow: the start and click methods fire REST requests
 * through the general, VOD, player and search facades, and the answers come back as greenrobot
 * EventBus events to the onEvent handlers, which post UI events for the screen. A typical
 * logged-in path is onStartContentDetails, then a PIN check or a rights check, then
 * CheckContentRightsEvent, which may request the purchase history or the CDN, and finally
 * GetCDNEvent, which posts the play event with the source URL. The handlers share mutable fields
 * set by the start methods, above all vodVisualContent, typeOfContent, onClickPlaySimilar,
 * clickPlay and clickPlayContent, so a start method must run before its answers arrive. The last
 * rights answer is kept in checkContentRights and read again by later handlers and by the
 * play-button method.
 */
package com.accenture.smartono.presenters;

import android.content.Context;
import android.util.Log;

import com.accenture.smartono.events.Events;
import com.accenture.smartono.events.VodEvents;
import com.accenture.smartono.model.ContentList;
import com.accenture.smartono.model.getpurchasehistory.UserPurchasesTransactions;
import com.accenture.smartono.model.player.checkcontentrigths.CheckContentRights;
import com.accenture.smartono.model.player.getcdn.GetCDN;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.rest.general.GeneralController;
import com.accenture.smartono.rest.general.GeneralFacade;
import com.accenture.smartono.rest.player.PlayerController;
import com.accenture.smartono.rest.player.PlayerFacade;
import com.accenture.smartono.rest.searchcontent.SearchContentController;
import com.accenture.smartono.rest.searchcontent.SearchContentFacade;
import com.accenture.smartono.rest.vod.VodController;
import com.accenture.smartono.rest.vod.VodFacade;
import com.accenture.smartono.session.SessionManager;
import com.accenture.smartono.util.Constants;
import com.accenture.smartono.util.Utils;
import com.accenture.smartono.views.contentDetails.ContentDetailActivity;

import de.greenrobot.event.EventBus;

import es.dradavel.smarttve.R;

import java.util.Calendar;

public class VodPresenter {

	private String TAG = VodPresenter.class.getName();



	private Context context;
	/**
	 * PIN sent with the last check, kept so the CheckPinEvent handler can resend it with the
	 * rights request and save it on success.
	 */
	private String parentalPin;
	/**
	 * Empty for play requests; only clickPlayButtonVodTrailer sets it to the ws_type_No_play
	 * string, which makes GetCDNEvent take the trailer-only branch instead of playing.
	 */
	private String clickPlay = "";
	/**
	 * Enclosing instance used to create the inner event classes posted on the bus.
	 */
	private VodEvents eventosPlayer;
	/**
	 * Expiry or purchase end date formatted as dd-MM-yyyy HH:mm; it is appended to the
	 * notification messages.
	 */
	private String date = "";
	/**
	 * Start date of the purchase matching the current content, empty when none matched.
	 */
	private String dateStart = "";
	/**
	 * Content type from the details; "SVOD" makes an OK rights answer show msg_301 with the date
	 * instead of fetching the purchase history.
	 */
	private String contentType;
	/**
	 * One-shot flag set by the Play start methods; the first KO or buy-KO answer clears it instead
	 * of requesting the trailer CDN.
	 */
	private boolean clickPlayContent = false;
	/**
	 * Last rights answer; the purchase-history handler and clickPlayButtonVodAdapter branch on its
	 * result code later.
	 */
	private CheckContentRights checkContentRights;
	/**
	 * Resume position from the last OK rights answer, passed on with the play event.
	 */
	private String bookmark;
	/**
	 * True only while a similar item is played, so the answers post the Similar event variants.
	 */
	private boolean onClickPlaySimilar = false;
	private String categoryId;
	/**
	 * Content the current requests are about; every handler that needs a content id reads it, so
	 * it must be set before the request goes out.
	 */
	private ContentList vodVisualContent;
	/**
	 * Either the ws_type_vod or the ws_type_trailer string, sent with the rights and CDN requests
	 * and with the play event.
	 */
	private String typeOfContent;

	public VodPresenter(Context context) {
		this.context = context;
		// Registering here lets the onEvent methods receive the answers posted on the default bus;
		// greenrobot EventBus matches them by the onEvent name and parameter type.
		EventBus.getDefault().register(this);
		eventosPlayer = new VodEvents();
	}

	public boolean isOnClickPlaySimilar() {
		return onClickPlaySimilar;
	}

	public void setOnClickPlaySimilar(boolean onClickPlaySimilar) {
		this.onClickPlaySimilar = onClickPlaySimilar;
	}

	public String getDate() {
		// Returns the date text followed by a full stop; an empty date gives just ".".
		return date + ".";
	}

	public String getDateStart() {
		return dateStart;
	}

	public void setDate(String date) {
		this.date = date;
	}

	// Methods CheckContentRights

	//EVENTS

	public void onEvent(VodEvents.CheckContentRightsEvent e) {

		// Stored before branching because the purchase-history handler and the play button read
		// this result later.
		checkContentRights = e.getObject();
		// Branches on the result code: OK, parental-control KO, buy KO, plain KO and geo blocking;
		// any other code posts nothing.
		if (checkContentRights.getResultCode().equals(context.getResources().getString(R.string.generic_ok))) {

			bookmark = e.getObject().getResultObj().getBookmark();
			// A similar item skips the play-button refresh and goes straight to the CDN request.
			if (onClickPlaySimilar) {
				ApplicationController.getInstance().getVodPresenter()
					.clickPlayButtonVodAdapter(false, vodVisualContent.getContentId());

				if (checkContentRights.getResultObj().getContentType() != null && checkContentRights.getResultObj()
					.getContentType().equals("SVOD")) {
					// The screen in front shows it: the presenter only has the application context.
					EventBus.getDefault().post(eventosPlayer.new ShowAlertDialogEvent(context.getResources().getString(R.string.msg_301)));
				}
			} else {

				// The bookmark must be numeric when not empty, as Integer.parseInt throws
				// otherwise; for example "120" shows the resume icon, while null, "" or "0" show
				// the play icon.
				if (bookmark != null && !bookmark.equals("") && Integer.parseInt(bookmark) > 0) {
					EventBus.getDefault().post(eventosPlayer.new RefreshPlayButtonEvent(R.drawable.resume));
				} else {
					EventBus.getDefault().post(eventosPlayer.new RefreshPlayButtonEvent(R.drawable.play));
				}
				EventBus.getDefault().post(new VodEvents().new EnablePlayButtonEvent());

				// SVOD shows the expiry message at once; other types fetch the purchase history so
				// the MyContentstWithoutDetailsEvent handler can add the purchase end date.
				if (contentType != null && contentType.equals("SVOD")) {
					EventBus.getDefault().post(new VodEvents().new ShowMsgNotificationAreaEvent(
						context.getResources()
							.getString(R.string.msg_301) + date));
				} else {
					initMyContentWithoutDetails();
				}
			}

		} else if (checkContentRights.getResultCode().equals(context.getResources().getString(R.string.generic_ko_pc))) {

			// Clears the saved PIN for the current scope before the PIN dialog is shown.
			ApplicationController.getInstance().resetParentalPin(ApplicationController.getInstance().getPinScope());

			if (onClickPlaySimilar) {
				// The similar variant of the PIN dialog carries the parental level of the similar
				// item.
				EventBus.getDefault().post(eventosPlayer.new ContentDetailsShowPinDialogSimilarEvent(vodVisualContent.getPcLevelVod()));
			} else {
				EventBus.getDefault().post(new VodEvents().new EnablePlayButtonEvent());
				EventBus.getDefault().post(new VodEvents().new ShowMsgNotificationAreaEvent(context.getResources().getString(R.string.msg_21)));
				EventBus.getDefault().post(
					eventosPlayer.new ContentDetailsShowPinDialogEvent());
			}
		} else if (checkContentRights.getResultCode().equals(context.getResources().getString(R.string.generic_ko_buy))) {
			// For a similar item, a pending Play click only clears clickPlayContent; otherwise the
			// trailer CDN is requested, and in both cases the static trailerBuy flag is set before
			// the trailer event.
			if (onClickPlaySimilar) {
				if (clickPlayContent) {
					clickPlayContent = false;
				} else {
					clickPlayButtonVodTrailer();
				}
				ContentDetailActivity.trailerBuy = true;
				EventBus.getDefault().post(new VodEvents().new PlayTrailerNoVODSimilar());
			} else {
				// The purchase-history handler builds the buy message, since it sees this buy KO
				// in checkContentRights.
				initMyContentWithoutDetails();
			}
		} else if (checkContentRights.getResultCode().equals(context.getResources().getString(R.string.generic_ko))) {


			if (onClickPlaySimilar) {
				ContentDetailActivity.trailerNotOffert = true;
				EventBus.getDefault().post(new VodEvents().new PlayTrailerNoVODSimilar());
			} else {
				EventBus.getDefault().post(new VodEvents().new DisablePlayButtonEvent());
				EventBus.getDefault()
					.post(eventosPlayer.new ShowMsgNotificationAreaEvent(context.getResources().getString(R.string.msg_303)));

				// Read before the shared block below clears the flag, so a Play click suppresses
				// PlayTrailerNoVOD.
				if(!clickPlayContent) {
					EventBus.getDefault().post(new VodEvents().new PlayTrailerNoVOD());
				}
			}

			// Runs for both similar and normal items: a pending Play click is consumed once,
			// otherwise the trailer CDN is requested.
			if (clickPlayContent) {
				clickPlayContent = false;
			} else {
				clickPlayButtonVodTrailer();
			}
		} else if (checkContentRights.getResultCode().equals("KO_GEO_BLOCKING")) {
			EventBus.getDefault().post(new VodEvents().new GEOCDNEvent());
		}
	}

	/**
	 * Reads the last rights answer, so nothing happens until a rights answer has been stored.
	 */
	public void onEvent(Events.MyContentstWithoutDetailsEvent e) {
		if (checkContentRights != null) {
			if (checkContentRights.getResultCode().equals(context.getResources().getString(R.string.generic_ko_buy))) {
				// Builds msg_305, a space, msg_301b, a space, the date and a full stop; a matching
				// purchase start then adds a space, msg_302 and that start.
				String msg = context.getResources().getString(R.string.msg_305) + " " + context.getResources()
					.getString(R.string.msg_301b) + " " + date + ".";

				UserPurchasesTransactions[] userPurchasesTransactions = GeneralFacade.userPurchasesTransactions;
				boolean finish = false;
				dateStart = "";
				// Linear search stopped by finish at the first purchase whose item id equals the
				// content id; with items A and B and content B, i=0 fails, i=1 sets dateStart and
				// ends the loop.
				for (int i = 0; i < userPurchasesTransactions.length && !finish; i++) {

					if (userPurchasesTransactions[i].getItemId().equals(vodVisualContent.getContentId())) {
						finish = true;
						dateStart = Utils.timestampToFormatedDate("dd-MM-yyyy HH:mm",
							GeneralFacade.userPurchasesTransactions[i].getStartDate());
					}
				}

				EventBus.getDefault().post(new VodEvents().new DisablePlayButtonEvent());
				if (!dateStart.equals("")) {
					msg += " " + context.getResources().getString(R.string.msg_302) + dateStart;
				}
				EventBus.getDefault().post(eventosPlayer.new ShowMsgNotificationAreaEvent(msg));
				EventBus.getDefault().post(new VodEvents().new PlayTrailerNoVOD());
				// The buy message is shown either way; only the trailer CDN request depends on the
				// one-shot flag.
				if (clickPlayContent) {
					clickPlayContent = false;
				} else {
					clickPlayButtonVodTrailer();
				}
			} else {
				// For any other code the date is replaced by the matching purchase end date, or
				// left empty when none matches, and shown after msg_301.
				UserPurchasesTransactions[] userPurchasesTransactions = GeneralFacade.userPurchasesTransactions;
				boolean finish = false;
				date = "";
				for (int i = 0; i < userPurchasesTransactions.length && !finish; i++) {

					if (userPurchasesTransactions[i].getItemId().equals(vodVisualContent.getContentId())) {
						finish = true;
						date = Utils.timestampToFormatedDate("dd-MM-yyyy HH:mm",
							GeneralFacade.userPurchasesTransactions[i].getEndDate());
					}
				}
				EventBus.getDefault()
					.post(new VodEvents().new ShowMsgNotificationAreaEvent(context.getResources().getString(R.string.msg_301) + date));
			}
		}
	}

	public void onEvent(VodEvents.CheckPinEvent e) {
		// Answers checkPin; on OK the PIN is saved with the current time in milliseconds, the PIN
		// fragment is removed and the rights are requested again with the PIN.
		if (e.getObject().getResultCode().equals(context.getResources().getString(R.string.generic_ok))) {


			ApplicationController.getInstance().setParentalPin(Calendar.getInstance().getTimeInMillis(), parentalPin);

			EventBus.getDefault().post(eventosPlayer.new DeleteCheckPinFragmentEvent());

			PlayerController viewerController = new PlayerFacade(context, 1);
			// Uses the PIN the check was sent with: the one typed (VodPinInsertedEvent) or the
			// saved one checked again when a content details screen starts.
			viewerController.getCheckContentRightsWithPin(vodVisualContent.getContentId(), typeOfContent, parentalPin);

		} else if (e.getObject().getResultCode().equals(context.getResources().getString(R.string.generic_ko))) {
			// A wrong PIN posts msg_22 as the PIN-check message.
			EventBus.getDefault()
				.post(eventosPlayer.new ShowMsgCheckPinEvent(context.getResources().getString(R.string.msg_22)));
		}
	}

	// Methods GetCDN
	//EVENTS

	public void onEvent(VodEvents.GetCDNEvent e) {
		GetCDN result = e.getObject();


		// A trailer-only request never plays: the source with the httpVideoIrdeto prefix removed
		// is compared with nullVideoIrdeto to choose between the no-trailer and no-CDN events.
		if (clickPlay != null && clickPlay.equals(context.getResources().getString(R.string.ws_type_No_play))) {
			if (result.getResultObj().getSrc().replace(context.getString(R.string.httpVideoIrdeto), "")

				.equals(context.getString(R.string.nullVideoIrdeto))) {
				if (onClickPlaySimilar) {
					EventBus.getDefault().post(eventosPlayer.new NOTrailerSimilarEvent());
				} else {
					EventBus.getDefault().post(eventosPlayer.new NOTrailerEvent());
				}
			} else {
				if (onClickPlaySimilar) {
					EventBus.getDefault().post(eventosPlayer.new NOCDNSimilarEvent(vodVisualContent.getContentId()));
				} else {
					EventBus.getDefault().post(eventosPlayer.new NOCDNEvent());
				}
			}
		} else {
			// For a normal request a non-OK code shows an alert, msg_100 when the error
			// description matches the simultaneous-stream constant and msg_29 otherwise; calling
			// equals on the constant also copes with a null description.
			if (!result.getResultCode().equals(context.getString(R.string.generic_ok))) {
				if (Constants.PLAY_ERROR_CODE_SIMULT_STREAM.equals(result.getErrorDescription())) {
					EventBus.getDefault().post(eventosPlayer.new ShowAlertDialogEvent(context.getResources()
						.getString(R.string.msg_100)));

				} else {

					EventBus.getDefault().post(eventosPlayer.new ShowAlertDialogEvent(context.getResources()
						.getString(R.string.msg_29)));

				}
			} else {

				// An OK answer with the nullVideoIrdeto source asks a logged-out user to log in
				// and posts nothing for a logged-in one; any other source is played with the type
				// and bookmark.
				if (result.getResultObj().getSrc().replace(context.getString(R.string.httpVideoIrdeto), "")

					.equals(context.getString(R.string.nullVideoIrdeto))) {
					if (!SessionManager.getInstance(context).isLoggedIn()) {
						EventBus.getDefault().post(eventosPlayer.new ShowNeedLoginDialogEvent());
					}
				} else {
					if (onClickPlaySimilar) {
						EventBus.getDefault().post(eventosPlayer.new ContentDetailsPlayVideoSimilar(vodVisualContent.getContentId(),
							e.getObject().getResultObj().getSrc(), typeOfContent, bookmark));
					} else {
						EventBus.getDefault().post(eventosPlayer.new ContentDetailsPlayVideo(e.getObject().getResultObj().getSrc(),typeOfContent, bookmark));
					}

				}
			}
		}
	}

	// Methods StopContent
	//EVENT

	public void onEvent(VodEvents.StopContentEvent e) {
		// Only logs the outcome of the stop request.
		if (e.getSuccess()) {
			Log.d(TAG, "StopContent sended OK");
		} else {
			Log.e(TAG, "Stopcontent sended KO");
		}


		if (e.getTypeOfContent() == 1) {
		}
	}

	// Methods CheckPin
	//EVENT

	public void onEvent(VodEvents.VodPinInsertedEvent e) {

		// Kept for the CheckPinEvent handler, which resends it with the rights request.
		this.parentalPin = e.getParentalPin();

		// Unlike the other player requests, this facade takes its type from the event.
		PlayerController viewerController = new PlayerFacade(context, e.getTypeOfContent());
		viewerController.checkPin(parentalPin);
	}

	public void onEvent(VodEvents.FillContentDetail e) {

		// The expiry timestamp is reformatted into the date used by the messages.
		date = e.getObject().getResultObj().getContents().getExpirationDate();
		date = Utils.timestampToFormatedDate("dd-MM-yyyy HH:mm", date );

		contentType = e.getObject().getResultObj().getContents().getContentType();
		// Only the first category is used, so the category list must not be empty.
		categoryId = e.getObject().getResultObj().getContents().getCategoryList()[0].getCategoryId();

		// For pcLevelVod "9" the category's content list is loaded through the application's
		// presenter.
		if (e.getObject().getResultObj().getContents().getPcLevelVod().equals("9")) {

			ApplicationController.getInstance().getVodPresenter()
				.initCategoriesContentSection(categoryId);

		}
	}

	//METHODS THAT INVOKE URL
	// Methods GetSimilarContents

	public void initSimilarContentsSection(ContentList similarContents) {

		GeneralController generalController = new GeneralFacade(context);
		generalController.getSimilarContents(similarContents.getContentId());

	}

	// Methods GetFavourites

	public void initFavouritesContentsSection(ContentList favouritesContents) {

		// Fetches the favourites list the same way as initFavouritesSection.
		GeneralController generalController = new GeneralFacade(context);
		generalController.getFavouritesContents();

	}

	// Methods GetFavourites

	public void initFavouritesSection() {

		GeneralController generalController = new GeneralFacade(context);
		generalController.getFavouritesContents();

	}

	// Methods GetMostViewed

	public void initMostViewedSection() {

		GeneralController generalController = new GeneralFacade(context);
		// Most viewed comes from the special-contents request.
		generalController.getSpecialContents();

	}

	// Methods GetMyContents

	public void initMyContentsSection() {

		GeneralController generalController = new GeneralFacade(context);
		// My contents come from the purchase history with details.
		generalController.getPurchaseHistory();

	}

	// Methods GetMyContentsWithoutDetails

	public void initMyContentWithoutDetails() {

		GeneralController generalController = new GeneralFacade(context);
		// Called from the rights handler when the purchase start or end date is needed for the
		// message.
		generalController.getPurchaseHistoryWithoutDetails();
	}

	// Methods SetFavorite

	public void initSetFavourite(String action, String contentId) {

		GeneralController generalController = new GeneralFacade(context);
		generalController.setFavorite(action, contentId);

	}

	// Methods SetRating

	public void initSetRating(String contentId, String rating) {

		GeneralController generalController = new GeneralFacade(context);
		generalController.setRating(contentId, rating);

	}

	// Methods GetContentDetails

	public void initContentDetailsSection(ContentList visualContent) {

		VodController viewerController = new VodFacade(context);
		viewerController.getContentDetails(visualContent.getContentId());

	}

	// Methods GetRating

	public void initRatingSection(ContentList visualContent) {

		VodController viewerController = new VodFacade(context);
		viewerController.getRating(visualContent.getContentId());

	}

	// Methods GetRecomendedContents

	public void initHighlightedSection() {

		VodController viewerController = new VodFacade(context);
		viewerController.getRecommendedContents();
	}

	// Methods GetContentList

	public void initCategoriesContentSection(String categoryName) {

		VodController viewerController = new VodFacade(context);
		// The parameter is sent as the category key; FillContentDetail passes a category id here.
		viewerController.getContentList(categoryName);

	}

	// Methods SearchContent

	public void initSearchContentsSection(String queryToSearch) {

		SearchContentController searchContentController = new SearchContentFacade(context);
		searchContentController.searchContent(queryToSearch);
	}

	// Methods ClickPlayButton

	public void clickPlayButtonVod( boolean trailer) {
		// Clears the trailer-only marker so a later CDN answer takes the play branch.
		clickPlay = "";
		// Logged-in users request the full VOD, others the trailer; trailer set to true forces the
		// trailer either way.
		if (SessionManager.getInstance(context).isLoggedIn()) {
			typeOfContent = context.getResources().getString(R.string.ws_type_vod);
		} else if (!SessionManager.getInstance(context).isLoggedIn()) {
			typeOfContent = context.getResources().getString(R.string.ws_type_trailer);
		}

		if (trailer) {
			typeOfContent = context.getResources().getString(R.string.ws_type_trailer);
		}

		PlayerController controller = new PlayerFacade(context, 1);
		// Of the rights requests in this class, only this one passes checkTime as true.
		boolean checkTime = true;
		controller.getCheckContentRights(vodVisualContent.getContentId(), typeOfContent, checkTime);
	}

	public void clickPlayButtonVodAdapter(boolean trailer, String contentId) {

		clickPlay = "";

		if (SessionManager.getInstance(context).isLoggedIn()) {
			typeOfContent = context.getResources().getString(R.string.ws_type_vod);
		} else if (!SessionManager.getInstance(context).isLoggedIn() || trailer) {
			typeOfContent = context.getResources().getString(R.string.ws_type_trailer);
		}

		if (trailer) {
			typeOfContent = context.getResources().getString(R.string.ws_type_trailer);
		}

		// After a parental-control KO a logged-in user gets the PIN dialog instead of a CDN
		// request; a logged-out user, or any other last result, requests the CDN with an empty
		// marker.
		if (checkContentRights != null && checkContentRights.getResultCode()
			.equals(context.getResources().getString(R.string.generic_ko_pc))) {
			if (SessionManager.getInstance(context).isLoggedIn()) {
				EventBus.getDefault().post(eventosPlayer.new ContentDetailsShowPinDialogEvent());
			} else {
				PlayerController controller = new PlayerFacade(context, 1);
				controller.getCDN(contentId, typeOfContent, "");
			}
		} else {
			PlayerController controller = new PlayerFacade(context, 1);
			controller.getCDN(contentId, typeOfContent, "");
		}

	}

	public void clickPlayButtonVodTrailer() {
		// Marks the request as trailer-only, so GetCDNEvent reports a missing trailer or CDN
		// instead of playing.
		typeOfContent = context.getResources().getString(R.string.ws_type_trailer);
		clickPlay = context.getResources().getString(R.string.ws_type_No_play);

		PlayerController controller = new PlayerFacade(context, 1);
		controller.getCDN(vodVisualContent.getContentId(), typeOfContent, clickPlay);
	}

	// Methods get and set ContentDetails related with Play Button

	public void manageMessages() {

		// Logged-out users see msg_1; logged-in users get the notification area cleared with an
		// empty text.
		if (!SessionManager.getInstance(context).isLoggedIn()) {
			EventBus.getDefault()
				.post(eventosPlayer.new ShowMsgNotificationAreaEvent(context.getResources().getString(R.string.msg_1)));
		} else {
			EventBus.getDefault().post(eventosPlayer.new ShowMsgNotificationAreaEvent(""));
		}
	}

public void manageMessagesNoLogin(){
	EventBus.getDefault()
		.post(eventosPlayer.new ShowMsgNotificationAreaEvent(context.getResources().getString(R.string.msg_1)));
}

	public void onRestartContentDetailsWhenVideoFinish() {

	// Repeats the logged-in rights step of onStartContentDetails for the content already in
	// vodVisualContent, without its pcLevelVod check, then refreshes the message.
	if (SessionManager.getInstance(context).isLoggedIn()) {

	typeOfContent = context.getResources().getString(R.string.ws_type_vod);

	if (!Utils.checkContentRightOnTime(1)) {

	PlayerController controller = new PlayerFacade(context, 1);
	boolean checkTime = false;
	controller.getCheckContentRights(vodVisualContent.getContentId(), typeOfContent, checkTime);
	} else {
	PlayerController controller = new PlayerFacade(context, 1);
	parentalPin = ApplicationController.getInstance().getPingSaved();
	controller.checkPin(parentalPin);
	}
	}
	manageMessages();

	}

	public void onStartContentDetails(ContentList visualContent) {

		// Reset and stored first because the answers to the requests below read both fields.
		onClickPlaySimilar = false;

		vodVisualContent = visualContent;

		initContentDetailsSection(visualContent);
		initRatingSection(visualContent);
		initSimilarContentsSection(visualContent);
		initFavouritesSection();

		if (SessionManager.getInstance(context).isLoggedIn()) {

			typeOfContent = context.getResources().getString(R.string.ws_type_vod);

			// When checkContentRightOnTime(1) is false the rights are checked without a PIN; when
			// true, pcLevelVod "9" still checks plain rights and other levels recheck the saved
			// PIN, whose OK answer then requests rights with it.
			if (!Utils.checkContentRightOnTime(1)) {
				PlayerController controller = new PlayerFacade(context, 1);
				boolean checkTime = false;
				controller.getCheckContentRights(vodVisualContent.getContentId(), typeOfContent, checkTime);
			} else {

				if (visualContent.getPcLevelVod().equals("9")) {
					PlayerController controller = new PlayerFacade(context, 1);
					boolean checkTime = false;
					controller.getCheckContentRights(vodVisualContent.getContentId(), typeOfContent, checkTime);
				} else {
					PlayerController controller = new PlayerFacade(context, 1);
					parentalPin = ApplicationController.getInstance().getPingSaved();
					controller.checkPin(parentalPin);
				}
			}
		}
		manageMessages();
	}

	public void onCheckContentRights(ContentList visualContent, boolean trailer) {

		onClickPlaySimilar = false;

		vodVisualContent = visualContent;

		// Clears the trailer-only marker so the CDN answer that follows can play.
		clickPlay = "";

		if (SessionManager.getInstance(context).isLoggedIn()) {

			if (trailer) {
				typeOfContent = context.getResources().getString(R.string.ws_type_trailer);
			} else {
				typeOfContent = context.getResources().getString(R.string.ws_type_vod);
			}

			// Here the result of checkContentRightOnTime is used the opposite way from the
			// start methods: true sends the saved PIN together with the rights request. The
			// current scope is checked, so a PIN entered on a search detail (scope 4) is reused.
			if (Utils.checkContentRightOnTime(ApplicationController.getInstance().getPinScope())) {

				PlayerController viewerController = new PlayerFacade(context, 1);
				viewerController.getCheckContentRightsWithPin(vodVisualContent.getContentId(), typeOfContent, ApplicationController
					.getInstance().getPingSaved());

			} else {

				PlayerController controller = new PlayerFacade(context, 1);
				boolean checkTime = false;
				controller.getCheckContentRights(vodVisualContent.getContentId(), typeOfContent, checkTime);
			}

		} else {
			// A logged-out user goes straight to the trailer CDN request.
			ApplicationController.getInstance().setClickPlayDetail(false);
			clickPlayButtonVodAdapter(true, visualContent.getContentId());
		}
	}

	/**
	 * Same steps as onStartContentDetails, except that the PIN time check uses scope 4 instead of
	 * 1.
	 */
	public void onStartContentDetailsSearch(ContentList visualContent) {
		onClickPlaySimilar = false;
		vodVisualContent = visualContent;
		initContentDetailsSection(visualContent);
		initRatingSection(visualContent);
		initSimilarContentsSection(visualContent);
		initFavouritesSection();
		if (SessionManager.getInstance(context).isLoggedIn()) {

			typeOfContent = context.getResources().getString(R.string.ws_type_vod);

			if (!Utils.checkContentRightOnTime(4)) {
				PlayerController controller = new PlayerFacade(context, 1);
				boolean checkTime = false;
				controller.getCheckContentRights(vodVisualContent.getContentId(), typeOfContent, checkTime);
			} else {
				if (visualContent.getPcLevelVod().equals("9")) {
					PlayerController controller = new PlayerFacade(context, 1);
					boolean checkTime = false;
					controller.getCheckContentRights(vodVisualContent.getContentId(), typeOfContent, checkTime);
				} else {
					PlayerController controller = new PlayerFacade(context, 1);
					parentalPin = ApplicationController.getInstance().getPingSaved();
					controller.checkPin(parentalPin);
				}
			}
		}
		manageMessages();
	}

	/**
	 * Sets the one-shot clickPlayContent flag so a KO or buy-KO answer does not start the trailer
	 * CDN; only the content details are refreshed, not rating, similar or favourites.
	 */
	public void onStartContentDetailsPlay(ContentList visualContent) {
		onClickPlaySimilar = false;
		clickPlayContent = true;
		vodVisualContent = visualContent;
		if (SessionManager.getInstance(context).isLoggedIn()) {
			initContentDetailsSection(visualContent);
			if (SessionManager.getInstance(context).isLoggedIn()) {
				typeOfContent = context.getResources().getString(R.string.ws_type_vod);

				if (!Utils.checkContentRightOnTime(1)) {
					PlayerController controller = new PlayerFacade(context, 1);
					boolean checkTime = false;
					controller.getCheckContentRights(vodVisualContent.getContentId(), typeOfContent, checkTime);
				} else {
					if (visualContent.getPcLevelVod().equals("9")) {
						PlayerController controller = new PlayerFacade(context, 1);
						boolean checkTime = false;
						controller.getCheckContentRights(vodVisualContent.getContentId(), typeOfContent, checkTime);
					} else {
						PlayerController controller = new PlayerFacade(context, 1);
						parentalPin = ApplicationController.getInstance().getPingSaved();
						controller.checkPin(parentalPin);
					}
				}
			}
		} else {
			// Logged-out users request the trailer CDN directly.
			clickPlayButtonVodAdapter(true, visualContent.getContentId());
		}
	}

	/**
	 * Swaps vodVisualContent to the similar item and sets onClickPlaySimilar, so every answer
	 * posts the Similar event variants and an OK rights answer goes straight to the CDN.
	 */
	public void onStartContentDetailsSimilarPlay(ContentList similarContent) {
		clickPlayContent = true;
		vodVisualContent = similarContent;
		onClickPlaySimilar = true;
		if (SessionManager.getInstance(context).isLoggedIn()) {

			if (SessionManager.getInstance(context).isLoggedIn()) {

				typeOfContent = context.getResources().getString(R.string.ws_type_vod);

				if (!Utils.checkContentRightOnTime(1)) {
					PlayerController controller = new PlayerFacade(context, 1);
					boolean checkTime = false;
					controller.getCheckContentRights(vodVisualContent.getContentId(), typeOfContent, checkTime);
				} else {
					if (similarContent.getPcLevelVod().equals("9")) {
						PlayerController controller = new PlayerFacade(context, 1);
						boolean checkTime = false;
						controller.getCheckContentRights(vodVisualContent.getContentId(), typeOfContent, checkTime);
					} else {
						PlayerController controller = new PlayerFacade(context, 1);
						parentalPin = ApplicationController.getInstance().getPingSaved();
						controller.checkPin(parentalPin);
					}
				}
			}
		} else {
			clickPlayButtonVodAdapter(true, similarContent.getContentId());
		}
	}

	/**
	 * Play variant for search details: like onStartContentDetailsPlay but with scope 4 for the PIN
	 * time check.
	 */
	public void onStartContentDetailsPlaySearch(ContentList visualContent) {
		onClickPlaySimilar = false;
		clickPlayContent = true;
		vodVisualContent = visualContent;
		if (SessionManager.getInstance(context).isLoggedIn()) {
			initContentDetailsSection(visualContent);
			if (SessionManager.getInstance(context).isLoggedIn()) {
				typeOfContent = context.getResources().getString(R.string.ws_type_vod);

				if (!Utils.checkContentRightOnTime(4)) {
					PlayerController controller = new PlayerFacade(context, 1);
					boolean checkTime = false;
					controller.getCheckContentRights(vodVisualContent.getContentId(), typeOfContent, checkTime);
				} else {
					if (visualContent.getPcLevelVod().equals("9")) {
						PlayerController controller = new PlayerFacade(context, 1);
						boolean checkTime = false;
						controller.getCheckContentRights(vodVisualContent.getContentId(), typeOfContent, checkTime);
					} else {
						PlayerController controller = new PlayerFacade(context, 1);
						parentalPin = ApplicationController.getInstance().getPingSaved();
						controller.checkPin(parentalPin);
					}
				}
			}
		} else {
			clickPlayButtonVodAdapter(true, visualContent.getContentId());
		}
	}

}
