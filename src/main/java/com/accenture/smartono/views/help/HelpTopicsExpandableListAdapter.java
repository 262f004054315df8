/*
 * Adapts a position-keyed SparseArray of question groups to an ExpandableListView. Each group's
 * row shows its text, and its children rows show the strings the group holds. Views are recycled
 * through convertView, and ids are plain positions, so the data must not be reordered while shown.
 */
package com.accenture.smartono.views.help;

import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import es.dradavel.smarttve.R;

/**
 * Lists the questions of a help section; each one expands to its answer.
 */
public class HelpTopicsExpandableListAdapter extends BaseExpandableListAdapter {

	/** Keyed by group position, 0..size-1 */
	private final SparseArray<Group> groups;
	/**
	 * Taken from the fragment's activity once, so the fragment must already be attached when the
	 * adapter is built.
	 */
	private LayoutInflater inflater;

	/**
	 * @param fragment The fragment showing the list.
	 * @param groups The questions, each with its answer as the only child.
	 */
	public HelpTopicsExpandableListAdapter(Fragment fragment, SparseArray<Group> groups) {
		this.groups = groups;
		inflater = fragment.getActivity().getLayoutInflater();
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// get looks up by key, not index; a gap in the keys leaves a position with no group.
		return groups.get(groupPosition).children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).children.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Positions double as ids, which is why hasStableIds reports false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	// Question
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; only its text is replaced.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.help_row_group, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_faq_question)).setText(((Group) getGroup(groupPosition)).string);
		return convertView;
	}

	// Answer
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.help_row_details, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_faq_content)).setText((String) getChild(groupPosition, childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Answers are read-only text; taps on them are not selected.
		return false;
	}

}
