package com.accenture.smartono.exceptions;

/**
 * Class to identify exception occurred on ADV
 * 
 */
public class ADVException extends Exception {

	/**
	 * Keep this value fixed; changing it breaks deserializing previously serialized instances.
	 */
	private static final long serialVersionUID = -3974677601392728769L;

	/**
	 * Default Constructor
	 * @param msg
	 * 		Message String
	 */
	public ADVException(final String msg) {
		super(msg);
	}

}
