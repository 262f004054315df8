/*
 * Shows a full-width dialog just under the action bar that offers the online, all and subscribed
 * channel filters, with the current one in bold. The current selection arrives through
 * newInstance's arguments and is read in onCreate. onCreateView places the window, inflates the
 * rows and hooks up their clicks, and onViewCreated hides the subscribed row when no user is
 * logged in. A click stores the chosen filter on the hosting NavDrawerActivity, posts a
 * ChannelFilterEvent on the default EventBus and closes the dialog.
 */
package com.accenture.smartono.views.guide;

import android.app.Dialog;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.accenture.smartono.events.TVEvents;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.session.SessionManager;
import com.accenture.smartono.util.Constants;
import com.accenture.smartono.views.NavDrawerActivity;

import de.greenrobot.event.EventBus;

import es.dradavel.smarttve.R;

public class FragmentChannelSpinner extends DialogFragment implements View.OnClickListener {
	private static final String CURRENT_SELECTION = "currentSelection";
	
	private TextView onlineChannels, allChannels, suscriptionChannels;
	private int mCurrentSelection;
	
	/**
	 * Create the dialog through this factory, because onCreate reads the selection from the
	 * arguments Bundle, which the framework keeps when it recreates the fragment.
	 */
	public static FragmentChannelSpinner newInstance(int currentSelection) {
		FragmentChannelSpinner f = new FragmentChannelSpinner();

        Bundle args = new Bundle();
        args.putInt(CURRENT_SELECTION, currentSelection);
        f.setArguments(args);

        return f;
    }
	
	@Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCurrentSelection = getArguments().getInt(CURRENT_SELECTION);
        // Set here, before the dialog is built, so the dialog has no title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }
	
	@Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Works on the dialog's window rather than on the inflated view, so it can run before
		// inflation.
		setDialogPosition();
		
        final View v = inflater.inflate(R.layout.dialog_channel_spinner, container, /*attachToRoot*/false);
        
        onlineChannels = (TextView) v.findViewById(R.id.text_online_channels);  
        allChannels = (TextView) v.findViewById(R.id.text_all_channels);
        suscriptionChannels = (TextView) v.findViewById(R.id.text_suscription_channels);
        
        // 0 = online, 1 = all, 2 = subscription
        switch (mCurrentSelection) {
		case Constants.SPINNER_ONLINE_CHANNELS:
			onlineChannels.setTypeface(null,  Typeface.BOLD);
			break;
		case Constants.SPINNER_ALL_CHANNELS:
			allChannels.setTypeface(null,  Typeface.BOLD);
			break;
		case Constants.SPINNER_SUBSCRIBED_CHANNELS:
			suscriptionChannels.setTypeface(null,  Typeface.BOLD);
			break;

		// An unknown selection leaves every row at normal weight.
		default:
			break;
		}
        
        
        onlineChannels.setOnClickListener(this);
		allChannels.setOnClickListener(this);
		suscriptionChannels.setOnClickListener(this);
        
		return v;
	}

	private void setDialogPosition() {
        Dialog dialog = getDialog();
        
        Window window = dialog.getWindow();
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        // Reads the theme's actionBarSize so the dialog can be placed relative to the action bar.
        int[] textSizeAttr = new int[] { android.R.attr.actionBarSize };
        TypedArray a = ApplicationController.getInstance().getTheme().obtainStyledAttributes(textSizeAttr);
        int mActionBarSize = (int) a.getDimension(0, 0);
        a.recycle();
        // The offset from the top is the action bar height minus 10dp, so the dialog slightly
        // overlaps the bar. For example, a 56dp bar at density 2 gives 112 - 20 = 92 px.
        params.y = mActionBarSize - dpToPx(10);
       window.setAttributes(params);
	}
	  
	/**
	 * Converts dp to whole pixels, truncating the fraction. At density 1.5, 10dp gives 15 px.
	 */
	public int dpToPx(float valueInDp) {
	    DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
	    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
	} 
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Relies on onCreateView having already assigned suscriptionChannels.
		if (!SessionManager.getInstance(getActivity()).isLoggedIn()){
			suscriptionChannels.setVisibility(View.GONE);
		} 
	}

	@Override
	public void onClick(View v) {
		// Any id not listed below keeps the online filter.
		int channelFilter = Constants.SPINNER_ONLINE_CHANNELS;
		switch(v.getId()) {
		case R.id.text_all_channels:
			channelFilter = Constants.SPINNER_ALL_CHANNELS;
			break;
		case R.id.text_suscription_channels:
			channelFilter = Constants.SPINNER_SUBSCRIBED_CHANNELS;
			break;
		case R.id.text_online_channels:
			channelFilter = Constants.SPINNER_ONLINE_CHANNELS;
			break;
		}
			
		((NavDrawerActivity)getActivity()).setCurrentChannelFilterSelection(channelFilter);
		// ChannelFilterEvent is an inner class, so a TVEvents instance is created only to build
		// it.
		EventBus.getDefault().post((new TVEvents()).new ChannelFilterEvent(channelFilter));
		dismiss();
	}
}
