/*
 * Builds user-creation parameters from the login and both password entries, then asks the web
 * service to create an account and returns its Long result. As a Callable it is meant to run on an
 * executor.
 */
package com.sylelix.epodroznik.android.webservice.task;

import com.sylelix.epodroznik.android.webservice.WebServiceHelper;
import com.sylelix.epodroznik.businessLogic.webService.data.PWSUserCreateParams;

import java.util.concurrent.Callable;

public class RegisterTask implements Callable<Long> {

	@SuppressWarnings("unused")
	private static final String TAG = "RegisterTask";
	
	private String login;
	private String password;
	private String repeatedPassword;
	private String phone;
	
	public RegisterTask(String login, String password,
			String repeatedPassword, String phone) {
		super();
		this.login = login;
		this.password = password;
		this.repeatedPassword = repeatedPassword;
		this.phone = phone;
	}
	
	@Override
	public Long call() throws Exception {
		PWSUserCreateParams params = new PWSUserCreateParams();
		params.setLogin(login);
		params.setPassword(password);
		params.setPassword2(repeatedPassword);
		
		// Any exception thrown by the web service propagates out of call to whoever runs the task.
		return WebServiceHelper.getWebService().createAndroidAccount(params);
	}

}
