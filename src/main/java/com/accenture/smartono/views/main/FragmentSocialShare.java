/*
 * Shows Facebook and Twitter icons over a darkened background and passes every choice to the host
 * activity through OnSocialShareListener. onAttach casts the activity to that interface, so a host
 * that does not implement it fails with a ClassCastException naming the activity. Each icon tap
 * asks the host to share and then to hide this fragment; a tap on the dark area only asks it to
 * hide.
 */
package com.accenture.smartono.views.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import es.dradavel.smarttve.R;

/**
 * Dialog Fragment to ask for social share option.
 */
public class FragmentSocialShare extends Fragment implements View.OnClickListener {

   // OnSocialShareListener - Callback for share button.
   public interface OnSocialShareListener {
      /**
       * Implemented by the host activity; the fragment keeps no share logic and only calls these
       * methods.
       */
      public void shareOnTwitter();
      public void shareOnFacebook();
      public void hideSocialShareFragment();
   }

   /**
    * Set in onAttach; onClick relies on it being non-null.
    */
   private OnSocialShareListener mCallback;

   private ImageView iv_facebook;
   private ImageView iv_twitter;

   private  RelativeLayout darkSection;

   public FragmentSocialShare() {

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
      View view = inflater.inflate(
            R.layout.fragment_social_share, container, false);

      iv_facebook = (ImageView) view.findViewById(R.id.iv_ss_facebook);
      iv_twitter = (ImageView) view.findViewById(R.id.iv_ss_twitter);

      iv_facebook.setOnClickListener(this);
      iv_twitter.setOnClickListener(this);

      darkSection = (RelativeLayout) view.findViewById(R.id.layout_dark_space_social_share);
      darkSection.setOnClickListener(this);

      return view;
   }

   @Override
   public void onAttach(Activity activity) {

      super.onAttach(activity);

      // This makes sure that the host activity has implemented
      // the callback interface If not, it throws an exception
      try {
         // The rethrown exception keeps the same type but adds the activity's name and the
         // interface it must implement.
         mCallback = (OnSocialShareListener) activity;
      } catch (ClassCastException e) {
         throw new ClassCastException(activity.toString()
               + " must implement OnSocialShareListener");
      }

   }

   @Override
   public void onResume(){

      super.onResume();

   }

   @Override
   public void onClick(View v) {

      switch (v.getId()) {
         case R.id.layout_dark_space_social_share:

            mCallback.hideSocialShareFragment();

            break;

         case R.id.iv_ss_facebook:

            // The share is requested first, then the fragment is hidden, so the host acts on the
            // choice before the chooser goes away.
            mCallback.shareOnFacebook();
            mCallback.hideSocialShareFragment();

            break;

         case R.id.iv_ss_twitter:

            // Same order as Facebook: share first, then hide.
            mCallback.shareOnTwitter();
            mCallback.hideSocialShareFragment();

            break;

         default:
            break;
      }

   }


}
