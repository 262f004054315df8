package com.accenture.smartono.views.categories;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ProgressBar;

import com.accenture.smartono.events.VodEvents;
import com.accenture.smartono.model.player.checkcontentrigths.CheckContentRights;
import com.accenture.smartono.model.vod.cataloguetree.Category;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.session.SessionManager;
import com.accenture.smartono.util.Constants;
import com.accenture.smartono.util.Node;
import com.accenture.smartono.views.NavDrawerActivity;
import com.accenture.smartono.views.dialogFragment.FragmentCheckPin;
import com.accenture.smartono.views.main.FragmentLogin;
import com.accenture.smartono.views.player.PlayerActivity;

import de.greenrobot.event.EventBus;

import es.dradavel.smarttve.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Página que muestra los VOD filtrados por las diferentes categorías. Activity que gestiona, tanto el navigation drawer como las distintas
 * categorías y subcategorías.
 */
public class CategoriesActivity extends NavDrawerActivity implements FragmentCategory.OnCategorySelectedListener,
		FragmentCategoriesPager.OnCategoryPageSelectedListener {

	private ApplicationController app;
	private FragmentManager fm;
	private Node<Category> actual;
	private List<String> path, pathReference;
	private int fragIndex;

	public static final String EXTRA_CHILD_POSITION = "extra_child_position"; // posición que se debe mostrar, por defecto es la primera.
	public static final int ALL_CATEGORIES = 0;
	private static final String STATE_PATH = "categories_activity_state_path";
	private static final String STATE_PATH_REFERENCE = "categories_activity_state_path_reference";
	private static final String STATE_FRAG_INDEX = "categories_activity_state_frag_index";
	private static final String STATE_ADULT_SECTION = "categories_activity_state_adult_section";
	private static final String STATE_TWO_UNSTACK = "categories_activity_state_two_unstack";

	private FragmentContent fragmentContent = null;
	private String contentId; // Id del video
	private String pcLevel;
	private FragmentCheckPin fragmentCheckPin = null;
	private boolean fromDraw = false;
	private boolean isInsideAdultSection;
	private boolean backFromContentDetails;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the view hierarchy already exists when the
		// parent activity's onCreate runs.
		setContentView(R.layout.activity_categories);
		super.onCreate(savedInstanceState);

		// Actualizamos color del ProgressBar
		ProgressBar spinner = (ProgressBar) findViewById(R.id.pb_load_screen);
		spinner.getIndeterminateDrawable().setColorFilter(Color.parseColor("#E9E8E5"), PorterDuff.Mode.MULTIPLY);

		// Recuperamos la información de la llamada.
		app = ApplicationController.getInstance();
		fm = getSupportFragmentManager();

		// Inicializamos atributos.
		path = new ArrayList<String>();
		pathReference = new ArrayList<String>();
		fragIndex = 0;
		isInsideAdultSection = false;
		backFromContentDetails = false;
		// The drawer position comes from the intent, and -1 means the extra is absent: the root is
		// then shown alone, as for ALL_CATEGORIES. Drawer position 0 is ALL_CATEGORIES, and drawer
		// position n is root child n-1.
		int p = getIntent().getIntExtra(EXTRA_CHILD_POSITION, -1);
		actual = app.getCategoriesRoot();

		updateNavDrawerMenu(SECTION_CATEGORIES, p);

		if (savedInstanceState != null) {
			// The system has restored the pagers and their back stack: only the breadcrumbs that
			// go with them are read back, and no pager is added again.
			path = savedInstanceState.getStringArrayList(STATE_PATH);
			pathReference = savedInstanceState.getStringArrayList(STATE_PATH_REFERENCE);
			fragIndex = savedInstanceState.getInt(STATE_FRAG_INDEX);
			isInsideAdultSection = savedInstanceState.getBoolean(STATE_ADULT_SECTION);
			twoUnStack = savedInstanceState.getBoolean(STATE_TWO_UNSTACK);
			if (path.size() > 1) {
				showBreadcrumbs();
				updateBreadcrumbs(path);
			}
			return;
		}

		// Primero se crea el pager porque se está en el inicio y se quiere tener de hijo el fragmento categoría.
		int posInitial = p - 1;
		// Example: p = 3 maps to root child 2. Values p = 0 and p = -1 both clamp to child 0.
		if (posInitial < 0)
			posInitial = 0;
		fromDraw = true;
		// If the chosen root child has an empty child list, it is content without subcategories.
		// The pager is then built with fromDraw false, and the controller is told about it.
		if (app.getCategoryTree().getRoot() != null 
				&& app.getCategoryTree().getRoot().getChildren() != null
				&& app.getCategoryTree().getRoot().getChildren().get(posInitial) != null
				&& app.getCategoryTree().getRoot().getChildren().get(posInitial).getChildren() != null
						&& app.getCategoryTree().getRoot().getChildren().get(posInitial).getChildren().size() == 0){
			fromDraw = false;
			app.setContentWithoutChildren(true);
		}

		FragmentCategoriesPager pagerRoot = new FragmentCategoriesPager(actual, true);
		// si venimos del drawer se pone contenido categoria y no subcategoria 
		// (por eso timepo 0) si el contenido no tiene hijos se quita el +1
		pagerRoot.setChildSelected(0);
		// The root pager is always the first back stack entry. path[0] and pathReference[0]
		// describe it, and every later entry adds one item to each list at the same index.
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.categories_container, pagerRoot);

		// Actualizamos el path con cada categoría por la que entremos.
		path.add(getResources().getString(R.string.title_activity_category));
		pathReference.add("fragment_root");
		ft.addToBackStack("fragment_root");
		ft.commit();

		if (p > ALL_CATEGORIES) {
			// Fragmento pager con el contenido seleccionado.
			FragmentCategoriesPager pager = new FragmentCategoriesPager(actual, fromDraw);
			// For content without subcategories, p is lowered by one only for the selected page.
			// It is restored before the title lookup. Example: p = 3 selects page 2, checks child 2
			// and takes the title for 3.
			if (!fromDraw)
				p--;
			pager.setChildSelected(p);
			if (actual.getChildAt(fromDraw ? p - 1 : p).getData().getCategoryId().equals(ApplicationController.ADULT_CONTENT_ID)) {
				isInsideAdultSection = true;
			}
			if (!fromDraw)
				p++;

			// Actualizar como hijo el fragmento.
			FragmentTransaction fragtransc = fm.beginTransaction();
			fragtransc.add(R.id.categories_container, pager);
			// fragIndex only grows, so each back stack name is unique and popBackStack by name
			// finds exactly one entry.
			fragIndex++;
			String name = "fragment_position_" + fragIndex;
			pathReference.add(name);
			
			path.add(getCategoryChildSectionTitle(p));

			fragtransc.addToBackStack(name); // Para el botón añadir
			fragtransc.commit();

			// Mostrar las migas del pan.
			showBreadcrumbs();
			updateBreadcrumbs(path);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putStringArrayList(STATE_PATH, (ArrayList<String>) path);
		outState.putStringArrayList(STATE_PATH_REFERENCE, (ArrayList<String>) pathReference);
		outState.putInt(STATE_FRAG_INDEX, fragIndex);
		outState.putBoolean(STATE_ADULT_SECTION, isInsideAdultSection);
		outState.putBoolean(STATE_TWO_UNSTACK, twoUnStack);
	}

	/**
	 * Devuelve la posición hija seleccionada.
	 */
	public int getChildPosition() {
		return getChildSelected();
	}

	/**
	 * Establece el ID del video seleccionado.
	 */
	public void setContentId(final String id) {
		contentId = id;
	}

	public FragmentContent getFragmentContent() {
		return fragmentContent;
	}

	public void setFragmentContent(FragmentContent fragment) {
		this.fragmentContent = fragment;
	}

	/**
	 * Obtiene el ID del video seleccionado.
	 */
	public String getContentId() {
		return contentId;
	}

	/**
	 * Establece el nivel PC.
	 */
	public void setPcLevel(final String level) {
		pcLevel = level;
	}

	/**
	 * Obtiene el nivel PC.
	 */
	public String getPcLevel() {
		return pcLevel;
	}

	/**
	 * This is set when the PIN fragment is pushed onto the back stack. That entry has no item in
	 * path, so one back press must pop twice. Every navigation action clears it.
	 */
	private boolean twoUnStack = false;
	@Override
	public void onBackPressed() {
		// Hay que quitar el último fragmento de la pila y actualizar el path de migas.
		int lastTransactionIndex = fm.getBackStackEntryCount();
		// Two entries means one level above root. Leaving it returns to the root, so breadcrumbs
		// are hidden and the drawer goes back to position 0. With one entry only the root is left,
		// and the lists are not touched.
		if (lastTransactionIndex == 2) {
			path.remove(path.size() - 1);
			pathReference.remove(pathReference.size() - 1);
			hideBreadcrumbs(getResources().getString(R.string.categories_title));
			updateNavDrawerMenu(SECTION_CATEGORIES, ALL_CATEGORIES);
		} else if (lastTransactionIndex != 1) {
			path.remove(path.size() - 1);
			pathReference.remove(pathReference.size() - 1);
			updateBreadcrumbs(path);
		}
		super.onBackPressed();
		if (twoUnStack) {
			twoUnStack = false;
			super.onBackPressed();
		}

	}

	@Override
	protected void onRestart() {
		// A breadcrumb choice stored while the activity was stopped is replayed as a
		// REQUEST_CODE_CATEGORIES result. The stored values are reset to false and -1 first, so it is applied once.
		if (ApplicationController.getInstance().isBeforeBreadcrumb()) {
			// Volvemos a cerrar el drawer y llamar a onActivityResult de manera artificial para garantizar el correcto pop de la pila
			super.onRestart();
			Intent returnIntent = new Intent();
			returnIntent.putExtra("response_item_position", ApplicationController.getInstance().getItemSpinnerBreadCrumb());
			ApplicationController.getInstance().setBeforeBreadcrumb(false);
			ApplicationController.getInstance().setItemSpinnerBreadCrumb(-1);
			onActivityResult(Constants.REQUEST_CODE_CATEGORIES, RESULT_OK, returnIntent);
		} else {
			/*
			 * isInsideAdultSection es a true cuando vamos por la opción de menú, cuando entramos al padre en la navegación horizontal o entramos desde el contenido del categories pager
			 */
			if (app.isBackgroundAdult()) {
				app.setBackgroundAdult(false);
				backFromContentDetails = false;
			}

			// Returning to this activity leaves the adult section. This does not happen when
			// coming back from content details or from a player back press. It always happens when
			// adult access was refused.
			if ((isInsideAdultSection && !backFromContentDetails && !PlayerActivity.backPressed ) || ApplicationController.getInstance().isNotPermissionAccessAdult()) {
				// Posting from a worker thread puts exitAdult in a later UI message. It runs after
				// onRestart and the rest of the current lifecycle step.
				new Thread(new Runnable() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {

								if (isInsideAdultSection) {
									// The flag is read again when the posted code runs. onResume
									// sets it to false.
									if(!PlayerActivity.backPressed){
										isInsideAdultSection = false;
										
										exitAdult();
									}
								} else if (ApplicationController.getInstance().isNotPermissionAccessAdult()) {
									ApplicationController.getInstance().setNotPermissionAccessAdult(false);
									
									exitAdult();
								}
							}
						});
					}
				}).start();
			}

			backFromContentDetails = false;
			super.onRestart();
		}

		if (fragmentContent != null) {
			fragmentContent.setOnPause(false);
		}
	}

	// -------- LISTENERS --------------------------------------------------------

	@Override
	public void onCategorySelected(Node<Category> cat, int childSelected) {

		twoUnStack = false;

		boolean adultWhileLoggedOut = false;
		
		// Choosing the adult category while logged out pushes nothing, and the breadcrumbs stay
		// unchanged.
		if (cat.getData().getCategoryId().equals(ApplicationController.ADULT_CONTENT_ID)) {
			SessionManager session = SessionManager.getInstance(getApplicationContext());
			if (!session.isLoggedIn()) {
				adultWhileLoggedOut = true;
			}
		}

		if (!adultWhileLoggedOut) {
			// Ir a un fragmento pager con los hijos del seleccionado.
			actual = cat;
			FragmentCategoriesPager pager = new FragmentCategoriesPager(cat, false);
			pager.setChildSelected(childSelected);

			// Actualizar como hijo el fragmento.
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.categories_container, pager);

			// Actualizamos el path con cada categoría por la que entremos.
			fragIndex++;
			String name = "fragment_position_" + fragIndex;
			pathReference.add(name);

			
			// The breadcrumb shows the selected child's title, not the title of cat itself.
			path.add(cat.getChildAt(childSelected).getData().getTitle());

			ft.addToBackStack(name); // Para el botón añadir
			ft.commit();
			if (cat.getData().getCategoryId().equals(ApplicationController.ADULT_CONTENT_ID)) {
				isInsideAdultSection = true;
			}

			// The drawer follows only first-level choices, and it uses the +1 offset for
			// ALL_CATEGORIES.
			if (actual == ApplicationController.getInstance().getCategoriesRoot()) {
				updateNavDrawerMenu(SECTION_CATEGORIES, childSelected +1);
			}
			
			showBreadcrumbs();
			updateBreadcrumbs(path);
		}
	}

	@Override
	public void setActionBarTitle() {
		
			getActionBar().setTitle(getResources().getString(R.string.categories_title));
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {

		twoUnStack = false;

		// itemPosition is a breadcrumb index. The entry after it is popped inclusively, so the
		// entry at itemPosition stays on top. Example: path [root, A, B] with itemPosition 0 pops
		// "fragment_position_1" and B, and both lists shrink to size 1.
		if (itemPosition != pathReference.size() - 1) { // No hacer nada si ya
			// se está en la página
			fm.popBackStack(pathReference.get(itemPosition + 1), FragmentManager.POP_BACK_STACK_INCLUSIVE);

			for (int i = path.size() - 1; i > itemPosition; i--) {
				path.remove(i);
				pathReference.remove(i);
			}

			if(itemPosition == 0){
				hideBreadcrumbs(getResources().getString(R.string.categories_title));
				
				updateNavDrawerMenu(SECTION_CATEGORIES, itemPosition);
			}else{
				updateBreadcrumbs(path);
			}
		}
		// Returning false leaves the navigation event to the framework as unhandled.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		// This handles REQUEST_CODE_CATEGORIES, either as a real result or as the replay from
		// onRestart. The pop is deferred to a later UI message and follows the same trimming rules as
		// onNavigationItemSelected.
		if (requestCode == Constants.REQUEST_CODE_CATEGORIES) {
			if (resultCode == RESULT_OK) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								int itemPosition = data.getIntExtra("response_item_position", -2);
								if (itemPosition < pathReference.size() - 1) {
									fm.popBackStack(pathReference.get(itemPosition + 1), FragmentManager.POP_BACK_STACK_INCLUSIVE);

									for (int i = path.size() - 1; i > itemPosition; i--) {
										path.remove(i);
										pathReference.remove(i);
									}

									if (itemPosition == 0) {
										hideBreadcrumbs(getResources().getString(R.string.categories_title));
										
										updateNavDrawerMenu(SECTION_CATEGORIES, itemPosition);
										isInsideAdultSection = false;
									} else {
										// Two items left means a first-level category is showing,
										// so the drawer selection follows it.
										if (path.size() == 2) {
											updateNavDrawerMenu(SECTION_CATEGORIES, (itemPosition + 1));
										}

										updateBreadcrumbs(path);
									}
								}
							}
						});
					}
				}).start();

			}

			if (resultCode == RESULT_CANCELED) {
				// This makes the next onRestart keep the adult section open.
				backFromContentDetails = true;
			}

		}
	}

	@Override
	public void onCategoryPageSelected(final String title, final int childSelected, final String category) {

		twoUnStack = false;

		// Swiping to the adult page starts the adult access flow. The event bus is registered
		// first so this activity receives its events.
		if (category.equals(ApplicationController.ADULT_CONTENT_ID)) {
			isInsideAdultSection = true;
			//Inicializamos el bus de eventos
			registerEventBus();
			ApplicationController.getInstance().setOnNavigationHorizontalAdult(true);
			// Iniciamos el contenido para adultos.
			ApplicationController.getInstance().getAdultPresenter().clickStartAdultContent();
		} else {
			isInsideAdultSection = false;
			ApplicationController.getInstance().setPositionBefore(childSelected + 1);
		}
		
		// Desde un pager.
		path.remove(path.size() - 1);
		path.add(title);
		updateBreadcrumbs(path);
		
		if(path.size() == 2){
			updateNavDrawerMenu(SECTION_CATEGORIES, childSelected + 1);
			
		}

	}

	@Override
	public void refreshByLogin() {
	}

	@Override
	public void refreshByLogout() {

		if (isInsideAdultSection) {
			isInsideAdultSection = false;
			exitAdult();
		}
	}

	// -------- GETTERS --------------------------------------------------------

	public List<String> getPath() {
		return path;
	}

	public List<String> getPathReference() {
		return pathReference;
	}

	// ------------------------------------------------------------------------------------------

	@Override
	protected void onResume() {
		super.onResume();
		// The player flag is cleared on every resume, so it only affects the onRestart just before
		// this.
		PlayerActivity.backPressed = false;
		
		SessionManager session = SessionManager.getInstance(this);
		// Si el usuario ha hecho logOut
		if (session.isLoggedIn() == false) {
			if (isInsideAdultSection) {
				exitAdult();
			}
		}
		// The request flag is cleared before the dialog is built, so the prompt comes up at most
		// once per request. It shows only while logged out.
		if (ApplicationController.getInstance().isOnClickAdult()){
			ApplicationController.getInstance().setOnClickAdult(false);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.msg_201);
			builder.setPositiveButton(R.string.dialog_button_identify, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Mostrar pantalla de login
					FragmentTransaction ft = fm.beginTransaction();
					login_fragment = new FragmentLogin(true);
					ft.add(R.id.container, login_fragment);
					ft.commit();
				}
			});
			final AlertDialog dialog = builder.create();
			dialog.setCanceledOnTouchOutside(true);
			if (!SessionManager.getInstance(this).isLoggedIn())
				dialog.show();
		}
	}

	/**
	 * Sale de la sección de adultos volviendo a la raíz de categorías.
	 */
	private void exitAdult() {

		// Choosing breadcrumb 0 pops everything above the root pager.
		onNavigationItemSelected(0, 0);

	}

	@Override
	public void updateNavActionBar(boolean isOpenOfDrawer) {
		int navMode = getActionBar().getNavigationMode();
		if (isOpenOfDrawer) {
			// At the root the title is hidden while the drawer is open. Deeper, the list
			// navigation holding the breadcrumbs switches to standard while the drawer is open and
			// back to list when it closes.
			if (path.size() == 1) {
				getActionBar().setDisplayShowTitleEnabled(false);
			} else {
				// Cambiar a modo normal
				if (navMode == ActionBar.NAVIGATION_MODE_LIST) {
					getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
				}
			}
		} else {
			if (path.size() == 1) {
				getActionBar().setDisplayShowTitleEnabled(true);
			} else {
				// Cambiar a modo lista
				if (navMode == ActionBar.NAVIGATION_MODE_STANDARD) {
					getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
				}
			}

		}
	}

	public boolean isInsideAdultSection() {
		return isInsideAdultSection;
	}

	@Override
	public void onPagerCreated() {
		// Para ocultar el indicador de carga.
		showContentOrLoadingIndicator();
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Mostrar dialog de login al hacer click en Ver.
	 */
	@Override
	public void onEvent(final VodEvents.ShowNeedLoginDialogEvent event) {
		// Events are ignored while the content fragment is paused.
		if(!fragmentContent.isOnPause()){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.msg_1);
			builder.setPositiveButton(R.string.dialog_button_identify, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Mostrar pantalla de login
					FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
					login_fragment = new FragmentLogin();
					ft.add(R.id.container, login_fragment);
					ft.commit();
				}
			});
			final AlertDialog dialog = builder.create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
	}
	
	/**
	 * Mostrar dialog para introducir PIN.
	 */
	public void onEvent(VodEvents.ContentDetailsShowPinDialogEvent event) {
		if(!fragmentContent.isOnPause()){
			twoUnStack = true;
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

			boolean errorPinAdult = false;
			// A pcLevel of "9" opens the PIN fragment with errorPinAdult set.
			if (pcLevel.equals("9")) {
				errorPinAdult = true;
			}

			// The field only stops a second PIN fragment from being added. It is set back to null
			// on a generic_ko_pc result, which allows another PIN entry.
			if (fragmentCheckPin == null) {
				fragmentCheckPin = new FragmentCheckPin(1, errorPinAdult);
				ft.add(R.id.container, new FragmentCheckPin(1, errorPinAdult), FragmentCheckPin.class.getSimpleName());
				ft.addToBackStack(FragmentCheckPin.class.getSimpleName());
				ft.commit();
			}
		}
	}

	/**
	 * Evento. Resultado de la verificación de derechos.
	 */
	public void onEvent(VodEvents.CheckContentRightsEvent event) {
		if(!fragmentContent.isOnPause()){
			CheckContentRights checkContentRights = event.getObject();
			if (checkContentRights.getResultCode().equals(getResources().getString(R.string.generic_ok))) {
				ApplicationController.getInstance().getVodPresenter().clickPlayButtonVodAdapter(false, contentId);
				if (checkContentRights.getResultObj().getContentType() != null && checkContentRights.getResultObj().getContentType().equals("SVOD")) {
					// Dialog indicando que este contenido es de tipo SVOD.
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(R.string.msg_301);
					builder.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
					final AlertDialog dialog = builder.create();
					dialog.setCanceledOnTouchOutside(true);
					dialog.show();

				}

			} else if (checkContentRights.getResultCode().equals(getResources().getString(R.string.generic_ko_pc))) {
				fragmentCheckPin = null;
			} else if (checkContentRights.getResultCode().equals(getResources().getString(R.string.generic_ko_buy))) {
				fragmentContent.setTrailerBuy(true);
			} else if (checkContentRights.getResultCode().equals(getResources().getString(R.string.generic_ko))) {
				fragmentContent.setTrailerNotOffert(true);
				EventBus.getDefault().post(new VodEvents().new PlayTrailerNoVOD());
			}
		}
	}
	
	public void onEvent(VodEvents.PlayTrailerNoVOD event) {
		if(!fragmentContent.isOnPause()){
			ApplicationController.getInstance().getVodPresenter().clickPlayButtonVodTrailer();
		}
	}
	
	/**
	 * Lanza el reproductor con el contenido indicado en el evento.
	 */

	@Override
	public void onEvent(final VodEvents.ContentDetailsPlayVideo event) {
		if(!fragmentContent.isOnPause()){
			final Intent intent = new Intent(this, PlayerActivity.class);
			Bundle b = new Bundle();
			b.putString("URL_TO_PLAYER", event.getUrl());
			b.putString("ID_CONTENT_TO_PLAYER", contentId);
			b.putString("TYPE_CONTENT_TO_PLAYER", event.getTypeOfContent());
			b.putInt("SECTION_TO_PLAYER", 1);
			b.putLong("TIMESTAMP_TO_PLAYER", System.currentTimeMillis());

			if (!getResources().getString(R.string.ws_type_trailer).equals(event.getTypeOfContent())) {
				// Si no es trailer mandamos el valor de salto
				int miliseconds = (Integer.parseInt(event.getBookmark())) * 1000;
				b.putString("BOOKMARK_TO_PLAYER", miliseconds + "");
			}

			intent.putExtras(b);
			// SINGLE_TOP reuses a player already on top instead of stacking a second one.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);

		}
	}

	public void onEvent(VodEvents.NOCDNEvent event) {
		if(!fragmentContent.isOnPause()){
			ApplicationController.getInstance().getVodPresenter().clickPlayButtonVodAdapter(true, contentId);	
		}
	}
	
	/**
	 * Evento. Informa de que el trailer no está disponible.
	 */
	public void onEvent(VodEvents.NOTrailerEvent event) {
		if(!fragmentContent.isOnPause()){
			// The trailer flags are consumed here and reset when read. The purchase message wins
			// if both are set. The window start date is appended only when it is not empty.
			if (fragmentContent.isTrailerBuy() || fragmentContent.isTrailerNotOffert()) {
				String msg = "";
				if (fragmentContent.isTrailerBuy()) {
	
					fragmentContent.setTrailerBuy(false);
	
					msg = getResources().getString(R.string.msg_305) + " " + getResources().getString(R.string.msg_301b) + ApplicationController.getInstance().getVodPresenter().getDate();
	
					// Sacar fecha ventana.
					if (!ApplicationController.getInstance().getVodPresenter().getDateStart().equals("")) {
						msg = msg + " " + getResources().getString(R.string.msg_302) + ApplicationController.getInstance().getVodPresenter().getDateStart();
					}
				} else if (fragmentContent.isTrailerNotOffert()) {
					fragmentContent.setTrailerNotOffert(false);
					msg = getResources().getString(R.string.msg_303);
				}
	
				// Dialog informativo.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(msg);
				builder.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
				final AlertDialog dialog = builder.create();
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			}
		}
	}

}
