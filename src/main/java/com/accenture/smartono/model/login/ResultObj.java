/*
 * Holds the number of login attempts left after a failed login.
 */
package com.accenture.smartono.model.login;

/**
 * Result object of a failed login
 */
public class ResultObj {

	/**
	 * Login attempts left before the account is locked
	 */
	private int remainingAttempts;

	/**
	 * Return the remaining attempts
	 * @return
	 * 		int remaining attempts
	 */
	public int getRemainingAttempts() {
		// Defaults to 0 when the value was never set, which cannot be told apart from a real zero.
		return remainingAttempts;
	}

	/**
	 * Set a new remaining attempts
	 * @param remainingAttempts
	 * 		int remaining attempts
	 */
	public void setRemainingAttempts(final int remainingAttempts) {
		this.remainingAttempts = remainingAttempts;
	}
}
