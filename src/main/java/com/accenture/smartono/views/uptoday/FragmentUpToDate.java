package com.accenture.smartono.views.uptoday;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.accenture.smartono.model.vod.cataloguetree.Category;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.util.Node;
import com.accenture.smartono.views.categories.CategoriesAdapter;

import es.dradavel.smarttve.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Esta clase representa el contenedor de los fragmentos listado de categorías
 * en UP TO DATE**
 */
public class FragmentUpToDate extends Fragment implements
		AdapterView.OnItemClickListener {

	/**
	 * Implemented by the host activity. It receives the parent node, not the tapped child,
	 * together with the tapped row index.
	 */
	public interface OnUpToDateSectionSelectedListener {
		public void onSectionSelected(Node<Category> currentSection, int position);
	}

	private static final String UPTODATE_DATA_EXTRA = "extra_categories_data";
	private static final String UPTODATE_SECTION_EXTRA = "extra_section_id";

	private OnUpToDateSectionSelectedListener mCallback;

	private ListView categoriesListView;

	private CategoriesAdapter adapter;

	private List<Category> categories;

	private Node<Category> category;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Fails at attach time with a readable message if the host does not implement the
		// listener.
		try {
			mCallback = (OnUpToDateSectionSelectedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnUpToDateSectionSelectedListener");
		}
	}

	// Este método es un contructor para crear una nueva instancia de la clase
	// con una categoría específica
	public static FragmentUpToDate newInstance(Node<Category> category) {

		FragmentUpToDate f = new FragmentUpToDate();
		// The node is held in a field; its category id in the arguments finds it again after a
		// recreation by the system.
		f.setCategory(category);
		List<Category> list = new ArrayList<Category>();

		// Obtener la lista de las categorías hijas y pasarlas como arrayList en
		// el Bundle de la nueva instancia
		List<Node<Category>> listNodes = category.getChildren();
		// Only direct children are listed, in the node's own order, so a leaf node gives an empty
		// screen. The category must be non-null.
		for (Node<Category> categoryNode : listNodes) {
			list.add(categoryNode.getData());
		}

		// Supply the child categories as an argument.
		Bundle args = new Bundle();
		args.putParcelableArrayList(UPTODATE_DATA_EXTRA, (ArrayList) list);
		args.putString(UPTODATE_SECTION_EXTRA, category.getData().getCategoryId());
		f.setArguments(args);

		// Retornar la nueva instancia del fragmento
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		categories = new ArrayList<Category>();

		// The arguments come from newInstance, and the loop below expects the list to be present.
		List<Parcelable> list = getArguments() != null ? getArguments()
				.<Parcelable>getParcelableArrayList(UPTODATE_DATA_EXTRA) : null;

		for (Parcelable parcelable : list) {
			categories.add((Category) parcelable);
		}
		if (category == null) {
			category = ApplicationController.getInstance().getSessionPresenter().findCategoryIdInTree(
					ApplicationController.getInstance().getUpToDateRoot(), getArguments().getString(UPTODATE_SECTION_EXTRA));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_up_to_day, container, false);
		categoriesListView = (ListView) v.findViewById(R.id.lv_up_to_date);
		adapter = new CategoriesAdapter(getActivity(), categories);
		categoriesListView.setAdapter(adapter);
		categoriesListView.setOnItemClickListener(this);
		return v;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	public void setCategory(Node<Category> category) {
		this.category = category;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes categories, which keep the order of category's children, so the
		// listener can map it back to a child node.
		mCallback.onSectionSelected(category, position);
	}

}
