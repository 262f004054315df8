/*
 * Base for result events: a success flag fixed at construction, with no setter.
 */
package com.accenture.smartono.events;

public class BaseEvent {
	private boolean mSuccess;

	public BaseEvent(boolean success) {
		mSuccess = success;
	}

	public boolean getSuccess() {return mSuccess;}
}
