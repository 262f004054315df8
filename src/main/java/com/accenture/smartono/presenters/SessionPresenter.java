/*
 * Runs the login, logout and catalogue-loading flow over EventBus. Public methods start REST calls
 * through the login, logout and VOD facades, and the results come back as SessionEvents to the
 * onEvent handlers here. The caller name given to a facade returns on its event and chooses the
 * path. The splash name sends login and logout results on to a catalogue-tree request, except a
 * failed logout, which shows an error. The login fragment's name stores the session or shows an
 * error. When the tree arrives, the up-to-date category is split into its own tree and removed
 * from the main one.
 */
package com.accenture.smartono.presenters;

import android.content.Context;
import android.widget.Toast;

import com.accenture.smartono.events.Events;
import com.accenture.smartono.events.SessionEvents;
import com.accenture.smartono.model.login.LoginKo;
import com.accenture.smartono.model.vod.cataloguetree.Category;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.rest.login.LoginController;
import com.accenture.smartono.rest.login.LoginFacade;
import com.accenture.smartono.rest.logout.LogoutController;
import com.accenture.smartono.rest.logout.LogoutFacade;
import com.accenture.smartono.rest.vod.VodController;
import com.accenture.smartono.rest.vod.VodFacade;
import com.accenture.smartono.session.SessionManager;
import com.accenture.smartono.util.Constants;
import com.accenture.smartono.util.CustomToast;
import com.accenture.smartono.util.Node;
import com.accenture.smartono.util.Tree;
import com.accenture.smartono.views.SplashActivity;
import com.accenture.smartono.views.dialogFragment.CustomProgressDialog;
import com.accenture.smartono.views.main.FragmentLogin;

import de.greenrobot.event.EventBus;

import es.dradavel.smarttve.R;

/**
 * This class contain only one time certain attributes Many times is null.
 */
public class SessionPresenter {

    /**
     * Supplies string resources and the SessionManager, and is handed to every facade this class
     * builds.
     */
    private Context mContext;
    /**
     * deviceId and accountId are only stored and returned through their accessors; nothing else in
     * this class reads them.
     */
    private String deviceId;
    private String accountId;
    private CustomProgressDialog customProgressDialog;


    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }


    /**
     * Each instance subscribes here, so every live SessionPresenter receives each session event
     * and would start its own follow-up requests.
     */
    public SessionPresenter(Context context){
        mContext=context;

        //Register Object Bus for Eventos
        EventBus.getDefault().register(this);
    }



    /******************************************************
     * Function to Logout.
     ********************************************************/
    public void logOut() {

        // Only asks the view to confirm. The request itself is sent by logout(), whose name
        // differs from this method's only in letter case.
        String title=mContext.getResources().getString(R.string.profile_logout_confirmation_title);
        String text = mContext.getResources().getString(R.string.profile_logout_confirmation_text);

        EventBus.getDefault().post(new SessionEvents.ConfirmLogOutEvent(title,text));

    }
    /******************************************************
     * Function to accept Logout.
     ********************************************************/
    public void logout()
    {

        //RestRequest Logout
        LogoutController logoutController=new LogoutFacade(mContext,this.getClass().getSimpleName());
        // Passing this class's simple name as caller sends the resulting RestLogOutEvent down the
        // non-splash branch, which hides the profile fragment on success.
        logoutController.logout();

    }
    /**
     * Event handler
     * @param event SessionEvents.ConfirmLogOutResponseEvent
     */
    public void onEvent(SessionEvents.ConfirmLogOutResponseEvent event) {

        if(event.getAccepted()) {

        }

    }

    /**
     * Event handler
     * @param event Events.AlertThereIsNoConnectionEvent
     */
    public void onEvent(Events.AlertThereIsNoConnectionEvent event) {

        // Losing the connection only shows a toast; no request is retried here.
        CustomToast ct = new CustomToast(mContext);
        ct.setDuration(Toast.LENGTH_SHORT);
        ct.show(mContext.getResources().getString(R.string.msg_91));


    }
    /**
     * Event handler
     * @param event Events.AlertTheConnectionReturnsWithWifiEvent
     */
    public void onEvent(Events.AlertTheConnectionReturnsWithWifiEvent event) {

        CustomToast ct = new CustomToast(mContext);
        ct.setDuration(Toast.LENGTH_SHORT);
        ct.show(mContext.getResources().getString(R.string.msg_108));

        // Logs in again as the start does, so the result takes the splash's path: the session is
        // refreshed (or dropped) and the catalogue is loaded again.
        reloginAtStartup(SplashActivity.class.getSimpleName());


    }
    /**
     * Event handler
     * @param event Events.AlertTheConnectionReturnsWithNoWifiEvent
     */
    public void onEvent(Events.AlertTheConnectionReturnsWithNoWifiEvent event) {

        CustomToast ct = new CustomToast(mContext);
        ct.setDuration(Toast.LENGTH_SHORT);
        ct.show(mContext.getResources().getString(R.string.msg_109));

        // Same re-login as the Wi-Fi case; only the toast text differs.
        reloginAtStartup(SplashActivity.class.getSimpleName());

    }


    /**
     * Event handler
     * @param event SessionEvents.RestLogOutEvent
     */
    public void onEvent(SessionEvents.RestLogOutEvent event) {

        if(event.getSuccess()) {

            // SAVE LOCAL TOKEN DELETED
            SessionManager session = SessionManager.getInstance(mContext);
            // Clears the locally stored session before either branch continues, so the catalogue
            // is then requested as a logged-out user.
            session.logoutUser();

            // The splash caller reaches this point when a stored session turned out invalid at
            // startup, so the catalogue still has to load. Every other caller comes from the
            // profile screen.
            if(event.getCaller().equals(SplashActivity.class.getSimpleName())){
                //RestRequest Catalogue Tree
                VodController vodController = new VodFacade(mContext);
                vodController.getCatalogueTree();
            }
            else{
                EventBus.getDefault().post(new SessionEvents.HideProfileFragmentEvent());
            }
        }
        else{
            String title;
            String text;
            // A non-null logout response means the server answered with an error, which gives the
            // generic text. Null means no answer arrived, which gives the no-connection text. The
            // title is the same in both cases.
            if(event.getLogout() != null){
                title=mContext.getResources().getString(R.string.dialog_generic_error_title);
                text = mContext.getResources().getString(R.string.dialog_generic_error_text);
            }
            else{
                title=mContext.getResources().getString(R.string.dialog_generic_error_title);
                text = mContext.getResources().getString(R.string.dialog_no_connection_error_text);
            }

            EventBus.getDefault().post(new SessionEvents.ShowErrorLogOutEvent(title,text));
        }
    }


    /**
     * RELOGIN AT START APP
     */
    public void reloginAtStartup(String caller){
        // RECUPERAR DESDE SHARED PREFERENCES
        SessionManager session = SessionManager.getInstance(mContext);

        // Both stored values are required. With only a user name saved, no login is tried and the
        // catalogue loads as for an anonymous user.
        if(session.isUserNameStored() && session.isPassStored()){
            //RestRequest
            LoginController loginController = new LoginFacade(mContext, caller);
            loginController.login(session.getUserName(), session.getPass());
        }
        else{
            //RestRequest Catalogue Tree
            VodController vodController = new VodFacade(mContext);
            vodController.getCatalogueTree();
        }
    }

    /**
     * Event handler
     * @param event SessionEvents.RestLogInEvent
     */
    public void onEvent(SessionEvents.RestLogInEvent event) {

        // For the splash caller (the start, or the connection coming back): a re-login the server
        // refused logs the stored user out, one that got no answer (no network) keeps it for the
        // next start; either way the tree is loaded.
        // Otherwise the stored session decides: a valid one is refreshed and the tree is loaded,
        // and an invalid one is logged out with the splash caller, whose RestLogOutEvent then
        // loads the tree too.
        if(event.getCaller().equals(SplashActivity.class.getSimpleName())){
            //RECOVER LOGIN DATA - GET PROFILE, ETC.
            SessionManager session = SessionManager.getInstance(mContext);

            // ok.equals(...) puts the resource string first, so a null result code counts as not
            // ok instead of throwing. With all three sub-responses null, nothing is logged out and
            // only the tree is requested.
            if(!event.getSuccess()){
                String ok = mContext.getResources().getString(R.string.generic_ok);
                if((event.getLogin() != null && !ok.equals(event.getLogin().getResultCode()))
                        || (event.getProfile() != null && !ok.equals(event.getProfile().getResultCode()))
                        || (event.getDevLogAccess() != null && !ok.equals(event.getDevLogAccess().getResultCode()))){
                    session.logoutUser();
                }
                new VodFacade(mContext).getCatalogueTree();
            }
            else if(session.isValidSession()){
                // Reuses the stored session and then overwrites its profile with the one just
                // returned, before the tree is requested.
                session.reconnectLoginSession();
                //UPDATE PROFILE
                session.createLoginProfile(event.getProfile());

                //RestRequest Catalogue Tree
                VodController vodController = new VodFacade(mContext);
                vodController.getCatalogueTree();
            }
            else{
                //CLOSE SESSION
                LogoutController logoutController=new LogoutFacade(mContext,event.getCaller());
                // The caller passed on is still the splash name, so the RestLogOutEvent handler
                // loads the catalogue tree once the logout succeeds.
                logoutController.logout();
            }
        }
        else if(event.getCaller().equals(FragmentLogin.class.getSimpleName())){
            // A fresh login stores the typed credentials together with the server's system time
            // from the login response.
            if(event.getSuccess()) {

                //SESSION LOGIN TOKEN
                SessionManager session = SessionManager.getInstance(mContext);
                //CREATE LOCAL TOKEN LOGIN
                session.createLoginSession(event.getUsername(), event.getPassword(),event.getLogin().getSystemTime());
                //UPDATE PROFILE
                session.createLoginProfile(event.getProfile());

                // The pass event is posted before the fragment is hidden, so subscribers learn of
                // the login while the fragment is still shown.
                EventBus.getDefault().post(new SessionEvents.LoginFragmentPassEvent());
                EventBus.getDefault().post(new SessionEvents.HideLoginFragmentEvent());
            }
            else{
                //TODO comprobar si hay algun otro error que no sea de servicios
                if(event.getLogin() != null && event.getLogin().getResultCode().equals(mContext.getResources().getString(R.string.generic_ko))) {

                    // For a ko login the code to match is read from the error description, not the
                    // result code. Any code not listed below falls back to the generic error text.
                    String error_code = event.getLogin().getErrorDescription();
                    String title;
                    String msgError;

                    //TODO controlar los mensajes de error totales
                    if (error_code.equals("ACN_3161"))
                        msgError = mContext.getResources().getString(R.string.login_service_error_ACN_3161);
                    else if (error_code.equals("ACN_3036"))
                        msgError = mContext.getResources().getString(R.string.login_service_error_ACN_3036);
                    else if (error_code.equals("ACN_3035"))
                        msgError = mContext.getResources().getString(R.string.login_service_error_ACN_3035);
                    else if (error_code.equals("ACN_3159"))
                        msgError = mContext.getResources().getString(R.string.login_service_error_ACN_3159);
                    else if (error_code.equals("ACN_3022"))
                        msgError = mContext.getResources().getString(R.string.login_service_error_ACN_3022);
                    else if (error_code.equals("ACN_3021"))
                        msgError = mContext.getResources().getString(R.string.login_service_error_ACN_3021);
                    else if (error_code.equals("ACN_3162")) {
                        // Only for this code is the response cast to LoginKo, whose
                        // remaining-attempts count is formatted into the message string.
                        msgError = mContext.getResources().getString(R.string.login_service_error_ACN_3162, ((LoginKo) event.getLogin()).getResultObj().getRemainingAttempts());
                    } else
                        msgError = mContext.getResources().getString(R.string.dialog_generic_error_text);


                    title = mContext.getResources().getString(R.string.dialog_generic_error_title);
                    EventBus.getDefault().post(new SessionEvents.ShowErrorLogInEvent(title, msgError));
                }
                else if(event.getDevLogAccess() != null && !event.getDevLogAccess().getResultCode().equals(this.mContext.getResources().getString(R.string.generic_ok))) {

                    // Device-access errors are matched on the result code itself against the
                    // DEVMAN constants. If the login was not ko and this response is null or ok, a
                    // failed login posts no error at all.
                    String error_code = event.getDevLogAccess().getResultCode();
                    String title;
                    String msgError;

                    //TODO controlar los mensajes de error totales
                    if (error_code.equals(Constants.DEVMAN_ERROR_CODE_ERR_0101))
                        msgError = mContext.getResources().getString(R.string.devlogaccess_service_error_ACN_0101);
                    else if (error_code.equals(Constants.DEVMAN_ERROR_CODE_ERR_0102))
                        msgError = mContext.getResources().getString(R.string.devlogaccess_service_error_ACN_0102);
                    else if (error_code.equals(Constants.DEVMAN_ERROR_CODE_ERR_0103))
                        msgError = mContext.getResources().getString(R.string.devlogaccess_service_error_ACN_0103);
                    else if (error_code.equals(Constants.DEVMAN_ERROR_CODE_ERR_0104))
                        msgError = mContext.getResources().getString(R.string.devlogaccess_service_error_ACN_0104);
                    else if (error_code.equals(Constants.DEVMAN_ERROR_CODE_ERR_0105))
                        msgError = mContext.getResources().getString(R.string.devlogaccess_service_error_ACN_0105);
                    else if (error_code.equals(Constants.DEVMAN_ERROR_CODE_ERR_0106))
                        msgError = mContext.getResources().getString(R.string.devlogaccess_service_error_ACN_0106);
                    else if (error_code.equals(Constants.DEVMAN_ERROR_CODE_ERR_0107))
                        msgError = mContext.getResources().getString(R.string.devlogaccess_service_error_ACN_0107);
                    else if (error_code.equals(Constants.DEVMAN_ERROR_CODE_ERR_0108))
                        msgError = mContext.getResources().getString(R.string.devlogaccess_service_error_ACN_0108);
                    else
                        msgError = mContext.getResources().getString(R.string.dialog_generic_error_text);


                    title = mContext.getResources().getString(R.string.dialog_generic_error_title);
                    EventBus.getDefault().post(new SessionEvents.ShowErrorLogInEvent(title, msgError));
                }
            }
        }
    }

    /******************************************************
     * Function to Login
     ********************************************************/
    public void login(String user, String pass, String caller)
    {
        //RestRequest
        LoginController loginController =  new LoginFacade(mContext, caller);
        // The caller given here returns on RestLogInEvent. The splash and login-fragment names
        // select the two handled paths, and any other name is ignored.
        loginController.login(user, pass);
    }


    /**
     * Event handler
     * @param event SessionEvents.RestCatalogueTreeEvent
     */
    public void onEvent(SessionEvents.RestCatalogueTreeEvent event) {

        // A failed catalogue load is shown by the splash itself.
        if(event.getSuccess()) {
            // A failed catalogue load does nothing here.
            ApplicationController app=ApplicationController.getInstance();
            Tree<Category> categoryTree = event.getCategoryTree();

            if(categoryTree!=null) {
                // Built before the up-to-date node is removed below, because composeUpToDateTree
                // searches the root's children and would no longer find it afterwards.
                Tree<Category> upToDateTree = composeUpToDateTree(categoryTree.getRoot());
                app.initUpToDateTree(upToDateTree);
            }


            //Antes de iniciar el arbol quitamos el punto Homolagado.
            Node<Category> cat = findCategoryIdInTree(categoryTree.getRoot(),ApplicationController.UP_TO_DATE_CONTENT_ID);
            if (cat!=null){

                // Detaching the node from its parent keeps the up-to-date category out of the main
                // tree given to initCategoryTree.
                cat.getParent().removeThisIfItsAChild(cat);

            }
            app.initCategoryTree(categoryTree);

            // Posted only after both trees are stored in ApplicationController, so listeners can
            // read them at once.
            EventBus.getDefault().post(new SessionEvents.CatalogueTreeLoadedEvent());
        }

    }

    //TODO mover, no debe de estar en este importante, comentar bien
    //Asi se guarda el punto homolagado.
    private Tree<Category> composeUpToDateTree(Node<Category> node){
        Tree<Category> tree;
        String upToDateContentId = ApplicationController.UP_TO_DATE_CONTENT_ID;
        // Only direct children of the given node are searched, and the first child with the
        // up-to-date id wins.
        for(Node<Category> child : node.getChildren()){
            if(child.getData().getCategoryId().equals(upToDateContentId)){
                tree = new Tree<Category>(child);
                return tree;
            }
        }
        // With no matching child the result is a tree with a null root rather than null, so
        // callers always get a Tree object.
        tree = new Tree<Category>(null);
        return tree;
    }

    // Depth-first search; returns null when no node has the given category id
    public Node<Category> findCategoryIdInTree(Node<Category> node, String categoryId) {
        Node<Category> cnode = null;
        // Pre-order search: a node whose id matches is returned itself, otherwise its children are
        // tried in order until one subtree returns a node. For example, with root A having
        // children B (whose child is C) and D, searching for C visits A, B and C and never visits
        // D. A null node yields null.
        if(node != null && !node.getData().getCategoryId().equals(categoryId)){
            for(Node<Category> child:node.getChildren()){
                cnode = findCategoryIdInTree(child,categoryId);
                if(cnode != null) break;
            }
            return cnode;
        }
        return node;
    }

    public void onEvent(SessionEvents.RequestExitApp event){
        // Simply re-posts the request as ExitApp for the views that close the app.
        EventBus.getDefault().post(new SessionEvents.ExitApp());
    }



}
