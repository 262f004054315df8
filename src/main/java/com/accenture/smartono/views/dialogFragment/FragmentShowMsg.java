/*
 * Shows a text notice in a custom layout with two buttons. Both buttons go to the same presenter
 * call. The fragment listens on the event bus only while its view exists, and it removes itself
 * when the removal event arrives. The text travels in the fragment arguments, so a notice rebuilt
 * by the system shows the same message.
 */
package com.accenture.smartono.views.dialogFragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.accenture.smartono.events.AdultEvents;
import com.accenture.smartono.rest.ApplicationController;

import de.greenrobot.event.EventBus;

import es.dradavel.smarttve.R;

/**
 * Notice shown when a logged-in user is refused the adult category. Accept and cancel both go to
 * the adult presenter's cancel, which answers with DeleteShowMsgFragmentEvent to remove this
 * fragment and opens nothing: the refusal stays in force.
 */
public class FragmentShowMsg extends DialogFragment implements View.OnClickListener {

	/**
	 * Filled by the message constructor and then replaced in onCreateView by the argument copy
	 * whenever arguments exist.
	 */
	private String message;
	/**
	 * Key of the message in the argument bundle; it is read back in onCreateView.
	 */
	private static final String MESSAGE_EXTRA = "extra_message";

	/**
	 * Used when the framework recreates the fragment; the arguments it restores are the only
	 * source of the message then.
	 */
	public FragmentShowMsg() {
		//Constructor vacío obligatorio
	}

	/**
	 * @param message The text of the notice.
	 */
	public FragmentShowMsg(String message) {
		this.message = message;
		// Kept in the arguments too: a notice the system recreates gets it back in onCreateView.
		Bundle args = new Bundle();
		args.putString(MESSAGE_EXTRA, message);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_msg, container, false);
		// Without arguments, for example after the no-argument constructor with nothing set,
		// message keeps whatever the field holds, which is null there.
		if (getArguments() != null) {
			message = getArguments().getString(MESSAGE_EXTRA);
		}
		((TextView) v.findViewById(R.id.parental_pin_msg)).setText(message);
		// Both buttons share this fragment's onClick, which does not tell them apart.
		v.findViewById(R.id.acept_pin).setOnClickListener(this);
		v.findViewById(R.id.cancel_pin).setOnClickListener(this);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Registering here and unregistering in onDestroyView ties the subscription to the view,
		// so the removal event only reaches a fragment that still shows its view.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The two ids fall through to one call, so accept and cancel have the same effect.
			case R.id.acept_pin:
			case R.id.cancel_pin:
				ApplicationController.getInstance().getAdultPresenter().clickCancelToOpenAdultIntroMsg();
				break;
		}
	}

	// Borramos el fragment
	@SuppressWarnings("unused")
	public void onEvent(AdultEvents.DeleteShowMsgFragmentEvent event) {
		// getFragmentManager is null once the fragment is detached; the check skips the removal
		// then instead of failing.
		if (getFragmentManager() != null) {
			getFragmentManager().beginTransaction().remove(this).commit();
		}
	}

}
