/*
 * Defines the result and alert messages for browsing, content details, favourites, ratings, live
 * channels and search. Result types extend BaseEvent, so each pairs a payload (one model or a
 * list) with a success flag; the flag is fixed once built, while the payload can be swapped
 * through setObject. The three connection alerts carry nothing and are the ones NetworkReceiver
 * posts. Every type is a non-static inner class, so it is created through an Events instance.
 */
package com.accenture.smartono.events;

import com.accenture.smartono.model.ContentList;
import com.accenture.smartono.model.getfavoritecontents.Favourites;
import com.accenture.smartono.model.livechannel.LiveChannel;
import com.accenture.smartono.model.searchcontent.SearchContent;
import com.accenture.smartono.model.setfavorite.SetFavorite;
import com.accenture.smartono.model.setrating.SetRating;
import com.accenture.smartono.model.similarcontents.SimilarContents;
import com.accenture.smartono.model.specialcontents.Contents;
import com.accenture.smartono.model.vod.contentdetails.Content;
import com.accenture.smartono.model.vod.contentdetails.ContentDetails;
import com.accenture.smartono.model.vod.rating.Rating;

import java.util.List;

public class Events {
	/* Categorias HighLight */
	public class HighLightGetContentsEvent extends BaseEvent {
		/**
		 * Stored as the same list object the caller passed, so later changes to that list show
		 * through here.
		 */
		private List<ContentList> object;

		public HighLightGetContentsEvent(List<ContentList> object, boolean success) {
			super(success);
			this.object = object;
		}

		/**
		 * Returns the stored list itself, not a copy, so edits made through it change what any
		 * other holder of this event sees.
		 */
		public List<ContentList> getObject() {
			return object;
		}

		public void setObject(List<ContentList> object) {
			this.object = object;
		}
	}

	public class CategoriesGetContentsEvent extends BaseEvent {
		private List<ContentList> object;
		/**
		 * Set only by the constructor and read-only afterwards, unlike the replaceable list.
		 */
		private String categoryId;

		/**
		 * Argument order is list, category id, then the success flag.
		 */
		public CategoriesGetContentsEvent(List<ContentList> object,String categoryId ,boolean success) {
			super(success);
			this.object = object;
			this.categoryId=categoryId;
		}

		public String getCategoryId() {return categoryId;}

		public List<ContentList> getObject() {
			return object;
		}

		public void setObject(List<ContentList> object) {
			this.object = object;
		}
	}

	/**
	 * Same payload shape as FavouritesContentsEvent, but a separate type, so a subscriber to one
	 * is not notified of the other.
	 */
	public class FavouritesGetContentEvent extends BaseEvent {
		private List<Favourites> object;
		public FavouritesGetContentEvent(List<Favourites> object, boolean success) {
			super(success);
			this.object = object;
		}

		public List<Favourites> getObject() {
			return object;
		}

		public void setObject(List<Favourites> object) {
			this.object = object;
		}
	}

	/**
	 * Payload is a list of the Contents model from the specialcontents package, a different type
	 * from the Content list in MyContentsGetContentEvent.
	 */
	public class MostViewedGetContentEvent extends BaseEvent {
		private List<Contents> object;
		public MostViewedGetContentEvent(List<Contents> object, boolean success) {
			super(success);
			this.object = object;
		}

		public List<Contents> getObject() {
			return object;
		}

		public void setObject(List<Contents> object) {
			this.object = object;
		}
	}

	/**
	 * Carries only the success flag; subscribers get no content with it.
	 */
	public class MyContentstWithoutDetailsEvent extends BaseEvent {

		public MyContentstWithoutDetailsEvent(boolean success) {
			super(success);
		}
	}

	public class MyContentsGetContentEvent extends BaseEvent {
		private List<Content> object;

		public MyContentsGetContentEvent(List<Content> object, boolean success) {
			super(success);
			this.object = object;
		}

		public List<Content> getObject() {
			return object;
		}

		public void setObject(List<Content> object) {
			this.object = object;
		}
	}


	/*Content details*/
	public class ContentDetailsEvent extends BaseEvent {
		/**
		 * Single ContentDetails model; VodEvents.FillContentDetail wraps the same type without a
		 * success flag.
		 */
		private ContentDetails object;

		public ContentDetailsEvent(ContentDetails object, boolean success) {
			super(success);
			this.object = object;
		}

		public ContentDetails getObject() {
			return object;
		}

		public void setObject(ContentDetails object) {
			this.object = object;
		}
	}

	/**
	 * Holds a Rating model, while SetRatingContentsEvent holds a SetRating model; the separate
	 * types keep their subscribers apart.
	 */
	public class RatingEvent extends BaseEvent {
		private Rating object;

		public RatingEvent(Rating object, boolean success) {
			super(success);
			this.object = object;
		}

		public Rating getObject() {
			return object;
		}

		public void setObject(Rating object) {
			this.object = object;
		}
	}

	public class SimilarContentsEvent extends BaseEvent {
		private SimilarContents object;

		public SimilarContentsEvent(SimilarContents object, boolean success) {
			super(success);
			this.object = object;
		}

		public SimilarContents getObject() {
			return object;
		}

		public void setObject(SimilarContents object) {
			this.object = object;
		}
	}

	public class FavouritesContentsEvent extends BaseEvent {
		private List<Favourites> object;

		/**
		 * Constructed and read exactly like FavouritesGetContentEvent; only the class decides
		 * which subscribers receive it.
		 */
		public FavouritesContentsEvent(List<Favourites> object, boolean success) {
			super(success);
			this.object = object;
		}

		public List<Favourites> getObject() {
			return object;
		}

		public void setObject(List<Favourites> object) {
			this.object = object;
		}
	}

	/**
	 * Wraps the SetFavorite model rather than a Favourites list, so it differs from both
	 * favourites-list events.
	 */
	public class SetFavouritesContentsEvent extends BaseEvent {
		private SetFavorite object;

		public SetFavouritesContentsEvent(SetFavorite object, boolean success) {
			super(success);
			this.object = object;
		}

		public SetFavorite getObject() {
			return object;
		}

		public void setObject(SetFavorite object) {
			this.object = object;
		}
	}

	public class SetRatingContentsEvent extends BaseEvent {
		private SetRating object;

		public SetRatingContentsEvent(SetRating object, boolean success) {
			super(success);
			this.object = object;
		}

		public SetRating getObject() {
			return object;
		}

		public void setObject(SetRating object) {
			this.object = object;
		}
	}
	/*Live TV */
	public class LiveChannelsEvent extends BaseEvent {
		/**
		 * Payload is one LiveChannel model rather than a list.
		 */
		private LiveChannel object;

		public LiveChannelsEvent(LiveChannel object, boolean success) {
			super(success);
			this.object = object;
		}

		public LiveChannel getObject() {
			return object;
		}

		public void setObject(LiveChannel object) {
			this.object = object;
		}
	}

	public class SearchContentEvent extends BaseEvent {
		private SearchContent object;

		/**
		 * Null is stored as is; nothing here ties the payload to the success flag, so a failed
		 * result may still carry one.
		 */
		public SearchContentEvent(SearchContent object, boolean success) {
			super(success);
			this.object = object;
		}

		public SearchContent getObject() {
			return object;
		}

		public void setObject(SearchContent object) {
			this.object = object;
		}
	}

	/**
	 * Not a BaseEvent, so it has no success flag; it only carries text.
	 */
	public class ShowGenericMsgEvent{
		private String msg;

		public ShowGenericMsgEvent(String msj) {
			this.msg = msj;
		}

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}
	}

	/** Connection Config is Off Event**/
	public class AlertThereIsNoConnectionEvent {}
	/** Connection Config is On with wifi**/
	public class AlertTheConnectionReturnsWithWifiEvent {}
	/** Connection Config is On no wifi**/
	public class AlertTheConnectionReturnsWithNoWifiEvent {}



}
