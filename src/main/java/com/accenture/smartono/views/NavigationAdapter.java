/*
 * Feeds an expandable navigation menu from a sparse array of groups looked up by position, each
 * group a title with category children. Group rows pick their layout and styling by comparing the
 * position with NavDrawerActivity's section constants. Child rows show the category name, with a
 * check mark on the selected child. Selection state (group, child, and whether the root categories
 * view is shown) is pushed in through setters. Rows read that state only when they are rendered,
 * so the list must be redrawn for changes to show. getChildCategoryId lets callers map a clicked
 * child back to its category id.
 */
package com.accenture.smartono.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.accenture.smartono.rest.ApplicationController;
import com.accenture.smartono.session.SessionManager;

import es.dradavel.smarttve.R;

public class NavigationAdapter extends BaseExpandableListAdapter {

	/**
	 * Read with get(position), so keys are expected to run from 0 to size-1; a missing key returns
	 * null, which getGroupView and the child methods dereference.
	 */
	private final SparseArray<Group> groups;
	public LayoutInflater inflater;
	public Activity activity;
    /**
     * True while a section's root categories view is shown. It drives the check on the categories
     * and up-to-date rows, and setChildSelected resets it.
     */
    private boolean isInRootCategoriesSection;
    /**
     * Selected group and child positions, or the NavDrawerActivity undefined markers; a child's
     * check needs both to match.
     */
    private int groupSelected;
    private int childSelected;

	public NavigationAdapter(Activity act, SparseArray<Group> groups) {
		activity = act;
		this.groups = groups;
		inflater = act.getLayoutInflater();
        isInRootCategoriesSection = false;
        groupSelected = NavDrawerActivity.GROUP_UNDEFINED;
        childSelected = NavDrawerActivity.CHILD_UNDEFINED;
    }

    /**
     * Same as the other constructor but starts with a group already selected, so its check or
     * highlight appears on first render.
     */
    public NavigationAdapter(Activity act, SparseArray<Group> groups, int groupSelected) {
        activity = act;
        this.groups = groups;
        inflater = act.getLayoutInflater();
        isInRootCategoriesSection = false;
        this.groupSelected = groupSelected;
        childSelected = NavDrawerActivity.CHILD_UNDEFINED;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
	}

	public void setInRootCategoriesSection(boolean isInRootCategoriesSection) {
		this.isInRootCategoriesSection = isInRootCategoriesSection;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the category name, which getChildView casts to String for display.
		return groups.get(groupPosition).children.get(childPosition)
				.getCategoryName();
	}

    public String getChildCategoryId(int groupPosition, int childPosition){
        return groups.get(groupPosition).children.get(childPosition)
                .getCategoryId();

    }

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Every id is 0, consistent with hasStableIds returning false.
		return 0;
	}

    // Subitem
	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final String children = (String) getChild(groupPosition, childPosition);

		// Grupo de enlaces de categorías (cada uno), subitem
		// (cabecera o item)
		if (convertView == null) {
			// convertView is reused when given, so each visual property below is set on every
			// call; that is why check visibility is assigned in both branches.
			convertView = inflater.inflate(
					R.layout.navigation_item_category_details, parent, false);
		}

		TextView text = ((TextView) convertView.findViewById(R.id.tv_nav_subitem_title));
		text.setTypeface(null, Typeface.NORMAL);

		ImageView check = ((ImageView) convertView.findViewById(R.id.iv_nav_subitem_check));

        // Example: groupSelected 3 and childSelected 1 show the check only on child 1 of group 3;
        // child 1 of any other group stays hidden.
        if(groupPosition == groupSelected && childPosition == childSelected) {
			check.setVisibility(View.VISIBLE);
		} else {
			check.setVisibility(View.INVISIBLE);
		}

		text.setText(children);

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

    // Item
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		// Set when the row gets the highlighted background, so the expand arrow below is tinted
		// white instead of black.
		boolean colorRed = false;

		// A fresh view is inflated on every call, ignoring convertView. The two title positions
		// get the title layout, SECTION_HELP gets the help layout, and every other position gets
		// the category-section layout.
		if (groupPosition != NavDrawerActivity.TITLE_VIDEOCLUB && groupPosition != NavDrawerActivity.TITLE_TV) {
			if (groupPosition == NavDrawerActivity.SECTION_HELP) {
				convertView = inflater.inflate(R.layout.navigation_item_help,
						parent, false);
			} else {
				convertView = inflater.inflate(
						R.layout.navigation_item_category_section, parent, false);
			}
		} else {
			convertView = inflater.inflate(R.layout.navigation_item_title,
					parent, false);
		}

		Group group = (Group) getGroup(groupPosition);
		// Section rows are the positions strictly between TITLE_VIDEOCLUB and SECTION_HELP, except
		// TITLE_TV, plus SECTION_SEARCH. A position matching neither this nor the title branch
		// returns the inflated layout with no text set.
		if ((groupPosition > NavDrawerActivity.TITLE_VIDEOCLUB && groupPosition < NavDrawerActivity.SECTION_HELP
				&& groupPosition != NavDrawerActivity.TITLE_TV)
				|| groupPosition == NavDrawerActivity.SECTION_SEARCH) {
			// Si el grupo no es el de cabecera de "sección de menú" o el de
			// "categorías", o es alguno de los últimos grupos, rellena el texto
			final TextView textTitle;

			textTitle = ((TextView) convertView.findViewById(R.id.tv_nav_title));

			textTitle.setText(group.string);
			textTitle.setTypeface(null, Typeface.BOLD);

			ImageView imageExpanded = ((ImageView) convertView.findViewById(R.id.iv_nav_expand));
			ImageView check = ((ImageView) convertView.findViewById(R.id.iv_nav_check));

			//Colores de menú tipo/categoría con submenú expandibles
			if (groupPosition == NavDrawerActivity.SECTION_CATEGORIES) {

                manageCategoriesMenuView(textTitle, check, groupPosition);

				// Highlighted when the position matches either the activity's selected group or
				// this adapter's own; either source is enough.
				if (groupPosition == ((NavDrawerActivity) activity)
						.getGroupSelected() || groupPosition == groupSelected) {

					convertView.setBackgroundResource(R.drawable.ic_similar_content);
					colorRed = true;
					textTitle.setTextColor(Color.WHITE);

				}

				// The click-on-child flag lives in the shared ApplicationController and is cleared
				// on first read, so only the first categories or up-to-date row drawn after a
				// child click gets this highlight.
				if (ApplicationController.getInstance().isClickOnChild() == true) {

					ApplicationController.getInstance().setClickOnChild(false);
					convertView.setBackgroundResource(R.drawable.ic_similar_content);
					colorRed = true;

				}

			} else if (groupPosition == NavDrawerActivity.SECTION_UPTODATE) {

                manageCategoriesMenuView(textTitle, check, groupPosition);

				if (groupPosition == ((NavDrawerActivity) activity)
						.getGroupSelected() || groupPosition == groupSelected) {

					convertView.setBackgroundResource(R.drawable.ic_similar_content);
					colorRed = true;
					textTitle.setTextColor(Color.WHITE);

				}

				if (ApplicationController.getInstance().isClickOnChild() == true) {

					ApplicationController.getInstance().setClickOnChild(false);
					convertView.setBackgroundResource(R.drawable.ic_similar_content);
					colorRed = true;

				}

			// Menús que solo se habilitan con sesión iniciada
			} else if(groupPosition == NavDrawerActivity.SECTION_FAVORITES || groupPosition == NavDrawerActivity.SECTION_MY_CONTENTS){

					// These two sections depend on login. When logged out, the title is disabled
					// and the check keeps whatever visibility the inflated layout gives it.
					SessionManager session = SessionManager
							.getInstance(activity
									.getApplicationContext());

					if (session.isLoggedIn()) {

						textTitle.setEnabled(true);
						if(groupPosition != groupSelected){

							check.setVisibility(View.INVISIBLE);

						}else{

							check.setVisibility(View.VISIBLE);

						}

				} else {

					textTitle.setEnabled(false);

				}

			} else {

				// The remaining section rows show the check only when they are the selected group.
				if (groupPosition != groupSelected) {
						check.setVisibility(View.INVISIBLE);
				} else {
						check.setVisibility(View.VISIBLE);
				}
			}

			// The arrow shows only for groups with children; its icon follows isExpanded and its
			// tint follows colorRed.
			if (!group.children.isEmpty()) {
				imageExpanded.setVisibility(View.VISIBLE);

				if (isExpanded) {
					imageExpanded.setImageResource(R.drawable.ic_collapse);
					imageExpanded.setColorFilter(Color.WHITE);

					if(colorRed) {
						imageExpanded.setColorFilter(Color.WHITE);
					} else {
						imageExpanded.setColorFilter(Color.BLACK);
					}
				} else {
					imageExpanded.setImageResource(R.drawable.ic_expand);
					if(colorRed){
						imageExpanded.setColorFilter(Color.WHITE);
					}	else{
						imageExpanded.setColorFilter(Color.BLACK);
					}
				}
			} else {
				imageExpanded.setVisibility(View.INVISIBLE);
			}

		} else if (groupPosition == NavDrawerActivity.TITLE_VIDEOCLUB || groupPosition == NavDrawerActivity.TITLE_TV) {
			// Si el grupo es el de cabecera de "sección de menú" o el de
			// "categorías", rellena el texto
			final TextView text;
			text = ((TextView) convertView
					.findViewById(R.id.tv_nav_list_title));
			text.setText(group.string);
			text.setTypeface(null, Typeface.BOLD);

		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

    public void setChildSelected(int childSelected) {
        this.childSelected = childSelected;
        // Choosing a child leaves the root categories view, so the flag is cleared here as well.
        isInRootCategoriesSection = false;
    }

    public int getChildSelected() {
        return childSelected;
    }

	public void setGroupSelected(int groupSelected) {
		this.groupSelected = groupSelected;
	}

    /**
     * The check visibility follows isInRootCategoriesSection alone, shared by the categories and
     * up-to-date rows.
     */
    private void manageCategoriesMenuView(TextView navTitle, ImageView check, int groupPosition){
        // Menú Categorías
            // Si se navega por la vista de categorías raíz de la sección, se muestra el check
        if (isInRootCategoriesSection) {

            check.setVisibility(View.VISIBLE);

        } else {

            check.setVisibility(View.INVISIBLE);

        }
    }
}
