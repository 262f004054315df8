/*
 * Routes video-on-demand requests to their REST services and turns their replies into
 * notifications for the rest of the app. Every service gets the same Handler bound to the main
 * looper, so replies are handled on the UI thread. The Handler sorts each message first by its
 * `what` error code, then by the runtime type of `obj`. Errors, ADV results and category lists go
 * to `java.util.Observable` observers. Details, ratings, catalogue trees and content lists are
 * posted on the default EventBus instead. Content lists arrive through the `onContentResponse`
 * listener callback rather than the Handler type switch.
 */
package com.accenture.smartono.rest.vod;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.accenture.smartono.events.Events;
import com.accenture.smartono.events.SessionEvents;
import com.accenture.smartono.events.VodEvents;
import com.accenture.smartono.model.ContentList;
import com.accenture.smartono.model.vod.adv.ADV;
import com.accenture.smartono.model.vod.cataloguetree.Category;
import com.accenture.smartono.model.vod.contentdetails.ContentDetails;
import com.accenture.smartono.model.vod.rating.Rating;
import com.accenture.smartono.util.Tree;

import de.greenrobot.event.EventBus;

import es.dradavel.smarttve.R;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Implementación de VodController, se encarga de instanciar los servicios correspondientes y 
 * de tratar sus respuestas.
 * @see VodController
 */
public class VodFacade extends Observable  implements VodController, ContentListService.OnContentResponseListener{
	
	/** Servicios que necesita la parte de VOD */
	private ADVService advService;
	private ContentDetailsService contentDetailsService;
	private RatingService ratingService;
	/**
	 * Not created in the constructor: `getContentList` builds a new instance on every call,
	 * because the service needs the category id.
	 */
	private ContentListService contentListService;
	private CatalogueTreeService catalogueTreeService;
	private RecommendedContentsService recommendedContentsService;
	
	/** Mensajes que se enviaran desde el hilo de Servicios, hasta el Manejador principal. */
	public final static int HANDLER_ADV_ERROR = 1;
	/**
	 * The Handler checks these values against `Message.what`. Code 2 is handled apart from the
	 * others: it posts a failed catalogue-tree event rather than notifying observers.
	 */
	public final static int HANDLER_CATALOGUETREE_ERROR = 2;
	public final static int HANDLER_CONTENTDETAILS_ERROR = 3;
	public final static int HANDLER_CONTENTLIST_ERROR = 4;
	public final static int HANDLER_RATING_ERROR = 5;
	public final static int HANDLER_RECOMMENDED_CONTENTS_ERROR = 6;
	/**
	 * Shared by all services, so every reply, whatever its source, passes through the single
	 * dispatch in `handleMessage`.
	 */
	private Handler mHandler;
	/**
	 * Outer instance used to create the non-static inner event classes posted below.
	 */
	private Events events;
	
	private Context mContext;
	
	/**
	 * Contructor de la clase, inicializa los servicios y el objeto "Handler"
	 * @param context {@link Context} 
	 */
	public VodFacade(Context context) {
		mContext = context;
		events = new Events();
		// Binding to the main looper makes `handleMessage`, and so every observer call and
		// EventBus post from it, run on the UI thread, whichever thread the service replied from.
		mHandler = new Handler(Looper.getMainLooper()) {
			  @Override
			  public void handleMessage(Message inputMessage) {
				  // Error codes are tested before any type check, so an error message is never
				  // read as a result. Its `obj` is passed to observers unchanged.
				  if(inputMessage.what == HANDLER_ADV_ERROR || inputMessage.what == HANDLER_CONTENTDETAILS_ERROR 
						  || inputMessage.what ==  HANDLER_CONTENTLIST_ERROR || inputMessage.what ==  HANDLER_RATING_ERROR
						  || inputMessage.what == HANDLER_RECOMMENDED_CONTENTS_ERROR){
					// `Observable.notifyObservers` does nothing unless `setChanged` was called
					// first, so the two calls always go together here and below.
					setChanged();
					notifyObservers(inputMessage.obj);
				  } else if(inputMessage.obj instanceof ContentDetails){
					  ContentDetails contentDetails = (ContentDetails)inputMessage.obj;
					  contentDetailsResponseTreat(contentDetails);
				  } else if(inputMessage.obj instanceof Rating){
					  Rating rating = (Rating)inputMessage.obj;
					  ratingResponseTreat(rating);
				  } else if(inputMessage.obj instanceof ADV){
					  ADV adv = (ADV)inputMessage.obj;
					  advResponseTreat(adv);
				  } else if(inputMessage.obj instanceof ContentList[]){
					  ContentList[] contents = (ContentList[])inputMessage.obj;
					  contentsResponseTreat(contents);
				  } else if(inputMessage.obj instanceof List<?>){
						List<ContentList> contents = (List<ContentList>) inputMessage.obj;
						recommendedContentsResponseTreat(contents);
				  } else if(inputMessage.obj instanceof Tree || inputMessage.what == HANDLER_CATALOGUETREE_ERROR){
					  if(inputMessage.what == HANDLER_CATALOGUETREE_ERROR){
						  // A failure posts the same event type as a success, with a null tree and
						  // the flag set to false. Subscribers tell the two apart by the flag.
						  EventBus.getDefault().post(new SessionEvents.RestCatalogueTreeEvent(null, false));
					  } else{
						  Tree<Category> catalogueTree = (Tree<Category>)inputMessage.obj;
						  catalogueTreeResponseTreat(catalogueTree);						  
					  }
				  }
			  }
		};
		// Each service keeps the Handler and posts its reply to it, which is how results reach
		// `handleMessage`.
		advService = new ADVService(context, mHandler);
		catalogueTreeService = new CatalogueTreeService(context, mHandler);
		contentDetailsService = new ContentDetailsService(context, mHandler);
		ratingService = new RatingService(context, mHandler);
		recommendedContentsService = new RecommendedContentsService(context, mHandler);
	}

	@Override
	public void addObserv(Observer ob) {
		// Delegates to `Observable.addObserver`, which ignores an observer already registered and
		// throws `NullPointerException` for null.
		this.addObserver(ob);
		
	}

	@Override
	public void getContentDetails(String contentId) {
		contentDetailsService.callContentDetailsService(contentId);		
	}

	@Override
	public void getADV(String contentID,String categoryID, String adUnitId, String type) {
		advService.callADVService(contentID, categoryID, adUnitId, type);		
	}

	@Override
	public void getContentList(String categoryId) {
		// Passes `this` as the listener, so results come back through `onContentResponse`. The
		// reference to the previous call's service is overwritten.
		contentListService = new ContentListService(mContext, mHandler, this, categoryId);
		contentListService.callContentListService(categoryId);
	}

	@Override
	public void getRating(String itemID) {
		ratingService.callGetRatingService(itemID);		
	}
	
	@Override
	public void getCatalogueTree() {
		catalogueTreeService.callCatalogueTreeService();		
	}

	@Override
	public void getRecommendedContents() {
		recommendedContentsService.callRecommendedContentsService();
	}

	public void contentDetailsResponseTreat(ContentDetails contentDetails) {
		// One reply produces two different events, so subscribers of either type get the same
		// details.
		EventBus.getDefault().post(events.new ContentDetailsEvent(contentDetails, false));
		EventBus.getDefault().post(new VodEvents().new FillContentDetail(contentDetails));
	}

	public void ratingResponseTreat(Rating rating) {
		EventBus.getDefault().post(events.new RatingEvent(rating, false));	
	}

	public void advResponseTreat(ADV adv) {
		// The ADV must carry a non-null result code. Observers receive only the `getadv_ok` or
		// `getadv_ko` resource string, never the ADV object itself.
		if(adv.getResultCode().equals(mContext.getResources().getString(R.string.generic_ok))){
			this.setChanged();
			this.notifyObservers(mContext.getResources().getString(R.string.getadv_ok));
		} else{
			this.setChanged();
			this.notifyObservers(mContext.getResources().getString(R.string.getadv_ko));
		}
	}

	public void catalogueTreeResponseTreat(Tree<Category> catalogueTree) {
		EventBus.getDefault().post(new SessionEvents.RestCatalogueTreeEvent(catalogueTree, true));	
	}

	public void contentListResponseTreat(List<Category> contentList) {
		this.setChanged();
		// Observers receive the category list itself as the notification argument.
		this.notifyObservers(contentList);	
	}

	public void contentsResponseTreat(ContentList[] contents) {
		
	}

	@Override
	public void onContentResponse(String categoryId, List<ContentList> contentList) {
		// The category id travels with the list, so subscribers can match the response to their
		// own request.
		EventBus.getDefault().post(events.new CategoriesGetContentsEvent(contentList, categoryId, true));
	}
	
	/**
	 * Publica en el EventBus el listado de contenidos recomendados
	 * @param recommended {@link List} de {@link ContentList}
	 */
	public void recommendedContentsResponseTreat(List<ContentList> recommended) {
		// Posted with the flag false, unlike the content-list event in `onContentResponse`, which
		// passes true.
		EventBus.getDefault().post(events.new HighLightGetContentsEvent(recommended, false));
	}
}
