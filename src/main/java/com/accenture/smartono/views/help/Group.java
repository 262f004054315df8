/*
 * Holds one expandable-list group: a title string plus its list of child strings.
 */
package com.accenture.smartono.views.help;

import java.util.ArrayList;
import java.util.List;

public class Group {

	public String string;
	public final List<String> children = new ArrayList<String>();

	public Group(String string) {
		this.string = string;
	}

}
