/*
 * Front for the live TV calls: it owns one main-looper Handler shared by a LiveChannelsService and
 * a LiveInfoService, forwards getLiveChannels and getLiveInfo to them, and turns what they send
 * back into EventBus events. Each service answers by posting a Message to that handler, which
 * routes it first by the type of obj and then, for error messages whose obj is a String, by the
 * what code. Success and failure both reach subscribers as an event with a boolean flag.
 */
package com.accenture.smartono.rest.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.accenture.smartono.events.Events;
import com.accenture.smartono.events.TVEvents;
import com.accenture.smartono.model.live.LiveInfo;
import com.accenture.smartono.model.livechannel.LiveChannel;

import de.greenrobot.event.EventBus;

import es.dradavel.smarttve.R;

/**
 * Fachada para los servicios de Live TV (LiveChannels, LiveInfo); se encarga de instanciar los servicios y
 * enviar los eventos
 *
 */
public class LiveFacade implements LiveController {

	/** HANDLER_LIVE_CHANNEL_ERROR */
	public final static int HANDLER_LIVE_CHANNEL_ERROR = 1;
	/** HANDLER_LIVE_INFO_ERROR */
	public final static int HANDLER_LIVE_INFO_ERROR = 2;

	/** Handler */
	private Handler mHandler;
	/** Context */
	private Context mContext;
	/** Events */
	private Events events;
	/** LiveChannelsService */
	private LiveChannelsService liveChannelsService;
	/** LiveInfoService */
	private LiveInfoService liveInfoService;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public LiveFacade(Context context) {
		mContext = context;
		events = new Events();
		// Bound to the main looper, so handleMessage and the EventBus posts below run on the main
		// thread whatever thread the services send from.
		mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message inputMessage) {
				// Type checks come first because success messages leave what at 0; both services
				// share this handler, so the payload type is what tells a channel reply from an
				// info reply.
				if (inputMessage.obj instanceof LiveInfo) {
					LiveInfo liveInfo = (LiveInfo) inputMessage.obj;
					liveInfoResponseTreat(liveInfo);
				} else if (inputMessage.obj instanceof LiveChannel) {
					LiveChannel liveChannels = (LiveChannel) inputMessage.obj;
					liveChannelsResponseTreat(liveChannels);
				} else if (inputMessage.what == HANDLER_LIVE_CHANNEL_ERROR) {
					// On failure the event carries a null model; the error text in obj is not
					// passed on.
					EventBus.getDefault().post(events.new LiveChannelsEvent(null, false));
				} else if (inputMessage.what == HANDLER_LIVE_INFO_ERROR) {
					EventBus.getDefault().post((new TVEvents()).new LiveInfoEvent(null, false));
				}
			}
		};

		liveChannelsService = new LiveChannelsService(context, mHandler);
		liveInfoService = new LiveInfoService(context, mHandler);
	}

	/**
	 * Envia el evento con los canales de TV en directo
	 * 
	 * @param liveChannels LiveChannel
	 */
	public void liveChannelsResponseTreat(LiveChannel liveChannels) {
		EventBus.getDefault().post(events.new LiveChannelsEvent(liveChannels, true));
	}

	/**
	 * Envia el evento para que la Activity sepa si se ha obtenido la info del canal
	 * 
	 * @param liveInfo LiveInfo
	 */
	public void liveInfoResponseTreat(LiveInfo liveInfo) {
		// A LiveInfo that parsed with no errorDescription still counts as failed unless its
		// resultCode equals the generic_ok resource; the model is sent in both cases.
		if (liveInfo.getResultCode().equals(mContext.getResources().getString(R.string.generic_ok))) {
			EventBus.getDefault().post((new TVEvents()).new LiveInfoEvent(liveInfo,true));
		} else {
			EventBus.getDefault().post((new TVEvents()).new LiveInfoEvent(liveInfo,false));
		}
	}

	/** 
	 * @see com.accenture.smartono.rest.live.LiveController#getLiveChannels(java.lang.String, java.lang.String)
	 */
	@Override
	public void getLiveChannels(String startDate, String endDate) {
		liveChannelsService.callLiveChannelsService(startDate, endDate);
	}

	/** 
	 * @see com.accenture.smartono.rest.live.LiveController#getLiveInfo(java.lang.String)
	 */
	@Override
	public void getLiveInfo(String channelID) {
		liveInfoService.callLiveInfoService(channelID);
	}
}
