/*
 * Splash screen that warns when there is no network, starts a relogin through the session
 * presenter, and waits on the EventBus for the catalogue tree. A loaded-catalogue event opens the
 * highlighted contents screen and finishes the splash. A failed load shows an error whose OK
 * closes the splash. Registration happens in onCreate and is dropped on the first loaded event or
 * in onDestroy.
 */
package com.accenture.smartono.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.accenture.smartono.broadcast.NetworkReceiver;
import com.accenture.smartono.events.SessionEvents;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.views.dialogFragment.CustomProgressDialog;
import com.accenture.smartono.views.highlight.HighlightedContentsActivity;

import de.greenrobot.event.EventBus;

import es.dradavel.smarttve.R;

public class SplashActivity extends Activity {

	private CustomProgressDialog customProgressDialog;
	private AlertDialog alertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// Runs before registration and relogin; it only warns, so startup continues even when
		// offline.
		checkConnection();

		// Registering before reloginAtStartup means an event posted during or after that call
		// reaches this activity.
		EventBus.getDefault().register(this);
		
		ProgressBar spinner = (ProgressBar)this.findViewById(R.id.pb_load);
		spinner.getIndeterminateDrawable().setColorFilter(Color.parseColor("#4A4D4E"), PorterDuff.Mode.MULTIPLY);
		
		ApplicationController.getInstance().getSessionPresenter().reloginAtStartup(this.getClass().getSimpleName());
		
		// Enables the NetworkReceiver component at runtime; DONT_KILL_APP keeps the app process
		// running through the change.
		ComponentName receiver = new ComponentName(this, NetworkReceiver.class);
	    PackageManager pm = getPackageManager();	    
	    pm.setComponentEnabledSetting(receiver,
	            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
	            PackageManager.DONT_KILL_APP);
	}
	
	public void showLoadingDialog() {
		if (customProgressDialog == null) {
			customProgressDialog = new CustomProgressDialog(this);
		}
		customProgressDialog.show();
	}
	
	public void hideLoadingDialog() {
		// Requires showLoadingDialog to have run first, since only that method creates the dialog.
		customProgressDialog.dismiss();
	}
	
	public void onEvent(SessionEvents.CatalogueTreeLoadedEvent event) {
		// Unregistered first so no later event reaches a finishing activity; onDestroy's
		// isRegistered check then skips a second unregister.
		EventBus.getDefault().unregister(this);

		Intent intent = new Intent(this, HighlightedContentsActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses an existing highlighted-contents instance and drops the
		// activities above it, instead of stacking another copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		
		this.finish();
	}

	/**
	 * A splash left before the catalogue arrives no longer hears of it, so it opens no screen.
	 */
	@Override
	protected void onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	/**
	 * A failed catalogue load leaves nothing to show: tells the user and closes on OK.
	 * @param event SessionEvents.RestCatalogueTreeEvent
	 */
	public void onEvent(SessionEvents.RestCatalogueTreeEvent event) {
		if (!event.getSuccess()) {
			new AlertDialog.Builder(this).setMessage(R.string.splash_error_get_contents)
					.setPositiveButton(R.string.generic_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							finish();
						}
					}).show();
		}
	}
	
	public void checkConnection(){
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// Warns when there is no active network or it is not connected; a connected network shows
		// nothing.
		if (!(networkInfo != null && networkInfo.isConnected())) {

		// Dismisses a still-open earlier alert so repeated checks show only one.
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}

		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);

			alertDialog = dlgAlert.create();

			alertDialog.setMessage(getResources().getString(R.string.msg_91));
			alertDialog.setCancelable(true);
			// OK only dismisses the alert; the splash stays open and startup goes on.
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.generic_ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
					}
				}



			);
			alertDialog.show();
		}
	}
}
