/*
 * Lists the My contents section categories in a ListView and passes a tapped row to the host
 * activity. The categories, and a flag saying whether two sections exist, arrive through the
 * arguments written by newInstance. onCreate reads them back, and onCreateView hands them to
 * MyContentsAdapter. A tap sends the whole category list and the row index to
 * OnMyContentSectionSelectedListener, which the host must implement.
 */
package com.accenture.smartono.views.myContents;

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

import es.dradavel.smarttve.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to manage the list of my contents sections
 * <p/>
 */
public class FragmentMyContent extends Fragment implements AdapterView.OnItemClickListener {

    private static final String MYCONTENT_DATA_EXTRA = "extra_categories_data";
    private static final String MYCONTENT_TWO_EXTRA = "extra_exist_two_contents";
    private MyContentsAdapter adapter;
    private List<Category> categories;
    private ListView categoriesListView;
    private OnMyContentSectionSelectedListener mCallback;
    /**
     * Read back from the arguments that newInstance writes, so each instance keeps its own value.
     */
    private boolean existTwoContents = false;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Any host that does not implement the listener makes attach fail with a
            // ClassCastException naming the activity.
            mCallback = (OnMyContentSectionSelectedListener) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnMyContentSectionSelectedListener");
        }
    }
    public static FragmentMyContent newInstance(List<Category> category, boolean existTwo) {
        FragmentMyContent f = new FragmentMyContent();
        Bundle args = new Bundle();
        args.putBoolean(MYCONTENT_TWO_EXTRA, existTwo);
        // The cast requires the caller to pass an ArrayList.
        args.putParcelableArrayList(MYCONTENT_DATA_EXTRA, (ArrayList<Category>) category);
        f.setArguments(args);
        return f;
    }

    /**
     * Constructor by default for the Fragment class
     */
    public FragmentMyContent() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categories = new ArrayList<>();
        List<Parcelable> list = null;

        if(getArguments() != null) {
            list = getArguments().getParcelableArrayList(MYCONTENT_DATA_EXTRA);
            existTwoContents = getArguments().getBoolean(MYCONTENT_TWO_EXTRA);
        }
        // Each parcelable read back is cast to Category. The loop relies on the arguments from
        // newInstance being present.
        for(Parcelable parcelable :  list) {
            Category c = (Category) parcelable;
            categories.add(c);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mycontent, container, false);

        categoriesListView = (ListView) v.findViewById(R.id.lv_mycontent);
        // The flag decides in MyContentsAdapter which row gets the adult image.
        adapter = new MyContentsAdapter(getActivity(), categories, existTwoContents);
        categoriesListView.setAdapter(adapter);
        categoriesListView.setOnItemClickListener(this);
        return v;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The callback gets the same list the adapter shows, so position indexes it directly.
        mCallback.onSectionSelected(categories, position);
    }

    public interface OnMyContentSectionSelectedListener {
        public void onSectionSelected(List<Category> categories, int position);
    }
}
