/*
 * Runs logout as two chained web calls and posts one SessionEvents.RestLogOutEvent with the
 * outcome to the EventBus. An OK Logout answer from LogoutService starts RemoveLoginService with
 * the session's account and device ids, and the RemoveLogin answer then decides success. Both
 * services report to one Handler on the main looper, so every branch and every post runs on the
 * main thread.
 */
package com.accenture.smartono.rest.logout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.accenture.smartono.events.SessionEvents;
import com.accenture.smartono.model.logout.Logout;
import com.accenture.smartono.model.removelogin.RemoveLogin;
import com.accenture.smartono.rest.ApplicationController;

import de.greenrobot.event.EventBus;

import es.dradavel.smarttve.R;

public class LogoutFacade implements LogoutController {

	/**
	 * The error codes are 1 and 2, not 0, because success messages leave what at 0 and are told
	 * apart by the type of obj.
	 */
	public final static int HANDLER_LOGOUT_ERROR = 1;
	public final static int HANDLER_REMOVE_LOGIN_ERROR = 2;

	private Context mContext;
	private LogoutService logoutService;
	private RemoveLoginService removeLoginService;
	private Handler mHandler;
	private String mCaller;
	/**
	 * These keep the last answers across calls on this facade. An event posted after an error
	 * carries whatever was stored earlier, or null if nothing has been stored yet.
	 */
	private Logout mLogout;
	private RemoveLogin mRemoveLogin;

	public LogoutFacade(Context context, String caller){

		this.mContext = context;
		this.mCaller = caller;

		mHandler = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message inputMessage) {

				// The what check comes first because error messages carry a String in obj. Only a
				// message that is not an error is dispatched by the type of its obj.
				if(inputMessage.what == HANDLER_LOGOUT_ERROR || inputMessage.what == HANDLER_REMOVE_LOGIN_ERROR){
					// Metodo utilizado cuando el servicio web devuelve un error.
					SessionEvents.RestLogOutEvent event = new SessionEvents.RestLogOutEvent(mLogout, mRemoveLogin, mCaller, false);
					EventBus.getDefault().post(event);
				}else if(inputMessage.obj instanceof Logout){
					Logout logout = (Logout) inputMessage.obj;
					logoutResponseTreat(logout);
				}else if(inputMessage.obj instanceof RemoveLogin){
					RemoveLogin removeLogin = (RemoveLogin) inputMessage.obj;
					removeLoginResponseTreat(removeLogin);
				}
			}
		};
		logoutService = new LogoutService(context,mHandler);
		removeLoginService = new RemoveLoginService(context, mHandler);
	}


	@Override
	public void logout() {

		logoutService.callLogoutService();

	}

	public void logoutResponseTreat(Logout logout){

		mLogout = logout;

		// Only an OK result code leads to the second call. Any other code ends the flow with a
		// failure event, and removeLogin is never called.
		if(logout.getResultCode().equals(mContext.getResources().getString(R.string.generic_ok))){

			String accountId = ApplicationController.getInstance().getSessionPresenter().getAccountId();
			String deviceId = ApplicationController.getInstance().getSessionPresenter().getDeviceId();

			removeLoginService.callRemoveLoginService(accountId, deviceId);

		}else{
			SessionEvents.RestLogOutEvent event = new SessionEvents.RestLogOutEvent(mLogout, mRemoveLogin, mCaller, false);
			EventBus.getDefault().post(event);
		}
	}

	public void removeLoginResponseTreat(RemoveLogin removeLogin){
        
		mRemoveLogin = removeLogin;

		// Reaching this point means the logout code was OK, so the event reports success only when
		// removeLogin also answers OK.
		if (removeLogin.getResultCode().equals(mContext.getResources().getString(R.string.generic_ok))) {

			SessionEvents.RestLogOutEvent event = new SessionEvents.RestLogOutEvent(mLogout, mRemoveLogin, mCaller, true);
			EventBus.getDefault().post(event);

		} else {

			SessionEvents.RestLogOutEvent event = new SessionEvents.RestLogOutEvent(mLogout, mRemoveLogin, mCaller, false);

			EventBus.getDefault().post(event);

		}
		
	}

}
