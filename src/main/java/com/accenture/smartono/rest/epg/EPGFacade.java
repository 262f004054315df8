package com.accenture.smartono.rest.epg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.accenture.smartono.events.TVEvents;
import com.accenture.smartono.model.epg.EPG;

import de.greenrobot.event.EventBus;

import java.util.List;

public class EPGFacade implements EPGController {

	public static final int HANDLER_EPG_ERROR = 1;
	private EPGService epgService;
	/** Whether the last call asked for the guide, so that its error goes out as the guide's event. */
	private boolean guide;
	
	public EPGFacade(Context context) {
		// Field initializers run before this constructor body, so mHandler is already set when it
		// is passed here.
		epgService = new EPGService(context, mHandler);
	}

	private Handler mHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message inputMessage) {
			// An EPG comes from a single request and a List from the batched guide requests; error
			// messages carry a String and go out as a failed event of the kind that was asked for.
			if (inputMessage.obj instanceof EPG) {
				EPG epg = (EPG) inputMessage.obj;
				EPGResponseTreat(epg);
			}else if (inputMessage.obj instanceof List<?>) {
				List<EPG> epgCalls = (List<EPG>) inputMessage.obj;
				EPGResponseTreat(epgCalls);
			}else if (inputMessage.what == HANDLER_EPG_ERROR) {
				EventBus.getDefault().post(guide ? (new TVEvents()).new EpgContentsListEvent(null, false)
						: (new TVEvents()).new EpgContentsEvent(null, false));
			}
		}
	};

	@Override
	public void getEPG(long start_timestamp, long end_timestamp,
			int[] channel_id, boolean guide) {
		this.guide = guide;
		epgService.callEPGService(start_timestamp, end_timestamp, channel_id, guide);
	}

	public void EPGResponseTreat(EPG epg) {
		EventBus.getDefault().post(
				(new TVEvents()).new EpgContentsEvent(epg, true));
	}
	
	public void EPGResponseTreat(List<EPG> epgCalls) {
		EventBus.getDefault().post(
				(new TVEvents()).new EpgContentsListEvent(epgCalls, true));
	}
}
