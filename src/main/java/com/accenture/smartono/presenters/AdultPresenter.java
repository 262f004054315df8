package com.accenture.smartono.presenters;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.accenture.smartono.events.AdultEvents;
import com.accenture.smartono.events.VodEvents;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.rest.player.PlayerController;
import com.accenture.smartono.rest.player.PlayerFacade;
import com.accenture.smartono.session.SessionManager;

import de.greenrobot.event.EventBus;

import es.dradavel.smarttve.R;

import java.util.Calendar;

/**
 * Presentador que se comunica con el servicio de Adulto
 */

public class AdultPresenter {
    private Context context;

    private AdultEvents adultEvent;
    private VodEvents vodEvents;

    public AdultPresenter (Context context){
        this.context = context;
        // Registers this instance on the default bus so the onEvent methods below receive events.
        EventBus.getDefault().register(this);
        adultEvent = new AdultEvents();
        vodEvents = new VodEvents();
    }

    /*****************************************************************************************
     * EVENTS
     ****************************************************************************************/

    /***********************
     * FROM Views
     **********************/
    //From Activity to know if the pin is already inserted
    public void onEvent(AdultEvents.CheckContentRightsAdultEvent event){
        //Normalmente esperamos siempre la respuesta PC.
        if(event.getObject().getResultCode().equals(context.getResources().getString(R.string.generic_ok))){
            //User has permissions to see the adult content
            EventBus.getDefault().post(adultEvent.new UserCanAccessAdultCategoryEvent());
        } else if(event.getObject().getResultCode().equals(context.getResources().getString(R.string.generic_ko_pc))){
            //Show Pin Activity
            EventBus.getDefault().post(adultEvent.new HideMenuEvent());
            // The menu is hidden first, then the pin screen is opened. A result code other than
            // ok, ko_pc or ko posts nothing.
            EventBus.getDefault().post(adultEvent.new OpenCheckPinAdultEvent());
        } else if(event.getObject().getResultCode().equals(context.getResources().getString(R.string.generic_ko))){
            //El usuario no puede acceder al contenido lanzado un mensaje
            EventBus.getDefault().post(adultEvent.new HideMenuEvent());
            EventBus.getDefault().post(adultEvent.new ShowFragmentMsgEvent(context.getResources().getString(R.string.msg_201)));
        }
    }

    /**
     * ok closes the PIN dialog, grants access, hides the keyboard and stores the pin with the
     * current time. ko shows msg_22. Any other code posts nothing.
     */
    public void onEvent(AdultEvents.CheckPinAdultEvent event){
        //Normalmente esperamos siempre la respuesta PC.
        if(event.getObject().getResultCode().equals(context.getResources().getString(R.string.generic_ok))){
            //User has permissions to see the adult content
            EventBus.getDefault().post(vodEvents.new DeleteCheckPinFragmentEvent());
            EventBus.getDefault().post(adultEvent.new UserCanAccessAdultCategoryEvent());
            //Cerramos el teclado
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard state, so it hides the keyboard only while it is
            // showing.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

            //Save pim locally when successfully
            ApplicationController.getInstance().setParentalPin(Calendar.getInstance().getTimeInMillis(),event.getUserPin(),1);

        } else if(event.getObject().getResultCode().equals(context.getResources().getString(R.string.generic_ko))){
            //La contraseña introducida no es correcta.
            EventBus.getDefault().post(vodEvents.new ShowMsgCheckPinEvent((context.getResources().getString(R.string.msg_22))));
        }
    }

    /**
     * A user who is not logged in gets the not-logged-in popup and no rights check is sent.
     */
    public void clickStartAdultContent(){
        //Si esta logueado seguimos el flujo de llamar a checkContent Rigths
        if (!SessionManager.getInstance(context).isLoggedIn()){
            //Si no está logueado mostramos el poup de no loguqeo
            EventBus.getDefault().post(adultEvent.new ShowAdultNotLoginEvent());
        } else {
            okToOpenAdultCategory();
        }

    }

    public void okToOpenAdultCategory(){
        // Built with 2 here, while TVPresenter builds its PlayerFacade with 3.
        PlayerController controller = new PlayerFacade(context, 2 );
        controller.getCheckContentRights(ApplicationController.ADULT_CONTENT_ID, context.getResources().getString(R.string.ws_type_vod), false);
    }

    /**
     * The intro message is removed before the adult category is opened.
     */
    public void clickAceptToOpenAdultIntroMsg(){
        //delete msg
        EventBus.getDefault().post(adultEvent.new DeleteShowMsgFragmentEvent());
        //Open Adult category fragment
        EventBus.getDefault().post(adultEvent.new UserCanAccessAdultCategoryEvent());
    }

    public void clickCancelToOpenAdultIntroMsg(){
        //delete msg
        EventBus.getDefault().post(adultEvent.new DeleteShowMsgFragmentEvent());

    }

     /*****************************************************************************************
     * END: EVENTS
     ****************************************************************************************/

}
