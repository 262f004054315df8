/*
 * Shows the results of a content search in a list and starts playback from any row. onCreate reads
 * the "query" extra and asks the VOD presenter to run the search. The results come back as a
 * SearchContentEvent and replace the shared searchContents list that ListAdapter draws from. A
 * row's play button stores that row's id and parental level in the adapter and hands off to the
 * presenter; the later PIN, rights, trailer and play-video events read those stored values back.
 * The onPause flag is set when a row opens the detail screen and cleared in onResume, and while it
 * is set the event handlers here do nothing.
 */
package com.accenture.smartono.views.search;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.accenture.smartono.events.Events;
import com.accenture.smartono.events.VodEvents;
import com.accenture.smartono.model.ContentList;
import com.accenture.smartono.model.player.checkcontentrigths.CheckContentRights;
import com.accenture.smartono.model.searchcontent.Docs;
import com.accenture.smartono.model.searchcontent.SearchContent;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.util.Utils;
import com.accenture.smartono.views.NavDrawerActivity;
import com.accenture.smartono.views.contentDetails.ContentDetailActivity;
import com.accenture.smartono.views.dialogFragment.FragmentCheckPin;
import com.accenture.smartono.views.main.FragmentLogin;
import com.accenture.smartono.views.player.PlayerActivity;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import es.dradavel.smarttve.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 
 * SearchActivity
 * @summary SearchActivity class
 */
public class SearchActivity extends NavDrawerActivity implements AdapterView.OnItemClickListener {


	/**
	 * Set when a rights check answers that the content must be bought; the buy message is deferred
	 * and shown by onResume or the NOTrailerEvent handler, which then clear the flag.
	 */
	private boolean trailerBuy = false;
	/**
	 * Set when a rights check answers that the content is not offered; the message is shown later,
	 * the same way as trailerBuy.
	 */
	private boolean trailerNotOffert = false;
	/**
	 * True while the detail screen opened from a row is in front, so this activity's handlers skip
	 * dialogs and playback; onResume clears it.
	 */
	private boolean onPause = false;
	private ListAdapter mAdapter;
	private ListView listViewSearchContent;
	/**
	 * Breadcrumb path handed to the detail screen; it holds only the search title.
	 */
	private List<String> path;
	/**
	 * Current search results; ListAdapter reads rows straight from this list, so any change must
	 * be followed by notifyDataSetChanged.
	 */
	private List<Docs> searchContents;
	private TextView tvEmptyText;
	private ImageView imagePlayButton;


	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base class onCreate runs.
		setContentView(R.layout.activity_search_content);

		super.onCreate(savedInstanceState);

		updateNavDrawerMenu(SECTION_SEARCH, CHILD_UNDEFINED);

		path = new ArrayList<String>();
		path.add(getResources().getString(R.string.search_title));

		this.tvEmptyText = (TextView) findViewById(android.R.id.empty);

		// Getting view
		this.listViewSearchContent = (ListView) findViewById(R.id.lv_search_contents);

		//Getting parameters
		String query = getIntent().getExtras().getString("query");
		// getExtras() returns null when the intent has no extras, so this activity must be started
		// with a "query" extra; accents are removed before the query is checked or sent.
		query = Utils.removeAccents(query);
		
		//Checking parameters
		if(Utils.checkOnlyBlanks(query)) {			
			// A query made only of blanks is never sent, and the empty-list text is shown at once.
			this.tvEmptyText.setText(getResources().getString(R.string.search_results_empty_list));
			this.listViewSearchContent.setEmptyView(this.tvEmptyText);
		}
		else {
			//WebService call
			ApplicationController.getInstance().getVodPresenter().initSearchContentsSection(query);
		}

		// The adapter is created after the search request is sent; getCount reads searchContents,
		// so the list has to exist before setAdapter is called.
		this.mAdapter = new ListAdapter();
		this.searchContents = new ArrayList<Docs>();
		this.listViewSearchContent.setAdapter(mAdapter);
		this.listViewSearchContent.setOnItemClickListener(this);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Redraws the rows when the activity comes back to the front.
		this.mAdapter.notifyDataSetChanged();
		// Flag for not showing any dialog from another view
		this.onPause = false;
		// Shows the message saved by a rights check once the player or detail screen is closed; if
		// both flags are set, only the buy message is shown and trailerNotOffert stays set for a
		// later pass.
		if (this.trailerBuy || this.trailerNotOffert) {
			String msg = "";
			if (this.trailerBuy) {
				this.trailerBuy = false;

				// The buy message is msg_305, a space, msg_301b and the presenter's date, with no
				// separator before the date.
				msg = getResources().getString(R.string.msg_305) + " "
						+ getResources().getString(R.string.msg_301b)
						+ ApplicationController.getInstance().getVodPresenter()
								.getDate();

				// The start-date clause is appended only when the presenter's start date is not
				// the empty string.
				if (!ApplicationController.getInstance().getVodPresenter()
						.getDateStart().equals("")) {
					msg += " "
							+ getResources().getString(R.string.msg_302)
							+ ApplicationController.getInstance()
									.getVodPresenter().getDateStart();
				}
			} else if (this.trailerNotOffert) {
				this.trailerNotOffert = false;
				msg = getResources().getString(R.string.msg_303);
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(SearchActivity.this);
			builder.setMessage(msg);
			builder.setPositiveButton(R.string.dialog_button_ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			AlertDialog dialog = builder.create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onStop()
	 */
	@Override
	public void onStop () {
		super.onStop();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Flag for not showing any dialog from another view
		this.onPause = true;
		// The results are sent as ContentList copies plus the tapped position, so the detail
		// screen can page through every result.
		Intent i = new Intent(this, ContentDetailActivity.class);
		i.putExtra("extra_position", position);
		i.putExtra("GROUPSELECTION", "SearchContents");
		// getContentList always builds an ArrayList, so this cast holds; path is also created as
		// an ArrayList in onCreate.
		i.putParcelableArrayListExtra("extra_contents", (ArrayList<? extends Parcelable>) this.getContentList());
		i.putStringArrayListExtra("extra_path", (ArrayList<String>) this.path);
		// No transition animation
		if(Utils.hasJellyBean()) {
			this.startActivity(i);
			// Passing 0, 0 turns off the open animation on Jelly Bean and later.
			this.overridePendingTransition(0, 0);
		}
		else {
			this.startActivity(i);
		}
	}

	/**
	 * @param event
	 * SearchContentEvent
	 */
	public void onEvent(Events.SearchContentEvent event) {
		// Each response replaces the whole list, so the rows always match the latest query.
		SearchContent searchContent = event.getObject();
		Docs[] contents = searchContent.getResultObj().getResponse().getDocs();
		this.searchContents.clear();
		this.searchContents.addAll(Arrays.asList(contents));
		//DataSetChanged
		this.mAdapter.notifyDataSetChanged();
		// The empty view is attached only once results arrive, so the "no results" text does not
		// appear while the request is still running.
		this.tvEmptyText.setText(getResources().getString(R.string.search_results_empty_list));
		this.listViewSearchContent.setEmptyView(this.tvEmptyText);
	}

	/* (non-Javadoc)
	 * @see com.accenture.smartono.views.ActivityAbstract#onEvent(com.accenture.smartono.events.VodEvents.ShowNeedLoginDialogEvent)
	 */
	@Override
	public void onEvent(VodEvents.ShowNeedLoginDialogEvent event) {
		// Offers login only while this screen is in front; the button adds a FragmentLogin into
		// R.id.container and keeps it in the inherited login_fragment field.
		if (!this.onPause) {
			AlertDialog.Builder builder = new AlertDialog.Builder(SearchActivity.this);
			builder.setMessage(R.string.msg_1);
			builder.setPositiveButton(R.string.dialog_button_identify,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							FragmentTransaction ft = getSupportFragmentManager()
									.beginTransaction();
							login_fragment = new FragmentLogin();
							ft.add(R.id.container, login_fragment);
							ft.commit();
						}
					});
			AlertDialog dialog = builder.create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
	}

	/**
	 * @param event
	 * ContentDetailsShowPinDialogEvent
	 */
	public void onEvent(VodEvents.ContentDetailsShowPinDialogEvent event) {
		// Opens the PIN fragment for the content whose play button was tapped last, and puts it on
		// the back stack so Back removes it.
		if (!this.onPause) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			boolean contentAdult = false;
			// A parental level of "9" marks the content as adult for the PIN check; the level is
			// the one ListAdapter saved on the last play-button tap.
			if (this.mAdapter.getPcLevelVod().equals("9")) {
				contentAdult = true;
			}
			ft.add(R.id.container,
					new FragmentCheckPin(1, contentAdult),
					FragmentCheckPin.class.getSimpleName());
			ft.addToBackStack(FragmentCheckPin.class.getSimpleName());
			ft.commit();
		}
	}

	/**
	 * @param event
	 * CheckContentRightsEvent
	 */
	public void onEvent(VodEvents.CheckContentRightsEvent event) {
		if (!this.onPause) {
			CheckContentRights checkContentRights = event.getObject();

			// A result code equal to generic_ok means the user may play the content, so the
			// presenter is asked to play the last tapped content id.
			if (checkContentRights.getResultCode().equals(
					getResources().getString(R.string.generic_ok))) {
				// When user have rights to the content
				ApplicationController
						.getInstance()
						.getVodPresenter()
						.clickPlayButtonVodAdapter(false, this.mAdapter.getContentId());

				// For SVOD content a msg_301 notice is also shown, on top of playback.
				if (checkContentRights.getResultObj().getContentType() != null
						&& checkContentRights.getResultObj().getContentType()
								.equals("SVOD")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(SearchActivity.this);
					builder.setMessage(R.string.msg_301);
					builder.setPositiveButton(R.string.dialog_button_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									dialog.dismiss();
								}
							});
					AlertDialog dialog = builder.create();
					dialog.setCanceledOnTouchOutside(true);
					dialog.show();
				}

			} else {
				// When not rights to content -> TRAILER
				if (checkContentRights.getResultCode()
						.equals(getResources().getString(R.string.generic_ko_pc))) {
					// Do nothing - PinBox Is Shown
				} else if (checkContentRights.getResultCode().equals(
						getResources().getString(R.string.generic_ko_buy))) {
					// Buy Content
					// Save the message for show when we return from the player
					this.trailerBuy = true;
				} else if (checkContentRights.getResultCode().equals(
						getResources().getString(R.string.generic_ko))) {
					// Not offer
					// Save the message for show when we return from the player
					this.trailerNotOffert = true;
					// Play contentTrailer no VOD
					EventBus.getDefault().post(new VodEvents().new PlayTrailerNoVOD());
				}
			}
		}
	}

	/**
	 * @param event
	 * PlayTrailerNoVOD
	 */
	public void onEvent(VodEvents.PlayTrailerNoVOD event) {
		// Skipped while the detail screen is in front; otherwise the presenter plays the trailer
		// of the selected content.
		if (!this.onPause) {
			ApplicationController.getInstance().getVodPresenter()
					.clickPlayButtonVodTrailer();
		}
	}

	/* (non-Javadoc)
	 * @see com.accenture.smartono.views.ActivityAbstract#onEvent(com.accenture.smartono.events.VodEvents.ContentDetailsPlayVideo)
	 */
	@Override
	public void onEvent(VodEvents.ContentDetailsPlayVideo event) {
		// Starts the player with the stream URL, the last tapped content id, the content type,
		// section 1 and the launch time in milliseconds.
		if (!this.onPause) {
			Intent intent = new Intent(this, PlayerActivity.class);
			Bundle b = new Bundle();
			b.putString("URL_TO_PLAYER", event.getUrl());
			b.putString("ID_CONTENT_TO_PLAYER", this.mAdapter.getContentId());
			b.putString("TYPE_CONTENT_TO_PLAYER", event.getTypeOfContent());
			b.putInt("SECTION_TO_PLAYER", 1);
			// Add Timestamp
			b.putLong("TIMESTAMP_TO_PLAYER", System.currentTimeMillis());

			// Trailers carry no bookmark
			if (!(this.getResources().getString(R.string.ws_type_trailer)).equals(event.getTypeOfContent())) {
				// The bookmark arrives as whole seconds in a string and the player gets
				// milliseconds as a string, e.g. "125" becomes "125000"; text that is not a number
				// throws NumberFormatException.
				int bookmark = Integer.parseInt(event.getBookmark());
				bookmark = bookmark * 1000;
				b.putString("BOOKMARK_TO_PLAYER", bookmark + "");
			}
			
			intent.putExtras(b);
			// FLAG_ACTIVITY_SINGLE_TOP reuses a player that is already on top of the stack instead
			// of starting a second one.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			this.startActivity(intent);
		}
	}

	/**
	 * @param event content details no cdn play video
	 */
	public void onEvent(VodEvents.NOCDNEvent event) {
		if (!this.onPause) { 
			// Same as a granted rights check, but with true as the first argument, for playback
			// without a CDN.
			ApplicationController.getInstance().getVodPresenter().clickPlayButtonVodAdapter(true, this.mAdapter.getContentId());
		}
	}

	/**
	 * @param event content details trailer not offered
	 */
	public void onEvent(VodEvents.NOTrailerEvent event) {
		if (!this.onPause) {
			// Same deferred-message logic as onResume, run when no trailer exists; the buy message
			// wins over not-offered, and each flag is cleared once its message is shown.
			if (this.trailerBuy || this.trailerNotOffert) {
				String msg = "";
				if (this.trailerBuy) {
					this.trailerBuy = false;
					msg = getResources().getString(R.string.msg_305) + " "
							+ getResources().getString(R.string.msg_301b)
							+ ApplicationController.getInstance().getVodPresenter().getDate();
					if (!ApplicationController.getInstance().getVodPresenter().getDateStart().equals("")) {
						msg += " " + getResources().getString(R.string.msg_302)
								+ ApplicationController.getInstance().getVodPresenter()
										.getDateStart();
					}
				} else if (this.trailerNotOffert) {
					this.trailerNotOffert = false;
					msg = getResources().getString(R.string.msg_303);
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(SearchActivity.this);
				builder.setMessage(msg);
				builder.setPositiveButton(R.string.dialog_button_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
				AlertDialog dialog = builder.create();
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			}
		}
	}

	/**
	 * @return content list
	 */
	private List<ContentList> getContentList() {
		// Copies only id, parental level, subtitle, title and pictures from each result into a new
		// ContentList, in the same order, so positions match the list rows.
		List<ContentList> contents = new ArrayList<ContentList>();
		for (Docs item : this.searchContents) {
			ContentList newItem = new ContentList();
			newItem.setContentId(item.getContentId());
			newItem.setPcLevelVod(item.getPcLevelVod());
			newItem.setContentSubtitle(item.getContentSubtitle());
			newItem.setContentTitle(item.getContentTitle());
			newItem.setUrlPictures(item.getUrlPictures());
			contents.add(newItem);
		}
		return contents;
	}

	/* (non-Javadoc)
	 * @see com.accenture.smartono.views.NavDrawerActivity#setActionBarTitle()
	 */
	@Override
	public void setActionBarTitle() {
		// Set actionBar title
		getActionBar().setTitle(getResources().getString(R.string.search_title));
	}

	/* (non-Javadoc)
	 * @see com.accenture.smartono.views.NavDrawerActivity#refreshByLogin()
	 */
	@Override
	public void refreshByLogin() {
		// Do nothing
	}

	/* (non-Javadoc)
	 * @see com.accenture.smartono.views.NavDrawerActivity#refreshByLogout()
	 */
	@Override
	public void refreshByLogout() {
		// Do nothing
	}

	/* (non-Javadoc)
	 * @see com.accenture.smartono.views.NavDrawerActivity#onNavigationItemSelected(int, long)
	 */
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Do nothing
		return false;
	}

	/**
	 * Updates navDrawer ActionBar
	 * @param navDrawerIsOpen 
	 */
	@Override
	public void updateNavActionBar (boolean navDrawerIsOpen){
		// The action bar title is hidden while the navigation drawer is open and shown again when
		// it closes.
		if (navDrawerIsOpen) {
			getActionBar().setDisplayShowTitleEnabled(false);
		}
		else {
			getActionBar().setDisplayShowTitleEnabled(true);
		}
	}

	/**
	 * 
	 * ListAdapter
	 * 
	 */
	private class ListAdapter extends BaseAdapter {
		/**
		 * These view fields point to the row bound last; each getView call overwrites them.
		 */
		private ImageView image;
		private TextView title;
		private TextView subtitle;		
		private TextView parentalControl;
		/**
		 * Id and parental level of the row whose play button was tapped last; both stay empty
		 * strings until the first tap, and the activity's event handlers read them.
		 */
		private String contentId = "";
		private String pcLevelVod = "";

		/**
		 * @return Parental Control
		 */
		public String getPcLevelVod() {
			return this.pcLevelVod;
		} 

		/**
		 * @return content id
		 */
		public String getContentId() {
			return this.contentId;
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getCount()
		 */
		@Override
		public int getCount() {
			return SearchActivity.this.searchContents.size(); 
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public Object getItem(int position) {
			return SearchActivity.this.searchContents.get(position);
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so callers must use the position to find a result.
			return 0;
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		@SuppressLint("InflateParams") @Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
			if (rowView == null) {
				// A recycled row is reused when one is given, and a new row is inflated only when
				// convertView is null.
				rowView = getLayoutInflater().inflate(R.layout.item_list_contents, null);
			}

			this.image = (ImageView) rowView.findViewById(R.id.iv_contents);
			this.title = (TextView) rowView.findViewById(R.id.tv_content_title);
			this.subtitle = (TextView) rowView.findViewById(R.id.tv_content_more_info);
			this.parentalControl = (TextView) rowView.findViewById(R.id.tv_parental_control);
			
			// The play button is looked up again for each bound row, and its listener is rebound
			// to this row's position.
			SearchActivity.this.imagePlayButton = (ImageView) rowView.findViewById(R.id.iv_cd_play);
			SearchActivity.this.imagePlayButton.setOnClickListener(new View.OnClickListener() {                           

				@Override
				public void onClick(View v) {
					// Saves the tapped row's id and parental level before playback starts, because
					// later events such as the PIN check and the rights result read them from the
					// adapter.
					ListAdapter.this.contentId = SearchActivity.this.searchContents.get(position).getContentId();
					ListAdapter.this.pcLevelVod = SearchActivity.this.searchContents.get(position).getPcLevelVod();
					
					final ContentList content = new ContentList();
					content.setContentId(SearchActivity.this.searchContents.get(position).getContentId());
					content.setPcLevelVod(ListAdapter.this.pcLevelVod);
					
					ApplicationController.getInstance().getVodPresenter().onStartContentDetailsPlaySearch(content);
				}
			});

			// Picasso library for images
			Picasso.with(getApplicationContext())
					.load(Utils.buildUrlImageHorizontal(getResources(), SearchActivity.this.searchContents.get(position).getUrlPictures()))
					.placeholder(R.drawable.player_background)
					.into(this.image);
			//Sets text
			this.title.setText(SearchActivity.this.searchContents.get(position).getContentTitle());
			this.subtitle.setText(SearchActivity.this.searchContents.get(position).getContentSubtitle());
			// The parental level is parsed as an int, so a non-numeric level throws
			// NumberFormatException while the row is drawn.
			this.parentalControl.setText(Utils.getParentalControlString(
					Integer.parseInt(SearchActivity.this.searchContents.get(position).getPcLevelVod())));
			
			// Rebuilds the subtitle from its comma-separated parts, with the last two parts on a
			// second line; it replaces the text set just above.
			String subT = "";
			String[] partSubtitle = SearchActivity.this.searchContents.get(position).getContentSubtitle().split(",");
			for (int i = 0; i < partSubtitle.length; i++) {
				subT += partSubtitle[i] + ", ";
				// With four parts "a,b,c,d", index 1 is length-3, so "a, b, " loses its trailing
				// ", " and gains a newline, giving "a, b\nc, d" in the end; with two parts or
				// fewer the index is negative, so all parts stay on one line.
				if(i == partSubtitle.length-3) {
					subT = subT.substring(0, subT.length()-2);
					subT += "\n";
				}
			}
			// Removes the ", " left after the last part.
			subT = subT.substring(0, subT.length()-2);
			this.subtitle.setText(subT);

			return rowView;
		}

	}
}
