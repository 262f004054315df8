/*
 * Holds a menu group's title and ordered category elements, and finds a child's position by
 * category id.
 */
package com.accenture.smartono.views;

import com.accenture.smartono.model.vod.cataloguetree.CategoryElement;

import java.util.ArrayList;
import java.util.List;

public class Group {

	public String string;
	public final List<CategoryElement> children = new ArrayList<CategoryElement>();

	public Group(String string) {
		this.string = string;
	}

    public List<CategoryElement> getChildren() {
        return children;
    }

    /**
     * First index whose id equals the argument; -1 when none match or the list is empty.
     */
    public int getPositionFromCategoryId(String categoryId){

        for(int i = 0; i < children.size(); i++){
            if(children.get(i).getCategoryId().equals(categoryId)){
                return i;
            }
        }

        return -1;
    }

}
