package com.accenture.smartono.rest;

import android.app.Application;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.accenture.smartono.model.vod.cataloguetree.Category;
import com.accenture.smartono.presenters.AdultPresenter;
import com.accenture.smartono.presenters.SessionPresenter;
import com.accenture.smartono.presenters.TVPresenter;
import com.accenture.smartono.presenters.VodPresenter;
import com.accenture.smartono.util.BitmapLruImageCache;
import com.accenture.smartono.util.Node;
import com.accenture.smartono.util.Tree;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.http.HttpVersion;
import org.apache.http.client.CookieStore;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.impl.cookie.BasicClientCookie2;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Controlador de la aplicacion.
 */
public class ApplicationController extends Application {

    /**
     * URL_BASE_DEVMAN de Devman.
     */
	public static String URL_BASE_DEVMAN;

	/**
     * URL_BASE
     */
	public static String URL_BASE;
	
	/**
	 * Read from ono.properties in onCreate as a long. It stays 0 if the file cannot be read.
	 */
	public static long TIMER_PARENTAL;
	
	public static String BE_ASSETS_HOST;

  /**
     * ID de la categoría adulto. Mayores de 18.
     */
	public static String ADULT_CONTENT_ID;

  public static String ADULT_CONTENT_ID_SON;

    /**
     * ID de la categoría Lo más reciente.
     */
	public static String UP_TO_DATE_CONTENT_ID;
    
    /**
     * TAG para logs.
     */
    public static final String TAG = "ApplicationController";
    
    /**
     * Peticion URL VOLLEY
     */
    private RequestQueue mRequestQueue;
    
    /**
     * Presenter de la capa VOD.
     */
	private VodPresenter mVodPresenter;
	
	/**
     * Presenter de la capa Session.
     */
	private SessionPresenter mSessionPresenter;
	
	/**
     * Presenter de la capa EPG.
     */
	private TVPresenter mEpgPresenter;
	
	/**
     * Presenter de la capa ADULT.
     */
	private AdultPresenter mAdultPresenter;

    /**
     * application context.
     */
    private static ApplicationController sInstance;
    
    /**
     * Cliente HTTP para realizar las peticiones 
     */
    private DefaultHttpClient mHttpClient;
    
    /**
     * cookie session
     */
    private Cookie mCookie;
    
    /**
     * Arbol de categorias.
     */
    private Tree<Category> categoryTree;

    /**
     * Arbol de up to date / Lo mas reciente.
     */
    private Tree<Category> UpToDateTree;
    
    /**
     * Cuando el PIN ha sido introducido se guarda el valor para luego utilizarlo en las transacciones segun el scope.
     */
    private String epgPinSaved;
    
    /**
     * Cuando el PIN ha sido introducido se guarda el momento para saber cuantos minutos han transcurrido
     * desde que se ha introducido el PIN.
     */
    private long timePingSaved;
    
    /**
     * Pin Scope.
     */
    private int pinScope = 1;
    
    /**
     * Saber si estamos en el fondo de la pantalla de contenido adulto.
     */
    private boolean backgroundAdult = false;
    
    /**
     * Saber si esta inicilizado el board de la seleccion de dia
     * de la cabecera del EPG.
     */
    private boolean initializedDaySelection = false;
    
    /**
     * Dia Seleccionado en el filtro del día en la cabecera del EPG.
     */
    private int currentDayFilter = 0;
    
    /**
     * X en el momento cuando se sale de la EPG.
     */
    private int currentX = 0;

    /**
     * Guardar el scroll vertical de la EPG.
     */
    private int currentY = 0;
    
    /**
     * Tiempo transcurrido del PIN Epg.
     */
    private boolean timeExpiredEpg = false;
           
    /**
     * No tiene permisos para acceder al contenido adulto,
     * ha sido bloqueado por el usuario master y debe ser desbloqueado
     * por el.
     */
    private boolean notPermissionAccessAdult = false;
        
    /**
     * Comprobar si se ha clickado en una tarjeta de contenido adulto. 
     */
    private boolean onClickAdult = false;
    
    /**
     * Comprobar si nos desplazamos en el layout de contenido adulto 
     * en horizontal.
     */
    private boolean onNavigationHorizontalAdult = false;
    
    /**
     * Guardar el index de la carta (ItemList) entra HomeNavigation y Epg (adulto) a pulsar el item que nos redirecciona ahí.
     */
    private int positionBefore = -1;
    
    /**
     * Comprobar si el servicio responde que los hijos del item no existen.
     */
    private boolean contentWithoutChildren = false;
    
    /**
     * Guarda el evento de clickar en play (item analogico) desde el detalle
     * para evitar que se puede entrar en play y al resultar el liverguide se vuelve a abrir el pin
     * del play sin necesidad.
     */
    private boolean clickPlayDetail = false;
    
    private boolean beforeBreadcrumb = false;
    
    /**
     * Guardar el value del item del Spinner de Breadcrumb. 
     */
    private int itemSpinnerBreadCrumb = -1;
    
    /**
     * Si hemos clicado en la imagen del item del item que tiene el cheurón bajo
     * el nombre.
     */
    private boolean clickOnChild = false;
    
    /**
     * Comprobar que hemos clickado en una carta de mis Contenidos adulta.
     */
    private boolean clickAdultMyContent = false;
    
    /**
     * Referencia de la seccion clickada dentro de My Content.
     */
    private List<Category> sectionMyContent = new ArrayList<Category>();
    
    /**
     * Position clicked item.
     */
    private int positionAdultMyContent = 0;
    
    
    /**
     * Comprobar si nos desplazamos en el layout de contenido de My Content adulto 
     * en horizontal.
     */
    private boolean navigationHorizontalMyContent = false;
    
    /**
     * Comprobar que ya estamos en la carta de un contenido adulto de mis contenidos.
     */
    private boolean isInAdultMyContent = false;
    
    /**
     * Comprobar si entramos al detalle pulsando el botón atrás.
     */
    private boolean backFromDetails = false;

    /**
     * Comprobar si esta en root de My Contents.
     */
    private boolean rootMyContents = false;
    
    /**
     * We've to initialize the catalogue tree as soon as possible.
     */
    @Override
    public void onCreate() {
            super.onCreate();
            // Assigned before anything else. Any getInstance() call made while the rest of
            // onCreate runs, including from the presenter constructors, then gets this instance
            // instead of null.
            sInstance = this;
            Resources resources = this.getResources();
            AssetManager assetManager = resources.getAssets();
            try {
                InputStream inputStream = assetManager.open("ono.properties");
                Properties props = new Properties();
                props.load(inputStream);
                // Any other key missing from ono.properties leaves its field null, because
                // Properties.get returns null and the cast lets that through.
                URL_BASE_DEVMAN = (String) props.get("URL_BASE_DEVMAN");
                URL_BASE = (String) props.get("URL_BASE");
                // A missing TIMER_PARENTAL key makes toString() throw a NullPointerException, and
                // a non-numeric value throws NumberFormatException. Neither is caught by the
                // IOException handler below, so either one ends onCreate.
                TIMER_PARENTAL = Long.parseLong(props.get("TIMER_PARENTAL").toString());
                ADULT_CONTENT_ID = (String) props.get("ADULT_CONTENT_ID");
                UP_TO_DATE_CONTENT_ID = (String) props.get("UP_TO_DATE_CONTENT_ID");
                ADULT_CONTENT_ID_SON = (String) props.get("ADULT_CONTENT_ID_SON");
                BE_ASSETS_HOST = (String) props.get("BE_ASSETS_HOST");
            } catch (IOException e) {
                // If the asset cannot be opened or read, startup still continues. The static
                // configuration fields keep their defaults: null for the strings and 0 for
                // TIMER_PARENTAL.
                System.err.println("Failed to open ono.properties property file");
                e.printStackTrace();
            }         
            // Placeholder trees, each with a single empty root. They let getCategoriesRoot and
            // getUpToDateRoot return a node before initCategoryTree and initUpToDateTree supply
            // the real trees.
            categoryTree = new Tree<Category>(new Node<Category>(new Category("", "", "", false)));
            UpToDateTree = new Tree<Category>(new Node<Category>(new Category("", "", "", false)));
            mVodPresenter = new VodPresenter(this);
            mSessionPresenter = new SessionPresenter(this);
            mEpgPresenter = new TVPresenter(this);
            mAdultPresenter = new AdultPresenter(this);
            
            // Startup state: no PIN saved, saved time 0, scope 1, which matches the field default.
            resetParentalPin(1);
    }
  
    /**
     * The presenters are created once in onCreate, and each getter returns that same instance
     * every time.
     */
    public TVPresenter getEpgPresenter() {
    	return this.mEpgPresenter;
    }
    
	public SessionPresenter getSessionPresenter() {
		return this.mSessionPresenter;
	}
	
	public VodPresenter getVodPresenter() {
		return this.mVodPresenter;
	}
	
	public AdultPresenter getAdultPresenter() {
		return this.mAdultPresenter;
	}
  
    /**
     * See the memory used by the APP.
     * @param TAG variable to compre where is invoked this method.
     */
    public void memUsed(String TAG) {
        Runtime runtime = Runtime.getRuntime();
        // 1048576 is 1024 × 1024, which converts bytes to MB. Integer division truncates, so
        // 3,500,000 bytes in use prints as 3.
        long usedMemInMB = (runtime.totalMemory()-runtime.freeMemory()) / 1048576L;
        long maxHeapSizeInMB=runtime.maxMemory() / 1048576L;
        Log.d("------>",TAG + " usedMemInMB " + usedMemInMB + " / " + maxHeapSizeInMB);
    }
    
    /**
     * Init the category tree with the proper tree.
     * @param tree initializer.
     */
    public void initCategoryTree(Tree<Category> tree) {
            // Replaces the placeholder tree built in onCreate. The tree must not be null, or
            // getCategoriesRoot will throw.
            categoryTree = tree;
    }
    
    /**
     * Init UpToDate tree with the proper tree.
     * @param tree initializer
     */
    public void initUpToDateTree(Tree<Category> tree) {
            // Replaces the placeholder tree built in onCreate. The tree must not be null, or
            // getUpToDateRoot will throw.
            UpToDateTree = tree;
    }
    
    
    /**
     * Getter Tree.
     * @return Tree.
     */
    public Tree<Category> getCategoryTree() {
            return categoryTree;
    }
  
    /**
     * Return the root node of the tree.
     * @return the root node of the tree.
     */
    public Node<Category> getCategoriesRoot() {
        return categoryTree.getRoot();
    }
    
    /**
     * Returns the UpToDate root.
     * @return root
     */
    public Node<Category> getUpToDateRoot() {
      return UpToDateTree.getRoot(); 
    }
    
    /**
     * Método para obtener la instancia de la misma.
     * @return instancia.
     */
    public static synchronized ApplicationController getInstance() {
        // Returns null until onCreate has run.
        return sInstance;
    }
    
    /**
     * Obtiene la peticion de la instancia para añadirla a la cola.
     * @return peticion actual
     */
    public RequestQueue getRequestQueue() {
        //si es null creo la peticion
        if (mRequestQueue == null) {
        	// The client and queue are built on first use. mHttpClient exists only after this
        	// block has run once.
        	HttpParams params = new BasicHttpParams();
        	HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        	HttpProtocolParams.setContentCharset(params, "utf-8");
        	// With expect-continue off, request bodies are sent at once instead of waiting for a
        	// 100 Continue reply from the server.
        	params.setBooleanParameter("http.protocol.expect-continue", false);

        	// Registrar esquemas.
        	SchemeRegistry registry = new SchemeRegistry();
        	registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        	SSLSocketFactory sslFactory = SSLSocketFactory.getSocketFactory();
        	sslFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        	registry.register(new Scheme("https", sslFactory, 443));
        	
        	// creamos el cliente.
        	ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, registry);
        	mHttpClient = new DefaultHttpClient(manager, params);
        
        	//creo la peticion
        	mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HttpClientStack(mHttpClient));
         }
     return mRequestQueue;
    }
    /**
     * Creamos una peticion generica.
     * @param req Request
     * @param tag Tag
     * @param <T> Generica.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) { 
		//caso de estar vacio que sea PETICION GENERICA
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        VolleyLog.d("Adding request to queue: %s", req.getUrl());
        //añadimos 
        if (mCookie != null) {
        	setCookie();
        }
        getRequestQueue().add(req);
    }
    /**
     * Creamos una peticion generica.
     * @param req Request
     * @param tag Tag
     * @param <T> Generica.
     */
    public <T> void addToRequestQueueWithoutCookie(Request<T> req, String tag) { 
            //caso de estar vacio que sea PETICION GENERICA
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        VolleyLog.d("Adding request to queue: %s", req.getUrl());
        //añadimos 
        getRequestQueue().add(req);
    }
     
    /**
     * Añadiendo peticion generica.
     * @param req peticion de tipo T
     */
     public <T> void addToRequestQueue(Request<T> req) {
        // Always tagged TAG. This overload does no cookie handling and writes no log line.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }
              
    /**
     * Cancelar la Request pendientes.
     * @param tag request.
     */
    public void cancelPendingRequests(Object tag) {
        // Before the queue exists, no request can be pending. The call is skipped here rather than
        // creating the queue.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
    
    public void initCookie() {
        // Needs getRequestQueue() to have run first, since mHttpClient is only created there. The
        // same applies to setCookie and getCookie.
        CookieStore cs = mHttpClient.getCookieStore();
        List<Cookie> listCookies = cs.getCookies();
        // If several cookies are named avs_cookie, the last one wins. If none is, mCookie keeps
        // its earlier value, which starts as null.
        for (Cookie cookie : listCookies) {
        	if (cookie.getName().equals("avs_cookie"))
        		mCookie = cookie;	
        }
    }
    
    /**
     * Reached only when mCookie is non-null. mCookie itself is not what gets stored; a cookie
     * named avs_cookie is built from a fixed value on every call.
     */
    private void setCookie() {
    	CookieStore cs = mHttpClient.getCookieStore();
    	BasicClientCookie2 clientCookie = new BasicClientCookie2("avs_cookie", "[version: 0][name: avs_cookie][domain: media-backend.example][path: /][expiry: Tue Jul 29 13:49:23 CEST 2014]");
        cs.addCookie(clientCookie);       	
    }
    
    public List<Cookie> getCookie() {
    	return mHttpClient.getCookieStore().getCookies();            
    }
    
    /**
     * Guardar el timer y el PIN introducido para el Epg.
     * @param pin Ping introducido.
     */
    public void setParentalPin(long timer,String pin)
    {
    	  // timer is the moment the PIN was entered, kept so the elapsed minutes can be worked out
    	  // later. The scope is left unchanged.
    	  this.timePingSaved = timer;
    	  this.epgPinSaved = pin;
    }
    
    /**
     * Guardar el scope del pin.
     * @param pin
     */
    public void setParentalPin(int pin)
    {
  	  // Changes only the scope. The saved PIN and its time are left as they are.
  	  this.pinScope = pin;
    }
    
    /**
     * Guardar el timer, PIN introducido para el Epg y el scope del PIN.
     * @param timer Timer para calcular los segundos que han transcurrido.
     * @param pin Ping introducido.
     * @param pinScope Scope
     */
    public void setParentalPin(long timer, String pin, int pinScope)
    {
  	  this.timePingSaved = timer;
  	  this.epgPinSaved = pin;
  	  this.pinScope = pinScope;
    }

	public boolean isTimeExpiredEpg() {
		return timeExpiredEpg;
	}

	public void setTimeExpiredEpg(boolean timeExpiredEpg) {
		this.timeExpiredEpg = timeExpiredEpg;
	}

	public boolean isBackgroundAdult() {
		return backgroundAdult;
	}

	public void setBackgroundAdult(boolean backgroundAdult) {
		this.backgroundAdult = backgroundAdult;
	}
    
    /**
     * Borrar los registros.
     */
    public void resetParentalPin(int pinScope)
    {
  	  // Time 0 and an empty PIN together mean no PIN is saved. The scope is still set to the value
  	  // passed in.
  	  this.timePingSaved = 0;
  	  this.epgPinSaved = "";
  	  this.pinScope = pinScope;
    }
    
    /**
     * Getter Time.
     * @return time since the EPG PING has been introduced
     */
    public long getTimePingSaved()
    {
    	return this.timePingSaved;
    }
    
    /**
     * Getter PING.
     * @return pin introduced
     */
    public String getPingSaved()
    {
    	return this.epgPinSaved;
    }  
    
    /**
     * Getter Pin Scope
     * @return pin scope.
     */
    public int getPinScope() 
    {  	    
  	    return this.pinScope;
    }

	/**
	 * Comprobar si se ha inicializado el board de seleccion dia.
	 * en la cabecera del EPG.
	 * @return
	 */
	public boolean isInitializedDaySelection() {
		return initializedDaySelection;
	}

	/**
	 * Setter initializedDaySelection.
	 * @param initializedDaySelection
	 */
	public void setInitializedDaySelection(boolean initializedDaySelection) {
		this.initializedDaySelection = initializedDaySelection;
	}

	/**
	 * Getter day selected epg bassdate dialog
	 * @return
	 */
	public int getCurrentDayFilter() {
		return currentDayFilter;
	}

	/**
	 * Setter day selected epg bassdate dialog
	 * @param currentDayFilter
	 */
	public void setCurrentDayFilter(int currentDayFilter) {
		this.currentDayFilter = currentDayFilter;
	}

	/**
	 * Getter X when back to Home Navigation after EPG.
	 * @return
	 */
	public int getCurrentX() {
		return currentX;
	}

	/**
	 * Setter X when back to Home Navigation after EPG.
	 * @param currentX
	 */
	public void setCurrentX(int currentX) {
		this.currentX = currentX;
	}
	
	public int getCurrentY() {
		return currentY;
	}

	public void setCurrentY(int currentY) {
		this.currentY = currentY;
	}

	/**
	 * Obtener saber si no tiene permisos para acceder al adulto.
	 * @return notPermissionAccessAdult
	 */
	public boolean isNotPermissionAccessAdult() {
		return notPermissionAccessAdult;
	}

	/**
	 * Setter false/true si tiene permisos para acceder al adulto.
	 * @param notPermissionAccessAdult
	 */
	public void setNotPermissionAccessAdult(boolean notPermissionAccessAdult) {
		this.notPermissionAccessAdult = notPermissionAccessAdult;
	}

	/**
	 * Saber si hemos clickado en un item del layout adulto.
	 * @return onClickAdult
	 */
	public boolean isOnClickAdult() {
		return onClickAdult;
	}

	/**
	 * Setter click in item adult.
	 * @param onClickAdult
	 */
	public void setOnClickAdult(boolean onClickAdult) {
		this.onClickAdult = onClickAdult;
	}

	public boolean isOnNavigationHorizontalAdult() {
		return onNavigationHorizontalAdult;
	}

	public void setOnNavigationHorizontalAdult(
			boolean onNavigationHorizontalAdult) {
		this.onNavigationHorizontalAdult = onNavigationHorizontalAdult;
	}

	public int getPositionBefore() {
		return positionBefore;
	}

	public void setPositionBefore(int positionBefore) {
		this.positionBefore = positionBefore;
	}

	public boolean isContentWithoutChildren() {
		return contentWithoutChildren;
	}

	public void setContentWithoutChildren(boolean contentWithoutChildren) {
		this.contentWithoutChildren = contentWithoutChildren;
	}
	
	/**
	 * Reset epg filters.
	 */
	public void resetStateEpg() {
		    // Puts the EPG day filter and both scroll positions back to their initial values. PIN
		    // state and the adult flags are not touched.
		    this.initializedDaySelection = false;
		    this.currentDayFilter = 0;
		    this.currentX = 0;
		    this.currentY = 0;
	}
	
	  /**
	   * Creacion del imageLoader de la cola de peticiones para la creacion de las imágenes y su Caché.
	   * @return imageLoader
	   */
	  public ImageLoader getImageLoader() {
	      // 5242880 is 5 × 1024 × 1024, the size handed to BitmapLruImageCache. Each call builds a
	      // new loader with its own cache.
	      return new ImageLoader(getRequestQueue(), new BitmapLruImageCache(5242880));
	  }
	
	public boolean isClickPlayDetail() {
		return clickPlayDetail;
	}

	public void setClickPlayDetail(boolean clickPlayDetail) {
		this.clickPlayDetail = clickPlayDetail;
	}

	public boolean isBeforeBreadcrumb() {
		return beforeBreadcrumb;
	}

	public void setBeforeBreadcrumb(boolean beforeBreadcrumb) {
		this.beforeBreadcrumb = beforeBreadcrumb;
	}

	public int getItemSpinnerBreadCrumb() {
		return itemSpinnerBreadCrumb;
	}

	public void setItemSpinnerBreadCrumb(int itemSpinnerBreadCrumb) {
		this.itemSpinnerBreadCrumb = itemSpinnerBreadCrumb;
	}
	
	/**
	 * Set clicked on child.
	 * @param clickOnChild
	 */
	public void setClickOnChild(boolean clickOnChild) {
		this.clickOnChild = clickOnChild;
	}
	
	/**
	* Comprobar si se ha clicado en la imagen del item hijo.
	* @return clickOnChild
	*/
	public boolean isClickOnChild() {
		return clickOnChild;
	}

	public void setClickAdultMyContent(boolean clickAdultMyContent) {
		this.clickAdultMyContent = clickAdultMyContent;
	}

	public boolean isClickAdultMyContent() {
		return clickAdultMyContent;
	}

	/**
	 * Returns the stored list itself, so changes made by a caller change the shared state.
	 */
	public List<Category> getSectionMyContent() {
		return sectionMyContent;
	}

	public void setSectionMyContent(List<Category> sectionMyContent) {
		// Keeps the caller's list reference without copying it. Passing null makes
		// getSectionMyContent return null.
		this.sectionMyContent = sectionMyContent;
	}
	
	public int getPositionAdultMyContent() {
		return positionAdultMyContent;
	}

	public void setPositionAdultMyContent(int positionAdultMyContent) {
		this.positionAdultMyContent = positionAdultMyContent;
	}
	
	public void setNavigationHorizontalMyContent(
			boolean navigationHorizontalmyContent) {
		this.navigationHorizontalMyContent = navigationHorizontalmyContent;
	}

	public boolean getNavigationHorizontalMyContent() {
		return navigationHorizontalMyContent;
	}

	public boolean isInAdultMyContent() {
		return isInAdultMyContent;
	}

	public void setInAdultMyContent(boolean isInAdultMyContent) {
		this.isInAdultMyContent = isInAdultMyContent;
	}
	
    public boolean isBackFromDetails() {
		return backFromDetails;
	}

	public void setBackFromDetails(boolean backFromDetails) {
		this.backFromDetails = backFromDetails;
	}


	public boolean isRootMyContents() {
		return rootMyContents;
	}

	public void setRootMyContents(boolean rootMyContents) {
		this.rootMyContents = rootMyContents;
	}	
}
