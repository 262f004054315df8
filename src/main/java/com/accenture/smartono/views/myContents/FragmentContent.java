/*
 * Shows a list of ContentList items passed in through the fragment's arguments and opens
 * ContentDetailActivity for the tapped row. The fragment registers itself with its host
 * MyContentsActivity and keeps a pause flag in step with the host's flag. Outside code sets the
 * trailerBuy and trailerNotOffert flags, and the next onResume turns them into a one-time dialog.
 */
package com.accenture.smartono.views.myContents;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.accenture.smartono.model.ContentList;
import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.util.Utils;
import com.accenture.smartono.views.commons.ContentAdapter;
import com.accenture.smartono.views.contentDetails.ContentDetailActivity;

import es.dradavel.smarttve.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentContent extends Fragment implements AdapterView.OnItemClickListener {
    private ContentAdapter adapter;
    private List<ContentList> contents;
    private ListView contentListView;
    /**
     * Static, so one value is shared by every instance of this fragment. onItemClick sets it to
     * true before leaving for the detail screen, and onResume sets it back to false.
     */
    private static boolean onPause = false;
    /**
     * Set through setTrailerBuy. If it is true at the next onResume, a dialog with the VOD
     * presenter's dates is shown and the flag is cleared.
     */
    private boolean trailerBuy = false;
    /**
     * Checked in onResume only when trailerBuy is false. It then produces the msg_303 dialog and
     * is cleared.
     */
    private boolean trailerNotOffert = false;

    public boolean isOnPause() { return onPause;
    }

    public boolean isTrailerBuy() {
        return trailerBuy;
    }

    public void setTrailerBuy(boolean trailerBuy) {
        this.trailerBuy = trailerBuy;
    }

    public boolean isTrailerNotOffert() {
        return trailerNotOffert;
    }

    public void setTrailerNotOffert(boolean trailerNotOffert) {
        this.trailerNotOffert = trailerNotOffert;
    }

    public FragmentContent() {
    }

    /**
     * The list is kept in the arguments so the system can rebuild the fragment. The cast requires
     * the caller to pass an ArrayList, or it throws ClassCastException.
     */
    public static FragmentContent newInstance(List<ContentList> listMyContents) {
        FragmentContent f = new FragmentContent();
        Bundle args = new Bundle();
        args.putParcelableArrayList("extra_category_id", (ArrayList<ContentList>) listMyContents);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list is refilled from the arguments on each create. The fragment then registers
        // itself with its host, which must be a MyContentsActivity or the cast throws.
        contents = new ArrayList<>();
        ((MyContentsActivity) getActivity()).setFragmentContent(this);
        List<Parcelable> list = null;

        if(getArguments() != null) {
            list = getArguments().getParcelableArrayList("extra_category_id");
        }
        // Each parcelable is cast back to ContentList. The loop relies on the arguments written by
        // newInstance being present.
        for(Parcelable parcelable :  list) {
            ContentList c = (ContentList) parcelable;
            contents.add(c);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_content, container, false);

        contentListView = (ListView) v.findViewById(R.id.lv_contents);
        // The adapter shares the contents list, so notifyDataSetChanged in onResume rebinds rows
        // from it.
        adapter = new ContentAdapter(getActivity(), contents);
        contentListView.setAdapter(adapter);
        contentListView.setOnItemClickListener(this);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pause state is cleared here and then on the host activity.
        onPause = false;
        ((MyContentsActivity) getActivity()).setOnPause(false);
        adapter.notifyDataSetChanged();
        // At most one dialog is shown per resume, and trailerBuy wins. With both flags true, the
        // first resume shows the purchase message and clears only trailerBuy, so the next resume
        // shows msg_303.
        if (trailerBuy || trailerNotOffert) {
            String msg = "";
            if(trailerBuy) {
                trailerBuy = false;
                // The message is msg_305, a space, msg_301b, and then the presenter's date
                // appended with no separator.
                msg = getResources().getString(R.string.msg_305) + " " + getResources().getString(R.string.msg_301b) + ApplicationController.getInstance().getVodPresenter().getDate();
                // The start-date part is appended only when getDateStart is not the empty string.
                if(!ApplicationController.getInstance().getVodPresenter().getDateStart().equals("")) {
                    msg += " " + getResources().getString(R.string.msg_302) +
                            ApplicationController.getInstance().getVodPresenter().getDateStart();
                }
            } else if (trailerNotOffert) {
                trailerNotOffert = false;
                msg = getResources().getString(R.string.msg_303);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(msg);
            builder.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });

            AlertDialog dialog = builder.create();
            // Both the OK button and a touch outside only dismiss the dialog.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Taps are ignored while the controller reports an adult click in My contents.
        if (!ApplicationController.getInstance().isClickAdultMyContent()) {
            ApplicationController.getInstance().setNotPermissionAccessAdult(false);

            // Marked as paused before the detail activity starts, so the flag reads true while
            // that screen is on top.
            onPause = true;
            ((MyContentsActivity) getActivity()).setOnPause(true);

            Intent i = new Intent(getActivity(), ContentDetailActivity.class);
            // The detail screen gets the tapped index, the host's child position and path, and the
            // full list. The casts require both lists to be ArrayLists.
            i.putExtra("extra_position", position);
            i.putExtra("section_child", ((MyContentsActivity) getActivity()).getChildPosition());
            i.putParcelableArrayListExtra("extra_contents", (ArrayList<? extends Parcelable>) contents);
            i.putStringArrayListExtra("extra_path", (ArrayList<String>) ((MyContentsActivity) getActivity()).getPath());

            // From Jelly Bean up, zero enter and exit animations turn the transition off. Older
            // versions use the default animation.
            if(Utils.hasJellyBean()){
                getActivity().startActivity(i);
                getActivity().overridePendingTransition(0, 0);
            } else {
                getActivity().startActivity(i);
            }
        }
    }
}
