/*
 * Shows the logged-in user name with a close session button over a darkened background, and drives
 * logout through the session presenter and EventBus events. Like the login fragment, it listens on
 * the bus from onCreate to onDestroy. A ConfirmLogOutEvent opens a dialog whose OK button asks the
 * presenter to log out. A RestLogOutEvent with OK result codes clears cached guide data, has the
 * host NavDrawerActivity update navigation, hide this fragment and refresh, then resets the
 * parental pin. Logout errors appear in a dialog with a single OK button.
 */
package com.accenture.smartono.views.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.accenture.smartono.events.SessionEvents;
import com.accenture.smartono.model.logout.Logout;
import com.accenture.smartono.model.removelogin.RemoveLogin;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.session.SessionManager;
import com.accenture.smartono.views.NavDrawerActivity;
import com.accenture.smartono.views.guide.EPGRenderData;

import de.greenrobot.event.EventBus;

import es.dradavel.smarttve.R;

/**
 * Fragment to view login user option.
 */
public class FragmentProfile extends Fragment implements View.OnClickListener {

   private TextView tv_username;
   private Button bt_close_session;

   private LinearLayout darkSection;

   /**
    * Taken from the application context in onCreateView and used only to read the stored user
    * name.
    */
   private SessionManager session;

   /*
    * Register to receive session events.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      EventBus.getDefault().register(this);
   }

   /*
    * Unregister from session events.
    */
   @Override
   public void onDestroy() {
      EventBus.getDefault().unregister(this);

      super.onDestroy();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
      View view = inflater
            .inflate(R.layout.fragment_profile, container, false);

      session = SessionManager.getInstance(getActivity().getApplicationContext());

      tv_username = (TextView) view.findViewById(R.id.tv_username);
      bt_close_session = (Button) view.findViewById(R.id.bt_close_session);
      bt_close_session.setOnClickListener(this);
      darkSection = (LinearLayout) view.findViewById(R.id.layout_dark_space_profile);
      darkSection.setOnClickListener(this);

      if (session != null) {
         // The user name is read from the user details map under its preferences key; only the
         // session is checked for null, not the map.
         tv_username.setText(session.getUserDetails().get("com.accenture.smartono.sharedpreferences.username"));
      }

      return view;
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);

   }

   @Override
   public void onResume() {
      getActivity().getActionBar().setTitle(
            getResources().getString(R.string.profile_title));

      super.onResume();

   }

   /**
    * Listener for profile logout option.
    */
   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.bt_close_session:
            // Starts the close session flow; what happens next reaches this fragment only as
            // events.
            ApplicationController.getInstance().getSessionPresenter().logOut();

            break;

         // Tapping outside the panel hides the profile fragment; with no break, control continues
         // into the default branch, which does nothing.
         case R.id.layout_dark_space_profile:

            ((NavDrawerActivity) getActivity()).hideProfileFragment();

         default:
            break;
      }

   }

   /**
    * Event to process if Login info has been removed with success.
    */
   public void onEvent(SessionEvents.RestLogOutEvent event) {

      Logout logout = event.getLogout();
      RemoveLogin removelogin = event.getRemoveLogin();

      // Remove login and logout is correct
      if (logout.getResultCode().equals(getString(R.string.generic_ok)) &&
            removelogin.getResultCode().equals(getString(R.string.generic_ok))) {

         // Delete epgs cache
         EPGRenderData epgRenderData = new EPGRenderData(getActivity());
         // Cached guide data is deleted so it is rebuilt for the session that follows.
         epgRenderData.deleteTempData(true);

         ((NavDrawerActivity) getActivity()).updateNavigationFromLogin();
         ((NavDrawerActivity) getActivity()).hideProfileFragment();
         ((NavDrawerActivity) getActivity()).refreshByLogout();

         // Reset parental pin
         ApplicationController.getInstance().resetParentalPin(1);

      }

   }

   /**
    * Event to show pop up to confirm user to close session.
    */
   public void onEvent(SessionEvents.ConfirmLogOutEvent event) {
      // Listener for pop up.
      DialogInterface.OnClickListener dialogClickListenerOk = new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
            // OK and closesession
            dialog.dismiss();
            // The dialog is dismissed before the presenter's logout call runs.
            ApplicationController.getInstance().getSessionPresenter().logout();
         }
      };
      // Cancel only dismisses the dialog, leaving the session as it was.
      DialogInterface.OnClickListener dialogClickListenerCancel = new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
            // Cancel
            dialog.dismiss();
         }
      };

      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

      // setCancelable(false) means the back key or an outside touch cannot close the dialog; one
      // of the two buttons must be pressed.
      builder.setCancelable(false)
            .setTitle(event.getTitle())
            .setMessage(event.getText())
            .setNegativeButton(getString(R.string.dialog_button_cancel),
                  dialogClickListenerCancel)
            .setPositiveButton(getString(R.string.dialog_button_ok),
                  dialogClickListenerOk).show();
   }

   /**
    * Event to show errors from log out process or Remove login process.
    */
   public void onEvent(SessionEvents.ShowErrorLogOutEvent event) {
      // Listener for pop up.
      DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
            // OK only dismisses the dialog; the session and the fragment stay as they are.
            dialog.dismiss();
         }
      };

      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

      // A non-cancellable dialog with a single OK button, using the title and text carried by the
      // event.
      builder.setCancelable(false)
            .setTitle(event.getTitle())
            .setMessage(event.getText())
            .setPositiveButton(getString(R.string.dialog_button_ok),
                  dialogClickListener).show();
   }

   /**
    * Event to hide the profile fragment.
    */
   public void onEvent(SessionEvents.HideProfileFragmentEvent event) {
      ((NavDrawerActivity) getActivity()).hideProfileFragment();
      ((NavDrawerActivity) getActivity()).updateNavigationFromProfile();
   }

}
