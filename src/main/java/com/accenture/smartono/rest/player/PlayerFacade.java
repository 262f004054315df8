/*
 * Sends playback requests for one content kind and turns the replies into EventBus events. Public
 * calls store the request context and pass it to the rights, PIN, CDN and stop services. All four
 * services send their results to one main-looper handler, which routes replies by payload class
 * and errors by message code. The ...ResponseTreat methods then post events chosen by
 * typeOfContent: 3 posts TVEvents, 1 posts VodEvents and 2 posts AdultEvents. A rights reply can
 * chain straight into a CDN request through a fresh facade of kind 1. contentId, type, play and
 * userPin are read when replies arrive, so they hold the values from the latest call.
 */
package com.accenture.smartono.rest.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.accenture.smartono.events.AdultEvents;
import com.accenture.smartono.events.TVEvents;
import com.accenture.smartono.events.VodEvents;
import com.accenture.smartono.model.player.checkcontentrigths.CheckContentRights;
import com.accenture.smartono.model.player.checkpin.CheckPin;
import com.accenture.smartono.model.player.getcdn.GetCDN;
import com.accenture.smartono.model.player.stopcontent.StopContent;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.util.Utils;

import de.greenrobot.event.EventBus;

import es.dradavel.smarttve.R;

import java.util.Observer;

public class PlayerFacade implements PlayerController{
    
    private Context mContext;
    private CheckContentRightsService checkContentRightsService;
    private VodEvents vodEvent;
    private TVEvents tvEvent;
    private Handler mHandler;
    /**
     * Read only when a rights reply for kinds 1 and 2 arrives; only getCheckContentRights sets it,
     * so it is false on a fresh facade.
     */
    private boolean play = false;
    /**
     * Picks the event family for each reply; values other than 1, 2 and 3 make the reply handlers
     * post nothing.
     */
    private int typeOfContent;
    /**
     * contentId and type hold the last rights request, so a granted rights reply can ask for the
     * CDN of the same item.
     */
    private String contentId = "";
    private String type = "";
    private CheckPinService checkPinService;
    private GetCDNService getCDNService;
    private StopContentService stopContentService;
    /**
     * Kept from the latest checkPin call and sent with the adult PIN event.
     */
    private String userPin;
    
    /**
     * Error codes that the services set as Message.what; the handler tests payload classes first,
     * so any message carrying a reply model is treated as a reply.
     */
    public static final int HANDLER_CHECKCONTENTRIGTHS_ERROR = 1;
    public static final int HANDLER_CHECKPIN_ERROR = 2;
    public static final int HANDLER_GETCDN_ERROR = 3;
    public static final int HANDLER_STOPCONTENT_ERROR = 4;



    public PlayerFacade(Context context, int pTypeOfContent) {
		mContext = context;
		vodEvent = new VodEvents();
		tvEvent = new TVEvents();
		
		// Bound to the main looper, so reply handling and every EventBus post below run on the
		// main thread, whichever thread the service callbacks use.
		mHandler = new Handler(Looper.getMainLooper())
 	    {
 			@Override
 			public void handleMessage (Message inputMessage)
 			{
 				// Error messages carry a String in obj, so they fall past these class checks to
 				// the what tests below.
 				if (inputMessage.obj instanceof CheckContentRights)
 				{
 					CheckContentRights checkContentRights = (CheckContentRights) inputMessage.obj;
                                        checkContentRightsResponseTreat(checkContentRights);
 				}
 				else if (inputMessage.obj instanceof CheckPin)
 				{
 					CheckPin checkPin = (CheckPin) inputMessage.obj;
                    checkPinResponseTreat(checkPin);
 				}
 				else if (inputMessage.obj instanceof GetCDN)
 				{
 					GetCDN getCDN = (GetCDN) inputMessage.obj;
                	getCDNResponseTreat(getCDN);
 				}
 				else if (inputMessage.obj instanceof StopContent)
 				{
 					StopContent stopContent = (StopContent) inputMessage.obj;
                	stopContentResponseTreat(stopContent);
 				}
 				else if (inputMessage.what == HANDLER_CHECKCONTENTRIGTHS_ERROR)
 				{

 				}
 				else if (inputMessage.what == HANDLER_CHECKPIN_ERROR)
 				{
 					// PIN and CDN failures show the service's error text in an alert, whatever
 					// typeOfContent is.
 					EventBus.getDefault().post(vodEvent.new ShowAlertDialogEvent((String) inputMessage.obj));
 				}
 				else if (inputMessage.what == HANDLER_GETCDN_ERROR)
 				{
 					EventBus.getDefault().post(vodEvent.new ShowAlertDialogEvent((String) inputMessage.obj));
 				}
 				else if (inputMessage.what == HANDLER_STOPCONTENT_ERROR)
 				{
 					// A failed stop is posted as an unsuccessful StopContentEvent with no reply
 					// object, so subscribers receive a null StopContent.
 					EventBus.getDefault().post(vodEvent.new StopContentEvent(null, false, typeOfContent));
 				}

 			}
 	    };
 	    // All four services share this handler, which is how their replies reach the
 	    // ...ResponseTreat methods.
 	    checkContentRightsService = new CheckContentRightsService(context, mHandler); 	    
 	   checkPinService  = new CheckPinService(context, mHandler);
 	     getCDNService = new GetCDNService(context, mHandler);
 	     stopContentService = new StopContentService(context, mHandler);
		typeOfContent = pTypeOfContent;
	}
	
    @Override
	public void addObserv(Observer ob) {
		
	}
    
    
    @Override
	public void getCheckContentRights(String contentId, String type, boolean play) {
    	// Stored before the request so the rights reply can decide on the chained CDN call and
    	// reuse the same id and type.
    	this.play = play;
    	this.contentId = contentId;
    	this.type = type;
		checkContentRightsService.callCheckContentRightsService(contentId, type);
	}
    
    
    @Override
    public void getCheckContentRightsWithPin(String contentId, String type, String pin) {
        // play is left as it was, so a PIN-backed rights reply chains to the CDN only if the last
        // getCheckContentRights asked to play.
        this.contentId = contentId;
    	this.type = type;
                checkContentRightsService.callCheckContentRightsWithPinService(contentId, type, pin);
    }

    
    @Override
	public void checkPin(String userPin) {
        this.userPin = userPin;
		checkPinService.callCheckPinService(userPin);
	}

    
    @Override
	public void getCDN(String contentId, String type, String play) {  
		 // play goes to the service unchanged; the chained calls in
		 // checkContentRightsResponseTreat pass an empty string.
		 getCDNService.callGetCDNService(contentId, type, play);		
	}

    
    @Override
	public void stopContent(String contentId, String type, String section, String bookmark, String deltaThreshold) {  
		 stopContentService.callStopContentService(contentId, type, section, bookmark, deltaThreshold);		
	}
    
    /**
     * Success means a result code equal to the generic_ok string resource; either way subscribers
     * get the reply and the flag, tagged with typeOfContent.
     */
    public void stopContentResponseTreat(StopContent stopContent) 
    {
        if(stopContent.getResultCode().equals(mContext.getResources().getString(R.string.generic_ok))){
            EventBus.getDefault().post(vodEvent.new StopContentEvent(stopContent, true, typeOfContent));
        }else{
            EventBus.getDefault().post(vodEvent.new StopContentEvent(stopContent, false, typeOfContent));
        }    
    }
    
    /**
     * Kind 2 posts no CDN event here; adult rights replies request the CDN through a kind 1 facade
     * instead.
     */
    public void getCDNResponseTreat(GetCDN getCDN) 
    { 
        if(typeOfContent == 3){
            EventBus.getDefault().post(new TVEvents().new LiveGetCDNEvent(getCDN));
        }else if(typeOfContent == 1){
            EventBus.getDefault().post(vodEvent.new GetCDNEvent(getCDN));
        }
    }
    
    public void checkPinResponseTreat(CheckPin checkPin) 
    { 
        if(typeOfContent == 3){
            EventBus.getDefault().post(tvEvent.new LiveCheckPinEvent(checkPin));
        }else if(typeOfContent == 1){
            EventBus.getDefault().post(vodEvent.new CheckPinEvent(checkPin));
        }else if(typeOfContent == 2){
            EventBus.getDefault().post(new AdultEvents().new CheckPinAdultEvent(checkPin, userPin));
        }
    }
 
    /**
     * Decides whether a rights reply becomes a CDN request or a rights event, and clears the
     * pending detail click on every path. Example: kind 1, play true, result code not OK, no
     * detail click pending, and Utils.checkContentRightOnTime(1) returns true. The else branch
     * runs, the inner test passes on the time check, and getCDN is called instead of posting
     * CheckContentRightsEvent.
     */
    public void checkContentRightsResponseTreat(CheckContentRights checkContentRights) 
    {

        /*
        Si venimos del boton play marcado el true en la busqueda y en el detalle hacemos el getCDN      
         */
        if(ApplicationController.getInstance().isClickPlayDetail() 
                && (checkContentRights.getResultCode().equals(mContext.getResources().getString(R.string.generic_ok)) 
                || type.equals(mContext.getResources().getString(R.string.ws_type_trailer)))){
            ApplicationController.getInstance().setClickPlayDetail(false);            
            // This facade is new and of kind 1, so its CDN reply arrives as a VOD GetCDNEvent even
            // when this facade is of kind 3 or 2.
            final PlayerController playerController= new PlayerFacade(mContext, 1);
            playerController.getCDN(contentId, type, "");
        }else{
            // A refused answer ends the pending detail play click too, so no later answer plays.
            ApplicationController.getInstance().setClickPlayDetail(false);
            // Kind 3 always posts the rights reply and never chains to the CDN from this branch.
            if(typeOfContent == 3){
            EventBus.getDefault().post(tvEvent.new LiveCheckContentRightsEvent(checkContentRights));
        }else if(typeOfContent == 1){

            // Without play, the reply is only reported as an event.
            if(play){
            	/**
            	 * llamamos al getCDN si tiene el servicio o si disponemos de tiempo para ver la peli
            	 * */
            	if(checkContentRights.getResultCode().equals(mContext.getResources().getString(R.string.generic_ok)) || Utils.checkContentRightOnTime(1)){
            		final PlayerController playerController = new PlayerFacade(mContext, 1);
                    playerController.getCDN(contentId, type, "");
                }else{
                    EventBus.getDefault().post(vodEvent.new CheckContentRightsEvent(checkContentRights));
                }
            }else{
                EventBus.getDefault().post(vodEvent.new CheckContentRightsEvent(checkContentRights));
            }
        }else if(typeOfContent == 2){

            
            // Same rule as kind 1, but refusals are posted as adult events while the CDN request
            // still goes through a kind 1 facade.
            if(play){
            	/**
            	 * llamamos al getCDN si tiene el servicio o si disponemos de tiempo para ver la peli
            	 * */
            	if(checkContentRights.getResultCode().equals(mContext.getResources().getString(R.string.generic_ok)) || Utils.checkContentRightOnTime(1)){
                    final PlayerController playerController= new PlayerFacade(mContext, 1);
                    playerController.getCDN(contentId, type, "");
	            }else{
	                EventBus.getDefault().post(new AdultEvents().new CheckContentRightsAdultEvent(checkContentRights));
	            }
            }else{
                EventBus.getDefault().post(new AdultEvents().new CheckContentRightsAdultEvent(checkContentRights));
            }           
        }
    }

}
}
