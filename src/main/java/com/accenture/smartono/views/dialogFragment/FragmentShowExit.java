/*
 * Builds a two-button confirmation from string resources and posts an event on OK. The fragment
 * keeps no fields, so the system can rebuild the same dialog from onCreateDialog alone.
 */
package com.accenture.smartono.views.dialogFragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.accenture.smartono.events.SessionEvents;

import de.greenrobot.event.EventBus;

import es.dradavel.smarttve.R;

/**
 * Asks the user to confirm leaving the app. OK posts RequestExitApp, which the session presenter
 * relays as ExitApp to the activity; either button closes the dialog.
 */
public class FragmentShowExit extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The negative button has a null listener, so cancel relies only on AlertDialog's own
		// dismissal and posts nothing.
		return new AlertDialog.Builder(getActivity())
				.setMessage(R.string.dialog_quit_app)
				.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The post does not wait for or check any subscriber; the dialog closes
						// after the click either way.
						EventBus.getDefault().post(new SessionEvents.RequestExitApp());
					}
				})
				.setNegativeButton(R.string.dialog_button_cancel, null)
				.create();
	}

}
