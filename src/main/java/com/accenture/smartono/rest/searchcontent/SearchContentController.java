/*
 * Contract for running a content search and registering error observers.
 */
package com.accenture.smartono.rest.searchcontent;

import java.util.Observer;

public interface SearchContentController 
{
	public void addObserv(Observer ob);
	public void searchContent(String strQuery);

}
