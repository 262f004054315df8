package com.accenture.smartono.rest.login;

/**
 * Operaciones login.
 *
 */
public interface LoginController {

	/**
	 * Autentica usuario.
	 * @param username Usuario.
	 * @param password Contraseña.
	 */
	public void login(String username, String password);

}
