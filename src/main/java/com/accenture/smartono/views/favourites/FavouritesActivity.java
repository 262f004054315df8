/*
 * Shows the signed-in user's favourite video-on-demand contents as a list and reacts to the play
 * flow that starts from each row. onCreate and onResume ask the VOD presenter to set up the
 * favourites section, and a FavouritesGetContentEvent then refills favouriteContents, which the
 * inner adapter reads directly. Tapping a row opens the detail screen with the whole list, while
 * tapping a row's play icon stores that content's id and parental level in the adapter. The later
 * VOD events handled here (PIN, rights check, play, no CDN, no trailer) read those stored values.
 * The onPause flag and the two trailer flags carry state between these handlers.
 */
package com.accenture.smartono.views.favourites;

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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.accenture.smartono.events.Events;
import com.accenture.smartono.events.VodEvents;
import com.accenture.smartono.model.BaseModel;
import com.accenture.smartono.model.ContentList;
import com.accenture.smartono.model.getfavoritecontents.Favourites;
import com.accenture.smartono.model.player.checkcontentrigths.CheckContentRights;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.util.Utils;
import com.accenture.smartono.views.NavDrawerActivity;
import com.accenture.smartono.views.contentDetails.ContentDetailActivity;
import com.accenture.smartono.views.dialogFragment.FragmentCheckPin;
import com.accenture.smartono.views.highlight.HighlightedContentsActivity;
import com.accenture.smartono.views.main.FragmentLogin;
import com.accenture.smartono.views.player.PlayerActivity;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import es.dradavel.smarttve.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own row click listener, so onItemClick below receives taps on the list rows.
 */
public class FavouritesActivity extends NavDrawerActivity implements
		AdapterView.OnItemClickListener {

	private ListView listViewFavourites;
	private ImageView imagePlayButton;

	private ListAdapter mAdapter;
	/**
	 * One list instance for the screen's lifetime; it is cleared and refilled in place so the
	 * adapter, which holds no copy, always sees the current data.
	 */
	private List<Favourites> favouriteContents;
	/**
	 * Mirrors favouriteContents as BaseModel items and is rebuilt after every content event.
	 */
	private List<BaseModel> listBaseModel;

	/**
	 * Set by a rights check result and cleared when its message is shown, either in onResume or in
	 * the NOTrailerEvent handler.
	 */
	private boolean trailerBuy = false;
	private boolean trailerNotOffert = false;

	private TextView tvEmptyText;

	/**
	 * Breadcrumb passed to the detail screen; it holds one entry, the favourites title.
	 */
	private List<String> path;

	/**
	 * Not tied to the lifecycle onPause: it becomes true when a row opens the detail screen and
	 * false again in onResume, and while it is true every VOD handler here does nothing.
	 */
	private boolean onPause = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it is already in place when the parent's
		// onCreate runs.
		setContentView(R.layout.activity_favourites);
		super.onCreate(savedInstanceState);

		final ProgressBar spinner = (ProgressBar) findViewById(R.id.pb_load_screen);
		spinner.getIndeterminateDrawable().setColorFilter(
				getResources().getColor(R.color.color_red),
				android.graphics.PorterDuff.Mode.MULTIPLY);

		this.path = new ArrayList<String>();
		this.path.add(getResources().getString(R.string.favorites_title));

		this.updateNavDrawerMenu(SECTION_FAVORITES, CHILD_UNDEFINED);

		this.tvEmptyText = (TextView)findViewById(android.R.id.empty);

		// The list stays empty until a FavouritesGetContentEvent fills it.
		ApplicationController.getInstance().getVodPresenter().initFavouritesSection();

		
		// Adapter
		this.favouriteContents = new ArrayList<Favourites>();
		this.listBaseModel = new ArrayList<BaseModel>();
		for (int i = 0; i < favouriteContents.size(); i++) {
			listBaseModel.add(favouriteContents.get(i));
		}
		mAdapter = new ListAdapter();

		listViewFavourites = (ListView) findViewById(R.id.lv_favourites_content);
		
		listViewFavourites.setAdapter(mAdapter);
		listViewFavourites.setOnItemClickListener(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		this.onPause = false;
		// Redraws the rows with whatever favouriteContents holds on return to the screen.
		mAdapter.notifyDataSetChanged();

		// VOD
		if (trailerBuy || trailerNotOffert) {

			String msg = "";
			if (trailerBuy) {
				trailerBuy = false;
				// Message is msg_305, a space, msg_301b and the end date, followed by a space,
				// msg_302 and the start date only when a start date is present.
				msg = getResources().getString(R.string.msg_305) + " "
						+ getResources().getString(R.string.msg_301b)
						+ ApplicationController.getInstance().getVodPresenter().getDate();

				if (!ApplicationController.getInstance().getVodPresenter().getDateStart()
						.equals(""))
					msg += " "
							+ getResources().getString(R.string.msg_302)
							+ ApplicationController.getInstance().getVodPresenter()
									.getDateStart();
			} else if (trailerNotOffert) {
				trailerNotOffert = false;
				msg = getResources().getString(R.string.msg_303);
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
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

		// Requests the favourites again on every resume, so each return to the screen reloads the
		// list.
		ApplicationController.getInstance().getVodPresenter().initFavouritesSection();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Stops the VOD handlers from acting while the detail screen is on top.
		this.onPause = true;
		Intent intent = new Intent(this, ContentDetailActivity.class);
		intent.putExtra("section", SECTION_FAVORITES);
		intent.putExtra("extra_position", position);
		// Sends the full list converted to ContentList together with the tapped position; the cast
		// holds because getContentList builds an ArrayList.
		intent.putParcelableArrayListExtra("extra_contents",
				(ArrayList<? extends Parcelable>) this.getContentList());
		intent.putStringArrayListExtra("extra_path",
				(ArrayList<String>) this.path);

		// On Jelly Bean and later the transition animation is switched off; older versions use the
		// default one.
		if (Utils.hasJellyBean()) {
			startActivity(intent);
			this.overridePendingTransition(0, 0);
		} else {
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	// EventBus
	public void onEvent(Events.FavouritesGetContentEvent event) {
		showContentOrLoadingIndicator();
		favouriteContents.clear();
		favouriteContents.addAll(event.getObject());
		if(event.getObject().size() == 0)
		{
			tvEmptyText.setText(getResources().getString(R.string.contents_empty_list));
			listViewFavourites.setEmptyView(tvEmptyText);
		}
		this.listBaseModel.clear();
		for (int i = 0; i < favouriteContents.size(); i++) {
			listBaseModel.add(favouriteContents.get(i));
		}
		mAdapter.notifyDataSetChanged();
	}

	// VOD
	@Override
	public void onEvent(VodEvents.ShowNeedLoginDialogEvent event) {

		if (!this.onPause) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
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

	// VOD
	public void onEvent(VodEvents.ContentDetailsShowPinDialogEvent event) {
		if (!this.onPause) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();

			boolean contentAdult = false;
			if (mAdapter.getPcLevelVod().equals("9"))
				contentAdult = true;

			ft.add(R.id.container, new FragmentCheckPin(1,	contentAdult), FragmentCheckPin.class.getSimpleName());
			ft.addToBackStack(FragmentCheckPin.class.getSimpleName());
			ft.commit();
		}

	}

	// VOD
	public void onEvent(VodEvents.CheckContentRightsEvent event) {

		if (!this.onPause) {
			CheckContentRights checkContentRights = event.getObject();
			if (checkContentRights.getResultCode().equals(
					getResources().getString(R.string.generic_ok))) {
				ApplicationController.getInstance().getVodPresenter()
						.clickPlayButtonVodAdapter(false,
								mAdapter.getContentId());
				
				// The content type is checked for null first, since equals is called on it.
				if ((checkContentRights.getResultObj().getContentType() != null) && checkContentRights.getResultObj().getContentType().equals("SVOD")){
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
			} else if (checkContentRights.getResultCode().equals(
					getResources().getString(R.string.generic_ko_pc))) {
				// Nothing to do for a parental control rejection
			} else if (checkContentRights.getResultCode().equals(
					getResources().getString(R.string.generic_ko_buy))) {
				trailerBuy = true;
			} else if (checkContentRights.getResultCode().equals(
					getResources().getString(R.string.generic_ko))) {
				trailerNotOffert = true;

				EventBus.getDefault().post(
						new VodEvents().new PlayTrailerNoVOD());

			}

		}
	}

	// VOD
	public void onEvent(VodEvents.PlayTrailerNoVOD event) {
		if (!this.onPause) {
			ApplicationController.getInstance().getVodPresenter().clickPlayButtonVodTrailer();
		}
	}

	// VOD
	@Override
	public void onEvent(VodEvents.ContentDetailsPlayVideo event) {
		if (!this.onPause) {
			// start player
			Intent intent = new Intent(this, PlayerActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("URL_TO_PLAYER", event.getUrl());
			bundle.putString("ID_CONTENT_TO_PLAYER", mAdapter.getContentId());
			bundle.putString("TYPE_CONTENT_TO_PLAYER", event.getTypeOfContent());
			bundle.putInt("SECTION_TO_PLAYER", 1);
			bundle.putLong("TIMESTAMP_TO_PLAYER", System.currentTimeMillis());

			if (!getResources().getString(R.string.ws_type_trailer).equals(
					event.getTypeOfContent())) {
				int seconds = Integer.parseInt(event.getBookmark());
				seconds = seconds * 1000;
				bundle.putString("BOOKMARK_TO_PLAYER", "" + seconds);
			}

			intent.putExtras(bundle);
			// Reuse the player if it is already on top
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}

	}

	// VOD
	public void onEvent(VodEvents.NOCDNEvent event) {
		if (!this.onPause) {
			ApplicationController.getInstance().getVodPresenter().clickPlayButtonVodAdapter(true,
					mAdapter.getContentId());
		}
	}

	// VOD
	public void onEvent(VodEvents.NOTrailerEvent event) {
		if (!this.onPause) {
			if (trailerBuy || trailerNotOffert) {
				String msg = "";
				if (trailerBuy) {
					trailerBuy = false;
					msg = getResources().getString(R.string.msg_305)
							+ " "
							+ getResources().getString(R.string.msg_301b)
							+ ApplicationController.getInstance().getVodPresenter().getDate();

					if (!ApplicationController.getInstance().getVodPresenter()
							.getDateStart().equals(""))
						msg += " "
								+ getResources().getString(R.string.msg_302)
								+ ApplicationController.getInstance().getVodPresenter().getDateStart();
				} else if (trailerNotOffert) {
					trailerNotOffert = false;
					msg = getResources().getString(R.string.msg_303);
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
	 * Copies five fields of each favourite into a new ContentList in the same order, so the
	 * position passed with the list still points at the tapped item.
	 */
	private List<ContentList> getContentList() {
		List<ContentList> contents = new ArrayList<ContentList>();
		for (Favourites item : this.favouriteContents) {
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

	/**
	 * Reads favouriteContents directly. It also keeps the content id and parental level from the
	 * last play-icon tap; both stay "" until a tap, and the event handlers read them through the
	 * two getters.
	 */
	private class ListAdapter extends BaseAdapter {
		private ImageView image;
		private TextView title;
		private TextView subtitle;
		private TextView parentalControl;
		private String contentId = "";
		private String pcLevelVod = "";

		public String getPcLevelVod() {
			return this.pcLevelVod;
		}

		public String getContentId() {
			return contentId;
		}

		@Override
		public int getCount() {
			return favouriteContents.size();
		}

		@Override
		public Object getItem(int position) {
			return favouriteContents.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; the row click handler uses the position instead.
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
			// A recycled row is reused when given; otherwise one is inflated without a parent.
			if (rowView == null) {
				rowView = getLayoutInflater().inflate(
						R.layout.item_list_contents, null);

			}
			// fill data

			this.image = (ImageView) rowView.findViewById(R.id.iv_contents);
			this.title = (TextView) rowView.findViewById(R.id.tv_content_title);
			this.subtitle = (TextView) rowView
					.findViewById(R.id.tv_content_more_info);
			this.parentalControl = (TextView) rowView
					.findViewById(R.id.tv_parental_control);
			imagePlayButton = (ImageView) rowView
					.findViewById(R.id.iv_cd_play);
			// A new listener on each bind captures this row's position and reads the list at that
			// position only when the icon is clicked.
			imagePlayButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Stored before the presenter call so the PIN, rights and play events that
					// follow act on this content.
					contentId = favouriteContents.get(position)
							.getContentId();
					pcLevelVod = favouriteContents.get(position)
							.getPcLevelVod();

					ContentList contentList = new ContentList();
					contentList.setContentId(favouriteContents.get(position)
							.getContentId());
					contentList.setPcLevelVod(pcLevelVod);

					ApplicationController.getInstance().getVodPresenter()
							.onStartContentDetailsPlay(contentList);
				}
			});

			Picasso.with(getApplicationContext())
					.load(Utils.buildUrlImageHorizontal(getResources(),
							favouriteContents.get(position).getUrlPictures()))
					.placeholder(R.drawable.player_background).into(image);

			this.title.setText(favouriteContents.get(position).getContentTitle());

			String subT = "";

			// Joins the comma-separated parts with ", " and puts a line break after the part at
			// index length minus 3. For "a,b,c,d" the loop gives "a, b\nc, d"; for "a,b,c" it
			// gives "a\nb, c"; two parts or fewer get no break. An empty subtitle ends as "".
			String[] partSubtitle = favouriteContents.get(position)
					.getContentSubtitle().split(",");
			for (int i = 0; i < partSubtitle.length; i++) {
				subT += partSubtitle[i] + ", ";
				if (i == partSubtitle.length - 3) {
					subT = subT.substring(0, subT.length() - 2);
					subT += "\n";
				}
			}
			subT = subT.substring(0, subT.length() - 2); // eliminamos la última
															// coma

			this.subtitle.setText(subT);
			// The parental level text is parsed as an int, so a non-numeric value throws
			// NumberFormatException.
			this.parentalControl.setText(Utils
					.getParentalControlString(Integer
							.parseInt(favouriteContents.get(position)
									.getPcLevelVod())));
			return rowView;
		}

	}

	@Override
	public void setActionBarTitle() {
		getActionBar().setTitle(
				getResources().getString(R.string.favorites_title));

	}

	@Override
	public void refreshByLogin() {

	}

	@Override
	public void refreshByLogout() {
		// Starts the highlighted contents screen as the root of a new, cleared task, so this
		// screen and its back stack are removed on logout.
		startActivity(new Intent(this, HighlightedContentsActivity.class)
		.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Returns false: navigation items are not handled here.
		return false;
	}

	@Override
	public void updateNavActionBar(boolean open) {
		// The title is hidden while the drawer is open and shown again when it closes.
		if (open) {
			getActionBar().setDisplayShowTitleEnabled(false);
		} else {
			getActionBar().setDisplayShowTitleEnabled(true);

		}
	}

}
