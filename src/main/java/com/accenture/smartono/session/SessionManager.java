/*
 * Keeps the user's session data in one private SharedPreferences file: username, password, profile
 * package ids, the time of the last manual login and the toast setting. One instance serves the
 * whole process and is created lazily by `getInstance`. The logged-in flag lives only in memory.
 * After a restart it reads false until `createLoginSession` or `reconnectLoginSession` sets it,
 * even though the stored credentials are still there. Every write commits synchronously through a
 * single shared Editor.
 */
package com.accenture.smartono.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.accenture.smartono.model.profile.Profile;
import com.accenture.smartono.util.DateUtil;

import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;

public class SessionManager {
    /**
     * Used both as the preferences file name and as the prefix of every key below.
     */
    private static final String PREF_NAME = "com.accenture.smartono.sharedpreferences";
	
	public static final String KEY_USER_NAME = PREF_NAME + ".username";
	public static final String KEY_PASS = PREF_NAME + ".pass";
	public static final String KEY_PROFILE = PREF_NAME + ".profile";
	public static final String KEY_LAST_VALID_MANUAL_LOGIN = PREF_NAME + ".lastvalidmanuallogin";
	public static final String KEY_SHOW_TOAST = PREF_NAME + ".showtoast";
	public static final String KEY_IS_USERNAME_STORED = PREF_NAME + ".isusernamestored";
	
	/**
	 * A limit in seconds, compared with `DateUtil.timeElapsedInSeconds`. 2592000 s is 30 × 86400
	 * s, so a manual login is valid for 30 days.
	 */
	public static final long STOP_LOGIN = 2592000;
	
	/**
	 * Only the Context of the first `getInstance` call is used. Later Contexts are ignored.
	 */
	private static SessionManager INSTANCE = null;

	// SharedPreferences
    private SharedPreferences preferences;
    
	// Editor para SharedPreferences
    private SharedPreferences.Editor editor;
    
    /**
     * Never persisted, so it resets to false whenever the process starts.
     */
    private boolean isLoggedIn;
    
    private SessionManager(Context c) { 
    	this.preferences = c.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // One Editor is reused for every write. Each writer calls `commit` so that its changes are
        // stored.
        this.editor = preferences.edit();
        this.isLoggedIn = false;
    }
    
	/**
	 * Double-checked locking: the lock is taken only while no instance exists, and the second
	 * check stops two threads from both creating one.
	 */
	private static void createInstance(Context c) {
		if (INSTANCE == null) {	
			synchronized (SessionManager.class) {
				if (INSTANCE == null) {
					INSTANCE = new SessionManager(c);	
				}
			}
		}
	}
	
	public static SessionManager getInstance(Context c) {
		createInstance(c);
		return INSTANCE;
	}
	
	/**
	 * Crea la sesion de login y guarda la informacion básica del usuario
	 * @param username - Login
	 * @param pass - Password
	 * @param lastValidManualLogin - Momento del último login manual válido
	 */
	public void createLoginSession(String username, String pass, String lastValidManualLogin){
		// A null timestamp keeps the stored one, so the session expiry still runs from the last
		// manual login.
		if(lastValidManualLogin != null){
			editor.putString(KEY_LAST_VALID_MANUAL_LOGIN, lastValidManualLogin);
		}
    	this.isLoggedIn = true;
    	// No method in this class sets this back to false. After logout it stays true while the
    	// password is blanked.
    	editor.putBoolean(KEY_IS_USERNAME_STORED, true);
        editor.putString(KEY_USER_NAME, username);
        editor.putString(KEY_PASS, pass);
        editor.commit();
    }
	
	/**
	 * Guarda los paquetes del perfil del usuario
	 * @param result - Perfil
	 */
	public void createLoginProfile(Profile result){
		// Any exception, such as a null result object or package list, is swallowed. Nothing is
		// written, and the previously stored profile stays.
		try{
			// A `TreeSet` drops duplicate package ids and keeps them sorted. For example, ids B,
			// A, B are stored as {A, B}.
			Set<String> arrayOfProfile = new TreeSet<String>();
			for (int i=0; i<result.getResultObj().getPackageList().length; i++){
				arrayOfProfile.add(result.getResultObj().getPackageList()[i].getPackageId());
			}
			
			editor.putStringSet(KEY_PROFILE, arrayOfProfile);
			editor.commit();
		}catch (Exception e){
			
		}
		
	}
	
    /**
     * Permite a un usuario autenticado reconectar la sesion
     **/
    public void reconnectLoginSession(){
    	this.isLoggedIn = true;
    }
    
    /**
	 * Obtiene el Usuario y contraseña de la sesion almacenada enviando su valor
	 * @return {@link HashMap} user - DAtos de identificación de usuario
	 */
    public HashMap<String, String> getUserDetails(){
        HashMap<String, String> user = new HashMap<String, String>();
        // The keys are the full preference keys. A value never saved is put in the map as null.
        user.put(KEY_USER_NAME, preferences.getString(KEY_USER_NAME, null));
        user.put(KEY_PASS, preferences.getString(KEY_PASS, null));
        return user;
    }
    
    /**
     * Marca el usuario como no autenticado
     */
    public void logoutUser(){
    	isLoggedIn = false;
    	// The password is replaced with an empty string rather than removed, and the username is
    	// kept. `isPassStored` then reports false.
    	editor.putString(KEY_PASS, "");
    	editor.commit();
    }
    
    /**
     * Indica si el usuario esta o no autenticado
     * @return boolean - True si el usuario esta autenticado, false si no lo está
     */
    public boolean isLoggedIn(){
    	return this.isLoggedIn;
    }
    
    /**
     * Indica si tenemos almacenado el nombre de usuario en el dispositivo
     * @return boolean - True si tenemos el nombre de usuario, false si no lo tenemos
     */
    public boolean isUserNameStored(){
    	return preferences.getBoolean(KEY_IS_USERNAME_STORED, false);
    }
    
    /**
     * Indica si tenemos la contraseña almacenada en el dispositivo
     * @return boolean - True si tenemos la contraseña, false si no lo tenemos
     */
    public boolean isPassStored(){
    	String pass = preferences.getString(KEY_PASS, null);

    	// Null (never saved) and "" (after `logoutUser`) both count as no password.
    	if(pass == null || pass.equals("")){
    		return false;
    	} else{
    		return true;
    	}
    }
    
    /**
     * Obtiene el nombre de usuario almacenado en el dispositivo
     * @return String - Nombre de usuario
     */
    public String getUserName(){
      	return preferences.getString(KEY_USER_NAME, null);
    }
    
    /**
     * Obtiene la contraseña del usuario almacenada en el dispositivo
     * @return String - Contraseña
     */
    public String getPass(){
      	return preferences.getString(KEY_PASS, null);
    }
    
    /**
     * Obtiene los ids de los paquetes del perfil del usuario
     * @return Set - Ids de los paquetes del perfil de usuario 
     */
    public Set<String> getProfile(){
      	// Returns null if `createLoginProfile` never stored a set.
      	return preferences.getStringSet(KEY_PROFILE, null);
    }
    
    /**
     * Indica si la sesión es válida o no.
     * La sesión sera valida si: 
     * 				Last Valid Login! =  null
     * 				Fecha actual - Last Valid Login < STOP_LOGIN
     * @return boolean - True si la sesión es válida, false si no lo es
     */
    public boolean isValidSession(){
    	String lastValidLogin = preferences.getString(KEY_LAST_VALID_MANUAL_LOGIN, null);
    	// The stored value must be a number of the form `DateUtil.timeElapsedInSeconds` expects,
    	// or `parseLong` throws `NumberFormatException`. Example: 2591999 s elapsed gives true,
    	// 2592000 s gives false.
    	if(lastValidLogin != null && DateUtil.timeElapsedInSeconds(Long.parseLong(lastValidLogin)) < SessionManager.STOP_LOGIN){
    	  	return true;
    	} else{
    		return false;
    	}
    }
    
    /**
     * Guarda si se puede mostrar o no los Toast con el mensaje de StatusCode
     * @param showToast - Deseo de mostrar el mensaje
     */
    public void showToast(boolean showToast){
    	editor.putBoolean(KEY_SHOW_TOAST, showToast);
    	editor.commit();
    }
    
    /**
     * Indica si puede o no mostrar los Toast
     * @return boolean - True si puede mostrar el Toast, false si no lo puede mostrar
     */
    public boolean isShowToast(){
    	// Defaults to true, so toasts are shown until `showToast(false)` is saved.
    	return preferences.getBoolean(KEY_SHOW_TOAST, true);
    }
    
}
