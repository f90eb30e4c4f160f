/*
 * Checked exception that carries a PWSChangePasswordFaultData payload, which starts as a fresh
 * instance unless the constructor or setter supplies another.
 */
package com.sylelix.epodroznik.businessLogic.webService.data.exception;

public class PWSChangePasswordException extends Exception {

	private PWSChangePasswordFaultData data = new PWSChangePasswordFaultData();
	
	public PWSChangePasswordException(){}
	
	public PWSChangePasswordException(PWSChangePasswordFaultData data){
		this.data =data;
	}

	public PWSChangePasswordFaultData getData() {
		return data;
	}

	public void setData(PWSChangePasswordFaultData data) {
		this.data = data;
	}

}
