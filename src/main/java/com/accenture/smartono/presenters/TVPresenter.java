package com.accenture.smartono.presenters;

import android.content.Context;

import com.accenture.smartono.events.TVEvents;
import com.accenture.smartono.events.VodEvents;
import com.accenture.smartono.model.player.checkcontentrigths.CheckContentRights;
import com.accenture.smartono.model.player.getcdn.GetCDN;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.rest.epg.EPGController;
import com.accenture.smartono.rest.epg.EPGFacade;
import com.accenture.smartono.rest.live.LiveController;
import com.accenture.smartono.rest.live.LiveFacade;
import com.accenture.smartono.rest.player.PlayerController;
import com.accenture.smartono.rest.player.PlayerFacade;
import com.accenture.smartono.session.SessionManager;
import com.accenture.smartono.util.Constants;
import com.accenture.smartono.util.Utils;

import de.greenrobot.event.EventBus;

import es.dradavel.smarttve.R;

import java.util.Calendar;

/**
 * This class will be control all operation about APIS and ONOB. This is a bridge between Views and APis
 */

public class TVPresenter {
    /**
     * Added to startDate to form the EPG window in startEpgDetailItem. For example, a startDate of
     * 1000 requests the range 1000 to 1091.
     */
    private int delay=91;
    private Context context;
    /**
     * True only while a saved pin is being checked automatically. Every LiveCheckPinEvent resets
     * it.
     */
    private boolean automaticCheckPin;
    private String parentalPin;
    private String contentId;
    private long endTime;
    private VodEvents eventosPlayer;
    private TVEvents tvEvent;


    public TVPresenter(Context context){
        // Registers on the default bus so the onEvent handlers below receive events.
        this.context = context;
        tvEvent = new TVEvents();
        eventosPlayer = new VodEvents();
        automaticCheckPin=false;
        //Register Object Bus for EventosPlayers
        EventBus.getDefault().register(this);
    }

    /******************************
     * EVENTS
     ********************************/

    /****************************
     * EVENTOS To Ono BUSINESS. Now only using OnoB
     ****************************/

    /****************************
     * Events To watch a EPG Content en Live Tv GetEPG
     ****************************/
    //To Activity and fragment
    public void onEvent(TVEvents.EpgContentsEvent event) {
        //TODO : Eliminar este evento si no es necesario y caso contrario crear otro evento para separar los 2 eventos
    }

  /**
   * Events
   * Method to Obtain if the pin is correct and the user can see the content
   * For Llive use LiveCheckPinEvent and for VOD use CheckPinEvent
   * @param event  LiveCheckPinEvent
     */
    //From VOD TO PIN FRAGMENT
    public void onEvent(TVEvents.LiveCheckPinEvent event){
        // On success the pin is stored with the current time, and the rights are then checked
        // again with the saved pin.
        if(event.getObject().getResultCode().equals(context.getResources().getString(R.string.generic_ok))){ //Si el pin es correcto avisar
            //Guardamos el Pin si es correcto.
            ApplicationController.getInstance().setParentalPin(Calendar.getInstance().getTimeInMillis(),parentalPin,3);
            //Una vez tenga el pin, volvemos a realizar el checkContentRigths para comprobar cual es el resultado. Como en la llamada inicial, no seguimos el path automatico.
            PlayerController controller = new PlayerFacade(context, 3);
            controller.getCheckContentRightsWithPin(contentId, "LIVE", ApplicationController.getInstance().getPingSaved());

            EventBus.getDefault().post(eventosPlayer.new DeleteCheckPinFragmentEvent());

        } else {
            // Avisar al usuario que el pin no es correcto y que vuelva a intentarlo
            if(automaticCheckPin){
                //TODO: Revisar este caso.
                //Probablemente el usuario ha cambiado el pin externamente, si llegamos aqui dejamos que entre al contenido directamente evitando el pin pero el usuario en el siguiente contenido
                //tendrá que volver a introducirlo
                PlayerController controller = new PlayerFacade(context, 3);
                // If the automatic check fails, rights are checked without a pin instead of
                // showing the wrong-pin message.
                controller.getCheckContentRights(contentId,"LIVE",false);
            }else {
                EventBus.getDefault().post(eventosPlayer.new ShowMsgCheckPinEvent((context.getResources().getString(R.string.msg_22))));
            }
        }
        // Reset so that a later manually entered wrong pin shows msg_22.
        automaticCheckPin=false;
    }

    /**
     * Events
     * Get the src url of the channel
     * @param event  LiveGetCDNEvent
     */
    //From TVPresenter
    public void onEvent(TVEvents.LiveGetCDNEvent event){
        //TODO: Si hay un controlpadres y no lo ven debería de ir al fragment del pin para que lo introduzca
        //TODO: Si no tiene permisos porque no tiene el paquete contratado deberia de mostrar el error correspondiente
        GetCDN cdn = event.getObject();
        // Simultaneous-stream errors get msg_100. Every other failure gets msg_29.
        if (!cdn.getResultCode().equals(context.getString(R.string.generic_ok))){ //We should use .equals to correct comparate the ids
                //TODO: Mostrar un mensaje por prtalla diciendo que el contenido está bloqueado o que ha alcanzado en máximo de conexiones no puedes ver el canal
                if (cdn.getErrorDescription().equals(Constants.PLAY_ERROR_CODE_SIMULT_STREAM)){
                    EventBus.getDefault().post (tvEvent.new LiveshowDialogMethod(context.getResources().getString(R.string.msg_100)));
                }else{
                    EventBus.getDefault().post (tvEvent.new LiveshowDialogMethod(context.getResources().getString(R.string.msg_29)));
                }
        } else {
            // A source equal to the null video once the prefix is removed means there is no
            // playable stream, so msg_29 is shown and playback does not start.
            String replace = cdn.getResultObj().getSrc().replace(context.getString(R.string.httpVideoIrdeto),""); // Strip the Irdeto prefix before comparing with the null video
            if (replace.equals(context.getString(R.string.nullVideoIrdeto))){ //TODO ver si es necessario el equals
                EventBus.getDefault().post (tvEvent.new LiveshowDialogMethod(context.getResources().getString(R.string.msg_29)));
            } else {
            //Play the onob OBJ for live channels
            EventBus.getDefault().post (tvEvent.new PlayLiveChannelEvent(cdn, contentId, endTime));
            }
        }


    }

    /**
     * Events
     * Method to Obtain if the user can see the content
     * @param event  LiveCheckContentRightsEvent
     */
    //From VOD TO PIN FRAGMENT
    public void onEvent(TVEvents.LiveCheckContentRightsEvent event){
        CheckContentRights checkContentRights = event.getObject();
        // ok requests the CDN and posts PlayerOkContentEvent at once, without waiting for the CDN
        // answer. ko and ko_buy both show msg_2. Any other code posts nothing.
        if (checkContentRights.getResultCode().equals(context.getResources().getString(R.string.generic_ok))){ //Si esta ok continue with ID content
            PlayerController controller = new PlayerFacade(context,3);
            controller.getCDN(contentId, "LIVE", "");
            EventBus.getDefault().post (tvEvent.new PlayerOkContentEvent());
        } else if (checkContentRights.getResultCode().equals(context.getResources().getString(R.string.generic_ko_pc))){
            //Comprobar el pin para dejar ver el contenido
            EventBus.getDefault().post(tvEvent.new LiveDetailsShowPinDialogEvent());
        } else if (checkContentRights.getResultCode().equals(context.getResources().getString(R.string.generic_ko))) {
            EventBus.getDefault().post (tvEvent.new LiveshowDialogMethod(context.getResources().getString(R.string.msg_2)));
        }else if (checkContentRights.getResultCode().equals(context.getResources().getString(R.string.generic_ko_buy))) {
            EventBus.getDefault().post (tvEvent.new LiveshowDialogMethod(context.getResources().getString(R.string.msg_2)));

        }

    }

    /**
     * Events
     * Method to check the pin inserted by the user
     * @param event  LivePinInsertedEvent
     */
    //From VOD TO PIN FRAGMENT
    public void onEvent(TVEvents.LivePinInsertedEvent event){
        // Kept in a field so LiveCheckPinEvent can store it when the check succeeds.
        parentalPin = event.getParentalPin();
        //Send the pin for checking the pin.
        PlayerController controller = new PlayerFacade(context,3);
        controller.checkPin(parentalPin);
    }


    /***********************************
     * END OF EVENTS.
     ************************************/



    /****************************
     *  FROM ONO TO THE views
     ******************************/

    /**
     * Obtain EPG between the given times
     * @param init
     * @param end
     */
    public void initGetEpgSection(long init,long end ){
        EPGController controller = new EPGFacade(context);
        // An empty channel array is passed.
        controller.getEPG(init, end, new int[0],false);

    }

    /**
     * Obtain List of channels and ids
     * @param init
     * @param end
     */
    public void initGetLiveChannelsSection(String init, String end){
        LiveController controller = new LiveFacade(context);
        controller.getLiveChannels(init, end);
    }

    /**
     * This method is to start the play of channel once the user has clicked a channel from the live channel panel
     * @param contentId
     * @param endTime THe endTime of the channel to set the player to that live
     */
    public void startplayingLiveChannel(String contentId,long endTime){
        // Saved first, because the CDN request and the play event in later handlers read these
        // fields.
        this.contentId = contentId;
        this.endTime = endTime;
        //Checkout if the wuser is log in, if it is not log in notifiy for not having the login sent to the other activity
        if (!SessionManager.getInstance(context).isLoggedIn()){
            EventBus.getDefault().post (tvEvent.new LiveShowLogInDialogMethod());
        } else {
            // With a recently saved pin, that pin is checked automatically, and the flag lets a
            // failure fall back to a rights check without a pin.
            if (Utils.checkContentRightOnTime(3)){
                //A recently saved pin is checked automatically
                PlayerController controller = new PlayerFacade(context,3);
                parentalPin = ApplicationController.getInstance().getPingSaved();
                controller.checkPin(parentalPin);
                automaticCheckPin=true;

            } else {
                PlayerController controller = new PlayerFacade(context,3);
                controller.getCheckContentRights(contentId,"LIVE",false);
            }
        }

    }


    /**
     * When a user without the content pay repro the content
     */
    public void clickPlayLiveChannelWithoutPermisions(){
        if (SessionManager.getInstance(context).isLoggedIn()){
            EventBus.getDefault().post (new TVEvents().new LiveshowDialogMethod(context.getResources().getString(R.string.msg_2)));
        }else{
            EventBus.getDefault().post (new TVEvents().new LiveShowLogInDialogMethod());
        }
    }

    /**
     * Case the user now can see the channels becasue the blackout time had arrived or the user login.
     */
    public void clickPlayLiveChannelBlackout(){
        // Logged-in users get msg_101. Others get msg_2.
        if (SessionManager.getInstance(context).isLoggedIn()){
            EventBus.getDefault().post (new TVEvents().new LiveshowDialogMethod(context.getResources().getString(R.string.msg_101)));
        }else{
            EventBus.getDefault().post (new TVEvents().new LiveshowDialogMethod(context.getResources().getString(R.string.msg_2)));
        }
    }




    /****************************
     *  FIN ONO TO THE views
     ******************************/

    /** This method will be called and request for the EPG content Area GETEPG
     * @param startDate
     * @param idchannel
     */
    public void startEpgDetailItem (long startDate, int idchannel){
        //Make the request.
        EPGController controllerEPG = new EPGFacade(context);
        // Requests a window from startDate to startDate plus delay, for the given channel only.
        controllerEPG.getEPG(startDate, startDate+delay,new int[]{idchannel},false);
    }


}
