package com.accenture.smartono.views.help;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.accenture.smartono.util.Utils;

import es.dradavel.smarttve.R;

import java.util.List;

public class AccessFragment extends Fragment {

    /** Parent's ListView */
    private ExpandableListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_help, container,
                false);
        listView = (ExpandableListView) rootView.findViewById(R.id.lv_faq);
        // The list is read from the hosting activity, so this fragment only works inside
        // HelpActivity; any other host fails at this cast.
        List<HelpXmlParser.Category> list = ((HelpActivity) getActivity()).getListCategory();

        if (list != null && list.size() > 1) {
            // Index 1 takes the second category. General uses 0 and Functionality uses 2, so each
            // tab is tied to a position in the parsed list; a file without it leaves the tab empty.
            HelpXmlParser.Category category = list.get(1);
            Utils.loadCategoryXmlHelp(this, listView, category);
        }

        return rootView;
    }

}
