package com.sylelix.epodroznik.android.webservice;

import com.sylelix.epodroznik.businessLogic.webService.PWebService;

/**
 * Gives the application's single web service client.
 */
public class WebServiceHelper {

	/**
	 * Created once when the class loads; every caller shares this instance.
	 */
	private static final PWebService webService = new PWebService();

	public static PWebService getWebService() {
		return webService;
	}
}
