/*
 * Draws player controls that swap a play/pause icon on touch and hide the controls layout five
 * seconds after being shown; touching the root view shows them again or hides them at once. No
 * player is driven from this code. One Timer runs each hide task, which posts the visibility
 * change to the layout's handler so the view is changed on the UI thread. The task then calls its
 * own cancel, so it acts once instead of repeating every five seconds.
 */
package com.accenture.smartono.views.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import es.dradavel.smarttve.R;

import java.util.Timer;
import java.util.TimerTask;

public class PlayerFragment extends Fragment {

	/**
	 * Flips on each touch of the icon; while true, the next touch shows the play icon.
	 */
	private boolean play = true;
	private ImageView imagePlay;
	private RelativeLayout layoutPlayer;
	private Timer timer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_player, container,
				false);

		layoutPlayer = (RelativeLayout) rootView
				.findViewById(R.id.layoutPlayer);
		
		imagePlay = (ImageView) rootView.findViewById(R.id.player);
		imagePlay.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (play) {
					imagePlay.setImageDrawable(getResources()
							.getDrawable(android.R.drawable.ic_media_play));
				} else {
					imagePlay.setImageDrawable(getResources()
							.getDrawable(android.R.drawable.ic_media_pause));
				}
				play = !play;
				// Returning false leaves the touch unconsumed for other handlers.
				return false;
			}
			
		});
		
		// Hide the player controls after 5 seconds
		timer = new Timer();
		timer.schedule(new TimerTask() {
		    public void run() {
		        layoutPlayer.getHandler().post(new Runnable() {
		            public void run() {
		            	layoutPlayer.setVisibility(View.GONE);
		                cancel(); 
		            }
		        });
		    }
		}, 5000, 5000);

		rootView.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// When hidden, the layout is shown and a fresh self-cancelling hide task is
				// scheduled on the same Timer.
				if (layoutPlayer.getVisibility() == View.GONE) {
					layoutPlayer.setVisibility(View.VISIBLE);
					timer.schedule(new TimerTask() {
						public void run() {
							layoutPlayer.getHandler().post(new Runnable() {
								public void run() {
									layoutPlayer
											.setVisibility(View.GONE);
									cancel();
								}
							});
						}
					}, 5000, 5000);
				} else {
					layoutPlayer.setVisibility(View.GONE);
				}
				return false;
			}
			
		});

		return rootView;

	}

}
