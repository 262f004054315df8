/*
 * Shows a login form over a darkened background and passes the typed credentials to the session
 * presenter, then reacts to the outcome only through EventBus events. The fragment is registered
 * with the bus from onCreate to onDestroy, so its onEvent handlers run in that span. A login event
 * with OK result codes clears the cached guide data and has the host NavDrawerActivity update its
 * navigation, hide this fragment and refresh. Error events show their text in the error label. The
 * fromAdult flag, fixed at construction, decides whether a pass event asks the adult presenter to
 * open the adult category.
 */
package com.accenture.smartono.views.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.accenture.smartono.events.SessionEvents;
import com.accenture.smartono.model.devlogaccess.DevLogAccess;
import com.accenture.smartono.model.login.Login;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.session.SessionManager;
import com.accenture.smartono.views.NavDrawerActivity;
import com.accenture.smartono.views.guide.EPGRenderData;

import de.greenrobot.event.EventBus;

import es.dradavel.smarttve.R;

/**
 * Fragment to launch dialog for login.
 */
public class FragmentLogin extends Fragment implements
      View.OnClickListener {

   /**
    * Set only by the constructors; when true, a LoginFragmentPassEvent asks the adult presenter to
    * open the adult category, and when false that event is ignored.
    */
   private boolean fromAdult;

   private LinearLayout darkSection;
   private EditText et_user;
   private EditText et_pass;
   private Button btnlogin, btncancel;
   private TextView txt_error_login;

   /**
    * Hold the last submitted credentials, read from the fields at the moment the login button is
    * pressed.
    */
   private String suser, spass;

   /**
    * The no-argument form leaves fromAdult false, so pass events have no effect.
    */
   public FragmentLogin() {
      this.fromAdult = false;
   }

   public FragmentLogin(boolean fromAdult) {
      this.fromAdult = fromAdult;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {

      View rootView = inflater.inflate(R.layout.fragment_login, container,
            false);

      et_user = (EditText) rootView.findViewById(R.id.et_user);
      et_pass = (EditText) rootView.findViewById(R.id.et_pass);

      btnlogin = (Button) rootView.findViewById(R.id.bt_login);
      btncancel = (Button) rootView.findViewById(R.id.bt_cancel_login);

      txt_error_login = (TextView) rootView
            .findViewById(R.id.tv_error_login);

      darkSection = (LinearLayout) rootView.findViewById(R.id.layout_dark_space_login);
      btnlogin.setOnClickListener(this);
      btncancel.setOnClickListener(this);
      darkSection.setOnClickListener(this);

      // A stored user name is prefilled and focus moves to the password field; a null or empty
      // name leaves the user field empty and focuses it instead.
      String userName = SessionManager.getInstance(getActivity())
            .getUserName();

      if (userName != null && !userName.isEmpty()) {
         et_user.setText(userName);
         et_pass.requestFocus();
      } else {
         et_user.requestFocus();
      }

      // Toggles the soft keyboard so the user can type into the focused field without tapping it
      // first.
      InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
            InputMethodManager.HIDE_IMPLICIT_ONLY);

      return rootView;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // Paired with the unregister call in onDestroy; the onEvent handlers below only run while
      // this registration holds.
      EventBus.getDefault().register(this);
   }

   @Override
   public void onDestroy() {
      EventBus.getDefault().unregister(this);

      super.onDestroy();
   }

   @Override
   public void onResume(){

      getActivity().getActionBar().setTitle(
            getResources().getString(R.string.login_title));

      super.onResume();
   }

   /**
    * Listener for login, cancel login and background dark section views.
    */
   @Override
   public void onClick(View view) {
      switch (view.getId()) {

         case R.id.bt_login:

            suser = et_user.getText().toString();
            spass = et_pass.getText().toString();

            // Restore the default error text and hide the label before a new attempt, so an error
            // from an earlier attempt is not left on screen while this one runs.
            txt_error_login.setText(getResources().getString(
                  R.string.login_tv_error));
            txt_error_login.setVisibility(View.INVISIBLE);

            // The call gives nothing back here; this fragment learns the outcome only through its
            // onEvent handlers. The class simple name is passed as the third argument.
            ApplicationController.getInstance().getSessionPresenter().login(suser, spass, this.getClass().getSimpleName());

            break;

         // Cancelling closes the fragment through the host activity and then hides the keyboard;
         // the host is cast to NavDrawerActivity, so any other host throws ClassCastException.
         case R.id.bt_cancel_login:

            ((NavDrawerActivity) getActivity()).hideLoginFragment();

            hideKeyboard();

            break;
         // Tapping the darkened area outside the form behaves exactly like cancel.
         case R.id.layout_dark_space_login:

            ((NavDrawerActivity) getActivity()).hideLoginFragment();

            hideKeyboard();

            break;

         default:
            break;

      }

   }

   /**
    * Event to hide the login fragment.
    */
   public void onEvent(SessionEvents.HideLoginFragmentEvent event) {
      // Hide the keyboard
      InputMethodManager imm = (InputMethodManager) this.getActivity()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
      // Each field's window token is used to hide the keyboard, whichever field had focus.
      imm.hideSoftInputFromWindow( et_user.getWindowToken(), 0);
      imm.hideSoftInputFromWindow( et_pass.getWindowToken(), 0);

      ((NavDrawerActivity) getActivity())
            .updateNavigationFromLogin();
      ((NavDrawerActivity) getActivity()).hideLoginFragment();
   }

   /*
   * Hide the pop up windows keyboards.
   */
   public void hideKeyboard(){
      // Same keyboard hiding as the HideLoginFragmentEvent handler, used by the cancel and
      // outside-tap paths.
      InputMethodManager imm = (InputMethodManager) this.getActivity()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow( et_user.getWindowToken(), 0);
      imm.hideSoftInputFromWindow( et_pass.getWindowToken(), 0);
   }

   public void onEvent(SessionEvents.RestLogInEvent event) {

      Login login = event.getLogin();
      DevLogAccess devlogaccess = event.getDevLogAccess();

      // Success needs both the login and the device access result codes to equal the generic_ok
      // string; if either differs nothing happens here, and any error text comes through
      // ShowErrorLogInEvent instead.
      if (login.getResultCode().equals(getString(R.string.generic_ok)) &&
            devlogaccess.getResultCode().equals(getString(R.string.generic_ok))) {

         // Delete epgs cache
         EPGRenderData epgRenderData = new EPGRenderData(getActivity());
         // Cached guide data is deleted so it is rebuilt once the session has changed.
         epgRenderData.deleteTempData(true);

         // The label is reset to its default text before the fragment is hidden and the host
         // refreshes.
         this.txt_error_login.setText(getString(R.string.login_tv_error));
         ((NavDrawerActivity) getActivity()).updateNavigationFromLogin();
         ((NavDrawerActivity) getActivity()).hideLoginFragment();
         ((NavDrawerActivity) getActivity()).refreshByLogin();

      }
   }

   public void onEvent(SessionEvents.ShowErrorLogInEvent event) {
      // The event's text replaces the label text, and the label is made visible.
      txt_error_login.setText(event.getText());
      txt_error_login.setVisibility(View.VISIBLE);
   }

   public void onEvent(SessionEvents.LoginFragmentPassEvent event){
      if(fromAdult) {
         ApplicationController.getInstance().getAdultPresenter().okToOpenAdultCategory();
      }
   }

}
