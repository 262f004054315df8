/*
 * Runs content searches through SearchContentService and reports through two channels. Results go
 * out as an EventBus SearchContentEvent, and errors go to registered observers as the error text.
 * Both arrive through a main-looper handler that checks the payload class first, then the error
 * code.
 */
package com.accenture.smartono.rest.searchcontent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.accenture.smartono.events.Events;
import com.accenture.smartono.model.searchcontent.SearchContent;

import de.greenrobot.event.EventBus;

import java.util.Observable;
import java.util.Observer;

/**
 * Observers added through addObserv receive only search error texts, never results.
 */
public class SearchContentFacade extends Observable implements SearchContentController 
{
	private SearchContentService searchContentService;
	private Events events = new Events();
	public static final int HANDLER_SEARCHCONTENT_ERROR = 1;

	public SearchContentFacade(Context context) 
	{
		Handler mHandler = new Handler(Looper.getMainLooper())
 	    {
 			@Override
 			public void handleMessage (Message inputMessage)
 			{
 				if (inputMessage.obj instanceof SearchContent)
 				{
 					SearchContent searchcontent = (SearchContent) inputMessage.obj;
 					searchResponseTreat(searchcontent);
 				}
 				else if (inputMessage.what == HANDLER_SEARCHCONTENT_ERROR)
 				{
 					// setChanged must come first; without it, java.util.Observable skips
 					// notifyObservers.
 					setChanged();
 					notifyObservers(inputMessage.obj);
 				}
 			}
 	    };
 	    searchContentService = new SearchContentService(context, mHandler);
	}
	
    @Override
	public void searchContent(String strQuery){
    	searchContentService.callSearchContentService(strQuery);
	}

	protected void searchResponseTreat(SearchContent searchcontent) {
		EventBus.getDefault().post(events.new SearchContentEvent(searchcontent, false));
	}

	@Override
	public void addObserv(Observer ob) {
		addObserver(ob);
	}

}
