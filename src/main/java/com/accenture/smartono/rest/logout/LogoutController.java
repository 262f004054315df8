/*
 * Contract for starting a logout, implemented by LogoutFacade.
 */
package com.accenture.smartono.rest.logout;

public interface LogoutController {

	public void logout();


}
