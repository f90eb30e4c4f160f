/*
 * STAND-IN: the client of the remote travel-planner web service, which can't be had here. It keeps
 * the accounts in memory and does the account work itself.
 */
package com.sylelix.epodroznik.businessLogic.webService;

import com.sylelix.epodroznik.businessLogic.webService.data.PWSUserCreateParams;

import java.util.HashMap;
import java.util.Map;

public class PWebService {

	private final Map<String, Long> accounts = new HashMap<>();

	/**
	 * Creates an account and returns its id.
	 *
	 * @throws IllegalArgumentException when the login is empty or taken, the password is empty or
	 *             the two passwords differ
	 */
	public synchronized Long createAndroidAccount(PWSUserCreateParams params) {
		String login = params.getLogin();
		if (login == null || login.trim().isEmpty()) {
			throw new IllegalArgumentException("Login is empty");
		}
		if (params.getPassword() == null || params.getPassword().isEmpty()) {
			throw new IllegalArgumentException("Password is empty");
		}
		if (!params.getPassword().equals(params.getPassword2())) {
			throw new IllegalArgumentException("Passwords differ");
		}
		if (accounts.containsKey(login)) {
			throw new IllegalArgumentException("Login is taken: " + login);
		}
		Long id = (long) accounts.size() + 1;
		accounts.put(login, id);
		return id;
	}
}
