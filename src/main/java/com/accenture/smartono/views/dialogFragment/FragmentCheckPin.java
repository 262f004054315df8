/*
 * Asks for a four-digit parental PIN and publishes the entered PIN on EventBus, as a VOD event or
 * a live-TV event depending on the content type. Construction values are copied into the fragment
 * arguments, and onCreate reads them back. The OK button stays disabled until at least four
 * characters are typed. The fragment listens on the bus from onViewCreated to onDestroyView, where
 * events can remove it or reveal the error text. Cancel resets the stored PIN for the current
 * scope, dismisses the dialog and then navigates back according to flags held in
 * ApplicationController and the host activity.
 */
package com.accenture.smartono.views.dialogFragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.accenture.smartono.events.TVEvents;
import com.accenture.smartono.events.VodEvents;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.views.NavDrawerActivity;
import com.accenture.smartono.views.myContents.MyContentsActivity;

import de.greenrobot.event.EventBus;

import es.dradavel.smarttve.R;

public class FragmentCheckPin extends DialogFragment implements View.OnClickListener {

    /**
     * Static, so after several instances have built views it holds the field from the most
     * recently inflated one.
     */
    private static EditText parental_check_pin;
    private TextView parental_pin_adv;
    private TextView error_pin;
    private Button cancelPin;
    private static Button okPin;

    /**
     * Values 1 and 2 make OK post a VOD event and 3 a live event. Value 2 also selects an advisory
     * text. Any other value makes OK post nothing.
     */
    private int typeOfContent;
    private boolean contentAdult = false;

    private LinearLayout layoutPin;
    /**
     * When this is 1, cancel outside the adult my-contents branch returns to the categories
     * section at index 0.
     */
    private int cancelPinAdult = 0;

    private static final String TYPE_OF_CONTENT_EXTRA = "extra_type_of_content";
    private static final String CANCEL_PIN_ADULT_EXTRA = "extra_cancel_pin_adult";
    private static final String CONTENT_ADULT_EXTRA = "extra_content_adult";

    /**
     * Through this constructor the fields keep their defaults (type 0, not adult, cancelPinAdult
     * 0) unless arguments are set.
     */
    public FragmentCheckPin() {
        //Constructor vacío obligatorio
    }

    public FragmentCheckPin(int typeOfContent) {
        this.typeOfContent = typeOfContent;
        keepArguments();
    }

    public FragmentCheckPin(int typeOfContent, int cancelPinAdult) {
        this.typeOfContent = typeOfContent;
        this.cancelPinAdult = cancelPinAdult;
        keepArguments();
    }

    public FragmentCheckPin(int typeOfContent, boolean contentAdult) {
        this.typeOfContent = typeOfContent;
        this.contentAdult = contentAdult;
        keepArguments();
    }

    /**
     * Keeps the constructor's values in the arguments, so a dialog the system recreates through the
     * empty constructor gets them back in onCreate.
     */
    private void keepArguments() {
        Bundle args = new Bundle();
        args.putInt(TYPE_OF_CONTENT_EXTRA, typeOfContent);
        args.putInt(CANCEL_PIN_ADULT_EXTRA, cancelPinAdult);
        args.putBoolean(CONTENT_ADULT_EXTRA, contentAdult);
        setArguments(args);
    }

    public boolean isContentAdult() {
        return contentAdult;
    }

    public void setContentAdult(boolean contentAdult) {
        this.contentAdult = contentAdult;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was made with the empty constructor and none were
        // set. The defaults then stay in place.
        if (getArguments() != null) {
            typeOfContent = getArguments().getInt(TYPE_OF_CONTENT_EXTRA);
            cancelPinAdult = getArguments().getInt(CANCEL_PIN_ADULT_EXTRA);
            contentAdult = getArguments().getBoolean(CONTENT_ADULT_EXTRA);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.check_pin, container, false);

        parental_check_pin = (EditText) v.findViewById(R.id.parental_check_pin);
        parental_pin_adv = (TextView) v.findViewById(R.id.parental_pin_advert);
        error_pin = (TextView) v.findViewById(R.id.txt_error);

        layoutPin = (LinearLayout) v.findViewById(R.id.layoutPin);

        // Example: contentAdult true with any type shows msg_204. Type 2 with contentAdult false
        // shows msg_203. Any other combination keeps the layout's own text.
        if (typeOfContent == 2 || contentAdult) { //TODO confirmar el tipo de contenido
            if (contentAdult) {
                parental_pin_adv.setText(getResources().getString(R.string.msg_204));
            } else {
                parental_pin_adv.setText(getResources().getString(R.string.msg_203));
            }

        }

        okPin = (Button) v.findViewById(R.id.acept_pin);
        // OK starts dimmed and disabled. Only the text watcher below turns it on.
        okPin.setAlpha(0.8f);
        okPin.setEnabled(false);
        parental_check_pin.addTextChangedListener(new TextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, deletions included, so the button always follows the
                // current length.
                enableSubmitIfReady();
            }
        });


        cancelPin = (Button) v.findViewById(R.id.cancel_pin);

        return v;
    }

    public void enableSubmitIfReady() {
        // Example: "123" leaves OK dimmed at 0.8 and disabled, while "1234" enables it at full
        // opacity. Five characters also enable it, but pressing OK then posts nothing, because
        // submit needs exactly four.
        boolean isReady = parental_check_pin.getText().toString().length() >= 4;
        if (isReady) {
            okPin.setAlpha(1.0f);
            okPin.setEnabled(true);
            okPin.setClickable(true);
        } else {
            okPin.setAlpha(0.8f);
            okPin.setEnabled(false);
            okPin.setClickable(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners are attached here, after onCreateView has assigned the views.
        cancelPin.setOnClickListener(this);
        okPin.setOnClickListener(this);
        layoutPin.setOnClickListener(this);

        // Registration pairs with the unregister in onDestroyView. The onEvent handlers therefore
        // run only while the views they touch exist.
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
            case R.id.cancel_pin:
                // The PIN stored for the current scope is reset before the dialog closes, so the
                // refused PIN is not kept.
                ApplicationController.getInstance().resetParentalPin(ApplicationController.getInstance().getPinScope());
                dismiss();
                // The top back-stack entry is popped only when its name equals this class's simple
                // name. Entries that belong to other fragments are left alone.
                if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0) {
                    int count = getFragmentManager().getBackStackEntryCount();
                    FragmentManager.BackStackEntry backStackEntry = getFragmentManager().getBackStackEntryAt(count - 1);
                    if (FragmentCheckPin.class.getSimpleName().equals(backStackEntry.getName())) //El PIN está en la pila de fragmentos
                        getFragmentManager().popBackStack();
                }
                // Adult branch of my contents: clears the navigation flags. When the path is
                // deeper than one level, it drops the current container fragment and reloads the
                // stored section at index 0.
                if(ApplicationController.getInstance().isClickAdultMyContent() && getActivity() instanceof MyContentsActivity){
                    ApplicationController.getInstance().setNavigationHorizontalMyContent(false);
                    ApplicationController.getInstance().setClickAdultMyContent(false);

                    ApplicationController.getInstance().setOnNavigationHorizontalAdult(false);
                    ApplicationController.getInstance().setNotPermissionAccessAdult(false);

                    // Example: an empty path or a path of size 1 does nothing more. A path of size
                    // 2 removes the container fragment, drops a path level and reloads the stored
                    // section at index 0.
                    if(!((MyContentsActivity) getActivity()).getPath().isEmpty() && ((MyContentsActivity) getActivity()).getPath().size() != 1){
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        // The current container fragment is removed before onSectionSelected loads
                        // the section again.
                        ft.remove(getActivity().getSupportFragmentManager().findFragmentById(R.id.my_contents_container));
                        ft.commit();

                        ((MyContentsActivity) getActivity()).removePath();
                        ((MyContentsActivity)getActivity()).onSectionSelected(ApplicationController.getInstance().getSectionMyContent(), 0);
                    }

                }else{
                    // The cast assumes the host is a NavDrawerActivity.
                    if(cancelPinAdult == 1){
                        ((NavDrawerActivity) getActivity()).goToCategoryBefore(NavDrawerActivity.SECTION_CATEGORIES, 0);
                    }else{
                        // A stored position of -1 means there is no earlier category to return to.
                        // The code then falls through to the content-type checks.
                        if(ApplicationController.getInstance().isOnNavigationHorizontalAdult() && ApplicationController.getInstance().getPositionBefore() != -1){
                            ApplicationController.getInstance().setOnNavigationHorizontalAdult(false);
                            ApplicationController.getInstance().setNotPermissionAccessAdult(false);
                            ((NavDrawerActivity) getActivity()).goToCategoryBefore(NavDrawerActivity.SECTION_CATEGORIES, ApplicationController.getInstance().getPositionBefore());
                            setDisMiss();
                        }else{
                            // Adult content: inside the categories or my-contents screen the
                            // dialog is only dismissed. Any other host activity is finished, after
                            // the back-from-details flag is set when the user is in adult
                            // my-contents.
                            if (contentAdult) {
                                // The host is told apart by its toString text. By default that
                                // text starts with the class name.
                                if(getActivity().toString().contains("CategoriesActivity")){
                                    setDisMiss();
                                }else if(getActivity().toString().contains("MyContentsActivity")){
                                    setDisMiss();
                                }else{
                                    if (ApplicationController.getInstance().isInAdultMyContent()) {
                                        ApplicationController.getInstance().setBackFromDetails(true);
                                    }
                                    getActivity().finish();
                                }
                            } else {
                                // Non-adult content navigates back only in the categories screen.
                                // Elsewhere, the dismiss already done is the whole effect.
                                if(getActivity().toString().contains("CategoriesActivity")) {
                                    ApplicationController.getInstance().setOnNavigationHorizontalAdult(false);
                                    ApplicationController.getInstance().setNotPermissionAccessAdult(false);
                                    ((NavDrawerActivity) getActivity()).goToCategoryBefore(NavDrawerActivity.SECTION_CATEGORIES, ApplicationController.getInstance().getPositionBefore());
                                    setDisMiss();
                                }
                            }
                        }
                    }
                }
                break;

            case R.id.acept_pin:
                String parentalPinInserted = parental_check_pin.getText().toString();
                // An exact length is required here, even though OK is enabled at four or more
                // characters.
                if (parentalPinInserted.length() == 4) {
                    if (typeOfContent == 1 || typeOfContent == 2) {
                        EventBus.getDefault().post(new VodEvents(). new VodPinInsertedEvent(parentalPinInserted, typeOfContent));

                    } else if (typeOfContent == 3) {
                        EventBus.getDefault().post(new TVEvents(). new LivePinInsertedEvent(parentalPinInserted, typeOfContent));
                    }
                }
                break;
        }

    }

    public void setDisMiss() {
        dismiss();
    }

    @Override
    public void onResume() {
        // Abre el teclado
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard so it appears as the dialog resumes.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,InputMethodManager.SHOW_IMPLICIT);

        super.onResume();
    }

    @Override
    public void onStop() {
        // Oculta el teclado
        InputMethodManager imm = (InputMethodManager) getActivity().
                getSystemService(getActivity().INPUT_METHOD_SERVICE);
        // Uses the PIN field's window token to hide the keyboard when the dialog stops.
        imm.hideSoftInputFromWindow(parental_check_pin.getWindowToken(), 0);

        super.onStop();
    }

    // Borramos el fragment
    @SuppressWarnings("unused")
    public void onEvent(VodEvents.DeleteCheckPinFragmentEvent event) {

        // The fragment manager is null once the fragment is detached. Removal is then skipped.
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commit();
        }

    }

    @SuppressWarnings("unused")
    public void onEvent(VodEvents.ShowMsgCheckPinEvent event) {
        // Nothing in this class hides the error text again once it is shown.
        error_pin.setVisibility(View.VISIBLE);

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
