/*
 * Runs the login sequence as a chain of service calls and reports its end as one
 * SessionEvents.RestLogInEvent on the EventBus. login stores the credentials and calls
 * LoginService; every service answers through one shared main-looper Handler that routes by the
 * type of the reply object. An OK Login triggers the profile call, an OK Profile starts
 * IDAsyncTask to fetch the advertising id off the main thread, and that id triggers
 * getDevLogAccess. Only an OK DevLogAccess posts true; any non-OK reply or coded error ends the
 * chain with false, carrying the models stored so far.
 */
package com.accenture.smartono.rest.login;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.accenture.smartono.events.SessionEvents;
import com.accenture.smartono.model.devlogaccess.DevLogAccess;
import com.accenture.smartono.model.login.Login;
import com.accenture.smartono.model.login.LoginOk;
import com.accenture.smartono.model.profile.Profile;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.util.AdvertisingIdClient;

import de.greenrobot.event.EventBus;

import es.dradavel.smarttve.R;

/**
 * Fachada para operaciones de login.
 *
 */
public class LoginFacade implements LoginController {

	/**
	 * HANDLER_LOGIN_ERROR.
	 */
	public final static int HANDLER_LOGIN_ERROR = 1;

	/**
	 * HANDLER_PROFILE_ERROR.
	 */
	public final static int HANDLER_PROFILE_ERROR = 2;

	/**
	 * HANDLER_DEVLOGACCESS_ERROR.
	 */
	public final static int HANDLER_DEVLOGACCESS_ERROR = 3;

	/**
	 * HANDLER_KEEP_ALIVE_ERROR.
	 */
	public final static int HANDLER_KEEP_ALIVE_ERROR = 4;

	/**
	 * Presenter de la que viene.
	 */
	private String mCaller;

	/**
	 * Context.
	 */
	private Context mContext;

	/**
	 * Handler.
	 */
	private Handler mHandler;

	/**
	 * Objeto que encapsula respuesta de servicio login.
	 */
	private Login mLogin;

	/**
	 * Objeto que encapsula respuesta de servicio profile.
	 */
	private Profile mProfile;

	/**
	 * Cuenta alfanumérica del usuario.
	 */
	private String mUsername;

	/**
	 * Contraseña del usuario ID.
	 */
	private String mPassword;

	/**
	 * Objeto que encapsula respuesta de servicio de getDevLogAccess.
	 */
	private DevLogAccess mDevLogAccess;

	/**
	 * LoginService.
	 */
	private LoginService loginService;

	/**
	 * ProfileService.
	 */
	private ProfileService profileService;

	/**
	 * DevLogAccessService.
	 */
	private static DevLogAccessService devLogAccessService;

	/**
	 * Constructor.
	 * @param context Context.
	 * @param activity Pantalla.
	 */
	public LoginFacade(Context context, String activity) {
		mContext = context;
		mCaller = activity;

		mHandler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message inputMessage) {
				// Reply objects are checked by type before the what code because success messages
				// leave what at 0 and error messages carry a String obj; codes other than 1 to 3
				// post nothing.
				if (inputMessage.obj instanceof Login) {
					Login login = (Login) inputMessage.obj;
					loginResponseTreat(login);
				} else if (inputMessage.obj instanceof Profile) {
					Profile profile = (Profile) inputMessage.obj;
					profileResponseTreat(profile);
				} else if (inputMessage.obj instanceof DevLogAccess) {
					DevLogAccess dev = (DevLogAccess) inputMessage.obj;
					devLogAccessResponseTreat(dev);
				} else {
					if (inputMessage.what == HANDLER_LOGIN_ERROR
							|| inputMessage.what == HANDLER_PROFILE_ERROR
							|| inputMessage.what == HANDLER_DEVLOGACCESS_ERROR) {
						EventBus.getDefault().post(
								new SessionEvents.RestLogInEvent(mLogin, mProfile, mDevLogAccess, mCaller, mUsername, mPassword, false));
					}
				}
			}
		};

		loginService = new LoginService(context, mHandler);
		profileService = new ProfileService(context, mHandler);
		// The field is static so the static IDAsyncTask can reach it; each new LoginFacade
		// replaces it, so a task started from an older facade sends its reply to the newest
		// facade's handler.
		devLogAccessService = new DevLogAccessService(context, mHandler);
	}

	/**
	 * Hace el login.
	 * @param user Usuario.
	 * @param password Contraseña.
	 */
	public void login(String user, String password) {
		// Credentials are kept only to be echoed back in the RestLogInEvent.
		mUsername = user;
		mPassword = password;

		loginService.callLoginService(user, password);
	}

	/**
	 * Trata la respuesta del login.
	 * @param login Login.
	 */
	private void loginResponseTreat(Login login) {
		// mLogin is stored in both branches so the failure event carries the rejected reply too.
		if (login.getResultCode().equals(mContext.getResources().getString(R.string.generic_ok))) {
			mLogin = login;
			profileService.callGetProfileService();
		} else {
			mLogin = login;
			EventBus.getDefault().post(
					new SessionEvents.RestLogInEvent(mLogin, mProfile, mDevLogAccess, mCaller, mUsername, mPassword, false));
		}
	}

	/**
	 * Trata la respuesta del servicio de perfilado de usuario.
	 * @param profile Profile.
	 */
	private void profileResponseTreat(Profile profile) {
		if (profile.getResultCode().equals(mContext.getResources().getString(R.string.generic_ok))) {
			mProfile = profile;
			
			// Obtenemos el ID mediante AsyncTask de AdvertisingIDClient y despues lanzamos la llamada al servicio getDevLogAccess
			final LoginOk aux = (LoginOk)mLogin;
			// The cast relies on a Login with an OK resultCode being a LoginOk; its getResultObj
			// value goes to the task as the account id, after the context, the order
			// doInBackground reads them in.
			new IDAsyncTask().execute(mContext, aux.getResultObj());
		} else {
			mProfile = profile;
			EventBus.getDefault().post(
					new SessionEvents.RestLogInEvent(mLogin, mProfile, mDevLogAccess, mCaller, mUsername, mPassword, false));
		}
	}

	/**
	 * Trata la respuesta del servicio de getDevLogAccess
	 * @param dev DevLogAccess
	 */
	private void devLogAccessResponseTreat(DevLogAccess dev) {
		// Only this branch posts true; it is the last step of the chain.
		if (dev.getResultCode().equals(mContext.getResources().getString(R.string.generic_ok))) {
			mDevLogAccess = dev;
			EventBus.getDefault().post(
					new SessionEvents.RestLogInEvent(mLogin, mProfile, mDevLogAccess, mCaller, mUsername, mPassword, true));
		} else {
			mDevLogAccess = dev;
			EventBus.getDefault().post(
					new SessionEvents.RestLogInEvent(mLogin, mProfile, mDevLogAccess, mCaller, mUsername, mPassword, false));
		}
	}

	/**
	 * Obtiene el nombre del dispositivo.
	 * @return Nombre.
	 */
	public static String getDeviceName() {
		// Worked example: manufacturer "acme" and model "X1" give "Acme X1"; model "acme X1"
		// starts with the manufacturer and gives "Acme X1" without repeating it. The test is
		// case-sensitive, so "ACME" with model "acme X1" gives "ACME acme X1".
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	/**
	 * Pone a mayúscula el primer caracter.
	 * @param s Línea a modificar.
	 * @return Línea con el primer carácter en mayúscula.
	 */
	private static String capitalize(String s) {
		// Null or empty input gives an empty string; otherwise only the first character changes,
		// so "x1" becomes "X1".
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	/**
	 * Clase que extiende AsyncTask para recoger en segundo plano la ID de AdvertisingIdClient
	 * y lanzar la llamada al servicio getDevLogAccess
	 *
	 */
	private static class IDAsyncTask extends AsyncTask<Object, Void, String> {
		
		/** Context */
		private Context mCont;
		/** AccountId */
		private String accountId;
		
		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(String result) {
			// A null or empty id means the task was cancelled or got no id; then no session data
			// is stored, no request is sent and no event is posted.
			if (result != null && !result.equals("")) {
				// Guardamos los datos de la respuesta al servicio login en sessionPresenter
				ApplicationController.getInstance().getSessionPresenter().setAccountId(accountId);
				ApplicationController.getInstance().getSessionPresenter().setDeviceId(result);

				final String deviceAlias = "Android (Smartphone) - " + getDeviceName();
				
				// If the package lookup fails, the version is sent as an empty string and the call
				// still goes ahead.
				String appVersion = "";
				try {
					appVersion = mCont.getPackageManager()
							.getPackageInfo(mCont.getPackageName(), 0).versionName;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				
				// Llamada al servicio getDevLogAccess
				devLogAccessService.callDevLogAccessService(accountId, result, deviceAlias, appVersion);
			}
		}
		
		/* (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected String doInBackground(Object... params) {
			
			mCont = (Context) params[0];
			accountId = (String) params[1];
			AdvertisingIdClient.AdInfo adInfo;
			String deviceId = null;
			
			// Reintenta hasta obtener el ID o hasta que se cancele la tarea
		    while(! isCancelled()){
		        try { 
		        	adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mCont);
		        	deviceId = adInfo.getId();
		        	return deviceId;
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
		    }
		    
		    // Reached only after cancellation, when deviceId is still null.
		    return deviceId;
		}
	}
}
