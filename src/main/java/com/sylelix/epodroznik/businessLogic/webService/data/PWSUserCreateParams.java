/*
 * Mutable bean carrying account-creation input; each setter stores its value as given, so null,
 * empty or differing passwords reach whoever reads it unchanged.
 */
package com.sylelix.epodroznik.businessLogic.webService.data;

/**
 * A new account: its login and the password entered twice.
 */
public class PWSUserCreateParams {

	private String login;
	private String password;
	private String password2;

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword2() {
		return password2;
	}

	public void setPassword2(String password2) {
		this.password2 = password2;
	}
}
