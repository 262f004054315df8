package com.accenture.smartono.views.highlight;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.accenture.smartono.events.Events;
import com.accenture.smartono.events.VodEvents;
import com.accenture.smartono.model.ContentList;
import com.accenture.smartono.model.player.checkcontentrigths.CheckContentRights;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.util.Utils;
import com.accenture.smartono.views.NavDrawerActivity;
import com.accenture.smartono.views.commons.ContentAdapter;
import com.accenture.smartono.views.contentDetails.ContentDetailActivity;
import com.accenture.smartono.views.dialogFragment.FragmentCheckPin;
import com.accenture.smartono.views.main.FragmentLogin;
import com.accenture.smartono.views.player.PlayerActivity;

import de.greenrobot.event.EventBus;

import es.dradavel.smarttve.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the highlighted VOD contents. The onEvent methods handle events by type for the contents,
 * login, PIN, rights check and playback steps.
 */
public class HighlightedContentsActivity extends NavDrawerActivity implements AdapterView.OnItemClickListener {

	private List<ContentList> highlightedContents;
	private ContentAdapter mAdapter;
	private ListView listViewHighlighted;

	private List<String> path;

	/** Sea mostrado el dialog de alquiler SVOD o No TRAILER */
	private boolean trailerBuy = false;
	private boolean trailerNotOffert = false;

	/**
	 * True from an item click until the next onResume. While it is set, the handlers below ignore
	 * their events, so nothing here reacts while the detail screen is in front.
	 */
	private boolean onPause = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The layout is set before super.onCreate, so it already exists when NavDrawerActivity's
		// own setup runs.
		setContentView(R.layout.activity_highlighted);
		
		super.onCreate(savedInstanceState);

		// Refreshing progress bar`s color
		ProgressBar spinner = (ProgressBar) findViewById(R.id.pb_load_screen);
		// MULTIPLY tints the indeterminate spinner drawable with this gray.
		spinner.getIndeterminateDrawable().setColorFilter(
				Color.parseColor("#4A4D4E"),
				android.graphics.PorterDuff.Mode.MULTIPLY);

		path = new ArrayList<String>();
		path.add(getResources().getString(R.string.highlighted_title));

		updateNavDrawerMenu(SECTION_HIGHLIGHTED, CHILD_UNDEFINED);

		// Request the contents of the highlighted section
		ApplicationController.getInstance().getVodPresenter()
				.initHighlightedSection();


		// The list is created once and refilled in place by onEvent, so the instance given to the
		// adapter is always the one holding the data.
		highlightedContents = new ArrayList<ContentList>();
		mAdapter = new ContentAdapter(this, highlightedContents);

		listViewHighlighted = (ListView) findViewById(R.id.lv_highlighted_content);
		listViewHighlighted.setAdapter(mAdapter);
		listViewHighlighted.setOnItemClickListener(this);
	}


	@Override
	public void onResume() {
		super.onResume();
		
		onPause = false;
		
		mAdapter.notifyDataSetChanged();
		
		/*
		 * Comprobaciones para la notificacion al usuario si se ha comprado el
		 * contenido alquiler o no tiene contenido asociado
		 */
		if (trailerBuy || trailerNotOffert) {
			String msg = "";
			if (trailerBuy) {
				trailerBuy = false;
				msg = getResources().getString(R.string.msg_305) + " "
						+ getResources().getString(R.string.msg_301b)
						+ ApplicationController.getInstance().getVodPresenter().getDate();

				// The start date is appended only when it is not empty.
				if (!ApplicationController.getInstance().getVodPresenter().getDateStart()
						.equals("")) {
					msg += " "
							+ getResources().getString(R.string.msg_302)
							+ ApplicationController.getInstance().getVodPresenter()
									.getDateStart();
				}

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
		
        updateNavDrawerMenu(SECTION_HIGHLIGHTED, CHILD_UNDEFINED);
        
        hideBreadcrumbs(getResources().getString(
                R.string.highlighted_title));
	}

	/**
	 * When you select an item from the list of highlighted contents
	 * 
	 * @param parent
	 *            The AdapterView where the click happened
	 * @param view
	 *            The view within the AdapterView that was clicked (this will be
	 *            a view provided by the adapter)
	 * @param position
	 *            The position of the view in the adapter
	 * @param id
	 *            The row id of the item that was clicked
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {


		// Set before leaving, so the event handlers stay idle until onResume clears it.
		onPause = true;
		
		Intent i = new Intent(this, ContentDetailActivity.class);
		i.putExtra("extra_position", position);
		i.putExtra("section", SECTION_HIGHLIGHTED);
		// A trimmed copy is sent rather than the adapter's items; only five fields reach
		// ContentDetailActivity.
		i.putParcelableArrayListExtra("extra_contents",
				(ArrayList<? extends Parcelable>) getContentList());
		// The cast holds because onCreate always builds path as an ArrayList.
		i.putStringArrayListExtra("extra_path", (ArrayList<String>) path);
		
	    // On Jelly Bean and later, overridePendingTransition(0,0) right after starting the
	    // activity turns off the transition animation.
	    if (Utils.hasJellyBean()){
	    	startActivity(i);
	    	overridePendingTransition(0,0);
	    } else{    	
	    	startActivity(i);
	    }		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Returns a list of ContentList objects to send to ContentDetailActivity.
	 * Only the fields that are needed there are copied.
	 * 
	 * @return ArrayList of ContentList objects
	 */
	private List<ContentList> getContentList() {
		// Fields that are not copied keep their ContentList defaults. An empty source gives an
		// empty list.
		List<ContentList> contents = new ArrayList<ContentList>();
		for (ContentList item : highlightedContents) {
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


	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		return false;
	}
	
	@Override
	public void updateNavActionBar(boolean visible) {
        // Set up the action bar.
        if (visible)
            getActionBar().setDisplayShowTitleEnabled(false);
        else
            getActionBar().setDisplayShowTitleEnabled(true);
	}
	
	
	/**
	 * Receive the event product of get the list of contents the highlighted
	 * section.
	 * 
	 * @param event
	 *            HighLightGetContentsEvent event
	 */
	@SuppressWarnings("unchecked")
	public void onEvent(Events.HighLightGetContentsEvent event) {

		showContentOrLoadingIndicator();
		highlightedContents.clear();
		// The cast checks only that the object is an ArrayList; element types are not checked
		// here.
		highlightedContents.addAll((ArrayList<ContentList>) event.getObject());

		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Receive the event product of try play video when the user is not
	 * identify.
	 * 
	 * @param event
	 *            ShowNeedLoginDialogEvent event
	 */
	@Override
	public void onEvent(VodEvents.ShowNeedLoginDialogEvent event) {
	   if(!onPause){	
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.msg_1);
		builder.setPositiveButton(R.string.dialog_button_identify,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						FragmentTransaction ft = getSupportFragmentManager()
								.beginTransaction();
						// The login fragment is added on top of the container and is not put on
						// the back stack.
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
	 * Receive the event product of try play video where an PIN is requiered.
	 * 
	 * @param event
	 *            ContentDetailsShowPinDialogEvent event
	 */
	public void onEvent(VodEvents.ContentDetailsShowPinDialogEvent event) {
	    if(!onPause){	
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();

		boolean contentAdult = false;
		// Only the level string "9" marks the content as adult for the PIN fragment.
		if (mAdapter.getPcLevelVod().equals("9")) {
			contentAdult = true;
		}

		FragmentCheckPin frag = new FragmentCheckPin(
		        1, contentAdult);

		ft.add(R.id.container, frag, FragmentCheckPin.class.getSimpleName());
		ft.addToBackStack(FragmentCheckPin.class.getSimpleName());
		ft.commit();
	    }	
	}

	/**
	 * Receive the event product of checking the user's rights to see the chosen
	 * content.
	 * 
	 * @param event
	 *            CheckContentRightsEvent event.<br />
	 *            The information of the content is stored in an instance of
	 *            CheckContentRights.<br />
	 */
	public void onEvent(VodEvents.CheckContentRightsEvent event) {
	    if(!onPause){	
		CheckContentRights checkContentRights = event.getObject();

		// Result codes are matched against string resources in this order: ok plays the content,
		// ko_pc does nothing, ko_buy sets trailerBuy, ko sets trailerNotOffert and posts the
		// trailer event.
		if (checkContentRights.getResultCode().equals(
				getResources().getString(R.string.generic_ok))) {
			ApplicationController.getInstance().getVodPresenter()
					.clickPlayButtonVodAdapter(false, mAdapter.getContentId());

			/*
			 * Si se va a alquilar el contenido (SVOD) se muestra un aviso al
			 * usuario
			 */
			if (checkContentRights.getResultObj().getContentType() != null
					&& checkContentRights.getResultObj().getContentType()
							.equals("SVOD")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						this);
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

		} else if (checkContentRights.getResultCode().equals(
				getResources().getString(R.string.generic_ko_buy))) {
			/*
			 * Si ya se ha alquilado el VOD
			 */
			trailerBuy = true;
		} else if (checkContentRights.getResultCode().equals(
				getResources().getString(R.string.generic_ko))) {

			/*
			 * Si el VOD no esta ofertado se lanza el trailer
			 */

			trailerNotOffert = true;

			// This event is handled by this activity's own PlayTrailerNoVOD handler. The msg_303
			// notice waits for onResume or NOTrailerEvent.
			EventBus.getDefault().post(new VodEvents().new PlayTrailerNoVOD());
		}
	    }	
	}

	/**
	 * Play trailer when the content has not been offert.
	 * 
	 * @param event
	 *            PlayTrailerNoVOD event.
	 */
	public void onEvent(VodEvents.PlayTrailerNoVOD event) {
	    if(!onPause){	
		ApplicationController.getInstance().getVodPresenter().clickPlayButtonVodTrailer();
	    }
	}

	/**
	 * Play a chosen content if everything is OK (the user has permissions and
	 * the content is not SVOD or is playable but not CDN).
	 * 
	 * @param event
	 *            ContentDetailsPlayVideo event.
	 */
	@Override
	public void onEvent(VodEvents.ContentDetailsPlayVideo event) {
       if(!onPause){	
		Intent intent = new Intent(this, PlayerActivity.class);

		Bundle b = new Bundle();
		b.putString("URL_TO_PLAYER", event.getUrl());
		b.putString("ID_CONTENT_TO_PLAYER",mAdapter.getContentId());
		b.putString("TYPE_CONTENT_TO_PLAYER",event.getTypeOfContent());
		b.putInt("SECTION_TO_PLAYER", 1);
		b.putLong("TIMESTAMP_TO_PLAYER", System.currentTimeMillis());

		// If is not a trailer pass the bookmark
		if ((!getResources().getString(R.string.ws_type_trailer)
				.equals(event.getTypeOfContent()))) {

			// The bookmark is multiplied by 1000, so "90" is sent as "90000". A non-numeric
			// bookmark throws NumberFormatException.
			int temp = Integer.parseInt(event.getBookmark());
			temp = temp * 1000;

			b.putString("BOOKMARK_TO_PLAYER", "" + temp);
		}

		intent.putExtras(b);
		// SINGLE_TOP reuses a PlayerActivity that is already at the top instead of stacking
		// another.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		startActivity(intent);
       }
	}

	/**
	 * When the content is VOD but does not use a CDN.
	 * 
	 * @param event
	 *            NOCDNEvent event
	 */
	public void onEvent(VodEvents.NOCDNEvent event) {
      if(!onPause){	
		ApplicationController.getInstance().getVodPresenter()
				.clickPlayButtonVodAdapter(true, mAdapter.getContentId());
      }
	}

	/**
	 * User notification is showing if the content has attached the trailer
	 * 
	 * @param event
	 *            NOTrailerEvent event
	 */
	public void onEvent(VodEvents.NOTrailerEvent event) {
    if(!onPause){	
		// Same message rules as onResume. Whichever runs first clears the flag, so the notice is
		// shown only once.
		if ((trailerBuy || trailerNotOffert)) {

			String msg = "";
			if (trailerBuy) {
				trailerBuy = false;
				msg = getResources().getString(R.string.msg_305) + " "
						+ getResources().getString(R.string.msg_301b)
						+ ApplicationController.getInstance().getVodPresenter().getDate();

				if (!ApplicationController.getInstance().getVodPresenter()
						.getDateStart().equals("")) {
					msg += " "
							+ getResources().getString(R.string.msg_302)
							+ ApplicationController.getInstance().getVodPresenter()
									.getDateStart();
				}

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
	
	@Override
	public void setActionBarTitle() {
		getActionBar().setTitle(getResources().getString(R.string.highlighted_title));
	}
	
	/**
	 * Login and logout both refetch the list the same way onCreate does.
	 */
	@Override
	public void refreshByLogin() {		
		// Reload the highlighted contents
		ApplicationController.getInstance().getVodPresenter().initHighlightedSection();

	}

	@Override
	public void refreshByLogout() {		
		// Reload the highlighted contents
		ApplicationController.getInstance().getVodPresenter().initHighlightedSection();
	}
	
}
