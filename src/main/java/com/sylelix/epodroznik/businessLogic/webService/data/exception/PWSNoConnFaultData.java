/*
 * Mutable holder of one ENoConnFault value, defaulting to NO_CONNECTIONS_FOUND when built without
 * an argument.
 */
package com.sylelix.epodroznik.businessLogic.webService.data.exception;

public class PWSNoConnFaultData {
	private ENoConnFault fault = ENoConnFault.NO_CONNECTIONS_FOUND;
	
	public PWSNoConnFaultData(){}
	
	public PWSNoConnFaultData(ENoConnFault fault){
		this.fault = fault;
	}

	public ENoConnFault getFault() {
		return fault;
	}

	public void setFault(ENoConnFault fault) {
		this.fault = fault;
	} 
}
