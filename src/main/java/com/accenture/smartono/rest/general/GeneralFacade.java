/*
 * Gathers the general REST calls behind one object and routes their results: favourites, similar
 * contents, last viewed, special contents, purchase history, and favourite and rating updates.
 * Every service gets the same main-looper Handler, so all responses are handled on the main
 * thread. There handleMessage picks a treatment by the type of the message object and turns the
 * result into an EventBus event or an Observable notification. Errors arrive as a String with one
 * of the HANDLER_*_ERROR codes and go to the observers. Purchase history with details runs as a
 * chain of content-details requests, one per transaction, each started when the previous response
 * is treated.
 */
package com.accenture.smartono.rest.general;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.accenture.smartono.events.Events;
import com.accenture.smartono.model.getfavoritecontents.Favourites;
import com.accenture.smartono.model.getlastviewedcontents.LastViewed;
import com.accenture.smartono.model.getpurchasehistory.PurchaseHistory;
import com.accenture.smartono.model.getpurchasehistory.UserPurchasesTransactions;
import com.accenture.smartono.model.setfavorite.SetFavorite;
import com.accenture.smartono.model.setrating.SetRating;
import com.accenture.smartono.model.similarcontents.SimilarContents;
import com.accenture.smartono.model.specialcontents.SpecialContents;
import com.accenture.smartono.model.vod.contentdetails.Content;
import com.accenture.smartono.model.vod.contentdetails.ContentDetails;
import com.accenture.smartono.rest.vod.ContentDetailsService;

import de.greenrobot.event.EventBus;

import es.dradavel.smarttve.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class GeneralFacade extends Observable implements GeneralController {

	/**
	 * Error codes the services put in Message.what. Favourite and last-viewed successes leave what
	 * at 0, so only these values reach the observer branch.
	 */
	public static final int HANDLER_FAVORITESCONTENTS_ERROR = 1;
	public static final int HANDLER_SIMILARCONTENTS_ERROR = 2;
	public static final int HANDLER_LASTVIEWEDCONTENTS_ERROR = 3;
	public static final int HANDLER_SPECIALCONTENTS_ERROR = 4;
	public static final int HANDLER_SETFAVORITE_ERROR = 5;
	public static final int HANDLER_SETRATING_ERROR = 6;
	public static final int HANDLER_PURCHASEHISTORY_ERROR = 7;

	/**
	 * Static, so events and the lists below are shared by every GeneralFacade, and each new
	 * constructor replaces them.
	 */
	private static Events events;
	private FavoriteContentsService favoriteContentsService;
	private SimilarContentsService similarContentsService;
	private LastViewedService lastViewedService;
	private SpecialContentsService specialContentsService;
	private PurchaseHistoryService purchaseHistoryService;
	private SetFavoriteService setFavoriteService;
	private SetRatingService setRatingService;
	private static ContentDetailsService contentDetailsService;
	/**
	 * Contents gathered by the detail chain, kept in the same order as userPurchasesTransactions
	 * once its failed entries are removed.
	 */
	static List<Content> listContents;
	private Context mContext;
	private Handler mHandler;
	public static UserPurchasesTransactions[] userPurchasesTransactions;
	/**
	 * Transactions still waiting for their content-details request; the chain removes them from
	 * the front.
	 */
	static List<UserPurchasesTransactions> listUserPurchasesTransactions;
	/**
	 * Chooses which purchase-history treatment runs. The two get calls set it, and it is read when
	 * the PurchaseHistory response arrives.
	 */
	private boolean myContentsWithoutDetials = false;

	/**
	 * This method initialize all variables.
	 * 
	 * @param context
	 */
	public GeneralFacade(Context context) {
		mContext = context;
		events = new Events();
		mHandler = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message inputMessage) {
				// Favourites arrive as an ArrayList, so this check comes first; any other
				// ArrayList sent here would also be treated as favourites.
				if (inputMessage.obj instanceof ArrayList<?>) {
					List<Favourites> favoriteContents = (ArrayList<Favourites>) inputMessage.obj;
					favouriteContentsResponseTreat(favoriteContents);
				} else if (inputMessage.obj instanceof SimilarContents) {
					SimilarContents similarContents = (SimilarContents) inputMessage.obj;
					similarContentsResponseTreat(similarContents);
				} else if (inputMessage.obj instanceof LastViewed) {
					LastViewed lastViewed = (LastViewed) inputMessage.obj;
					lastViewedResponseTreat(lastViewed);
				} else if (inputMessage.obj instanceof SpecialContents) {
					SpecialContents specialContents = (SpecialContents) inputMessage.obj;
					specialContentsResponseTreat(specialContents);
				} else if (inputMessage.obj instanceof PurchaseHistory) {
					PurchaseHistory purchaseHistory = (PurchaseHistory) inputMessage.obj;
					// The flag set by the latest request decides the branch, then it is reset to
					// false so a later response defaults to the detailed chain.
					if(myContentsWithoutDetials){
						purchaseHistoryWithoutDetailsResponseTreat(purchaseHistory);
					}else{
						purchaseHistoryResponseTreat(purchaseHistory);
					}
					myContentsWithoutDetials=false;
				} else if (inputMessage.obj instanceof ContentDetails) {
					ContentDetails contentDetails = (ContentDetails) inputMessage.obj;
					contentDetailsResponseTreat(contentDetails);
				} else if (inputMessage.obj instanceof SetFavorite) {
					SetFavorite setFavorite = (SetFavorite) inputMessage.obj;
					setFavoriteResponseTreat(setFavorite);
				} else if (inputMessage.obj instanceof SetRating) {
					SetRating setRating = (SetRating) inputMessage.obj;
					setRatingResponseTreat(setRating);
				} else if (inputMessage.what == HANDLER_FAVORITESCONTENTS_ERROR
						|| inputMessage.what == HANDLER_SIMILARCONTENTS_ERROR
						|| inputMessage.what == HANDLER_LASTVIEWEDCONTENTS_ERROR
						|| inputMessage.what == HANDLER_SPECIALCONTENTS_ERROR
						|| inputMessage.what == HANDLER_PURCHASEHISTORY_ERROR
						|| inputMessage.what == HANDLER_SETFAVORITE_ERROR
						|| inputMessage.what == HANDLER_SETRATING_ERROR) {

					// Observable notifies only after setChanged, so the call must come first;
					// observers receive the service's error String.
					setChanged();
					notifyObservers(inputMessage.obj);
				}

			}
		};
		favoriteContentsService = new FavoriteContentsService(context, mHandler);
		similarContentsService = new SimilarContentsService(context, mHandler);
		lastViewedService = new LastViewedService(context, mHandler);
		specialContentsService = new SpecialContentsService(context, mHandler);
		purchaseHistoryService = new PurchaseHistoryService(context, mHandler);
		setFavoriteService = new SetFavoriteService(context, mHandler);
		setRatingService = new SetRatingService(context, mHandler);
		// The static content-details service is replaced by each new facade, and its responses
		// come back here as ContentDetails.
		contentDetailsService = new ContentDetailsService(context, mHandler);

		listUserPurchasesTransactions = new ArrayList<UserPurchasesTransactions>();
		listContents = new ArrayList<Content>();
	}

	@Override
	public void addObserv(Observer ob) {
		addObserver(ob);
	}

	/**
	 * This method is to call the REST service to get all favourites contents.
	 */
	@Override
	public void getFavouritesContents() {
		favoriteContentsService.callFavoriteContentsService();
	}

	@Override
	public void getSimilarContents(String contentId) {
		similarContentsService.callSimilarContentsService(contentId);
	}

	@Override
	public void getLastViewed() {
		lastViewedService.callLastViewedService();
	}

	@Override
	public void getSpecialContents() {
		specialContentsService.callSpecialContentsService();
	}

	@Override
	public void getPurchaseHistory() {
		myContentsWithoutDetials=false;
		purchaseHistoryService.callPurchaseHistoryService();
	}
	
	@Override
	public void getPurchaseHistoryWithoutDetails(){
		myContentsWithoutDetials=true;
		purchaseHistoryService.callPurchaseHistoryService();
	}

	@Override
	public void setFavorite(String isFavorite, String contentId) {
		setFavoriteService.callSetFavoriteService(isFavorite, contentId);
	}

	@Override
	public void setRating(String itemId, String ratingValue) {
		setRatingService.callRatingService(itemId, ratingValue);
	}

	/**
	 * Once the service was responded, this method treat this response
	 * and alert to the view controller.
	 * @param similarContents It is the response from the Rest service.
	 */
	public void similarContentsResponseTreat(SimilarContents similarContents) {

		EventBus.getDefault().post(
				events.new SimilarContentsEvent(similarContents, false));

	}

	/**
	 * Favourites are posted as they are; an empty list is still posted.
	 */
	public void favouriteContentsResponseTreat(List<Favourites> favourites) {

		EventBus.getDefault().post(
				events.new FavouritesGetContentEvent(favourites, false));

	}

	/**
	 * Once the service was responded, this method treat this response and alert
	 * to the view controller.
	 * 
	 * @param lastViewed
	 *            Response of the REST service
	 */
	public void lastViewedResponseTreat(LastViewed lastViewed) {

		// Last-viewed results go to the observers rather than to EventBus, as the lastViewed_ok or
		// lastViewed_ko text chosen by the result code.
		if (lastViewed.getResultCode().equals(
				mContext.getResources().getString(R.string.generic_ok))) {
			setChanged();
			notifyObservers(mContext.getResources().getString(
					R.string.lastViewed_ok));
		} else {
			setChanged();
			notifyObservers(mContext.getResources().getString(
					R.string.lastViewed_ko));
		}

	}

	/**
	 * Once the service was responded, this method treat this response and alert
	 * to the view controller.
	 * 
	 * @param specialContents
	 *            Response of the REST service
	 */
	public void specialContentsResponseTreat(SpecialContents specialContents) {

		// Only the category at index 1 is used, and its contents array becomes the most-viewed
		// list.
		EventBus.getDefault().post(
				events.new MostViewedGetContentEvent(Arrays.asList(specialContents.getResultObj().getCategoryList()[1].getContents()), false));
	}

	public void purchaseHistoryResponseTreat(PurchaseHistory purchaseHistory) {
		// Replaces the pending queue with a copy of the transactions and keeps the array itself
		// for later trimming, then starts the chain. For example, three transactions give three
		// detail requests in turn, then one MyContentsGetContentEvent.
		listUserPurchasesTransactions.clear();
		listContents.clear();
		listUserPurchasesTransactions = new ArrayList<UserPurchasesTransactions>(Arrays.asList(purchaseHistory.getResultObj().getUserPurchasesTransactions()));
		userPurchasesTransactions= purchaseHistory.getResultObj().getUserPurchasesTransactions();
		nextContentDetail();
	}
	
	public void purchaseHistoryWithoutDetailsResponseTreat(PurchaseHistory purchaseHistory){
		listUserPurchasesTransactions.clear();
		listContents.clear();
		// Resets the lists the same way but makes no detail requests; the transactions are left in
		// userPurchasesTransactions.
		listUserPurchasesTransactions = new ArrayList<UserPurchasesTransactions>(Arrays.asList(purchaseHistory.getResultObj().getUserPurchasesTransactions()));
		userPurchasesTransactions= purchaseHistory.getResultObj().getUserPurchasesTransactions();	
		EventBus.getDefault().post(events.new MyContentstWithoutDetailsEvent(false));
	}
	
	private void nextContentDetail(){
		
		// Each call issues at most one request, and the next step runs when its ContentDetails is
		// treated, so details are fetched one at a time in transaction order. An empty queue ends
		// the chain by posting the contents collected so far, and an empty history does the same
		// at once.
		if(listUserPurchasesTransactions.size()>0){
			UserPurchasesTransactions upt = listUserPurchasesTransactions.remove(0);
			contentDetailsService.callContentDetailsService(upt.getItemId());
		}else{
			EventBus.getDefault().post(events.new MyContentsGetContentEvent(listContents,
					false));
		}
	}
	
	/**
	 * Performs the same step as nextContentDetail but is static and works only on the static
	 * fields, so the chain can be advanced without a facade instance.
	 */
	public static void nextContentDetailError(){
		if(listUserPurchasesTransactions.size()>0){
			UserPurchasesTransactions upt = listUserPurchasesTransactions.remove(0);
			contentDetailsService.callContentDetailsService(upt.getItemId());
		}else{
			EventBus.getDefault().post(events.new MyContentsGetContentEvent(listContents,
					false));
		}
	}
	
	public void contentDetailsResponseTreat(ContentDetails contentDetails) {
		
		// Details whose result code is not OK are left out with their transaction, so the contents
		// and the transactions keep the same positions; the chain still advances.
		if (contentDetails.getResultCode().equals(
				mContext.getResources().getString(R.string.generic_ok))) {
			listContents.add(contentDetails.getResultObj().getContents());
		} else {
			// listContents.size() is the position of the current transaction, because each earlier
			// success added one content. For example, with transactions A, B, C: A succeeds and
			// the size becomes 1; B fails and index 1 removes B, leaving A, C; C then succeeds,
			// and both lists now read A, C.
			List<UserPurchasesTransactions> kept = new ArrayList<UserPurchasesTransactions>(Arrays.asList(userPurchasesTransactions));
			kept.remove(listContents.size());
			userPurchasesTransactions = kept.toArray(new UserPurchasesTransactions[kept.size()]);
		}
		nextContentDetail();
		
	}

	/**
	 * SetFavorite and SetRating results are posted to EventBus unchanged.
	 */
	public void setFavoriteResponseTreat(SetFavorite setFavorite) {

		EventBus.getDefault().post(
				events.new SetFavouritesContentsEvent(setFavorite, false));

	}

	public void setRatingResponseTreat(SetRating setRating) {

		EventBus.getDefault().post(
				events.new SetRatingContentsEvent(setRating, false));
	}
}
