/*
 * Six constants naming the kinds of traveling entity, from people to parcels.
 */
package com.sylelix.epodroznik.businessLogic.webService.data.ticket;

public enum EWSTravelingEntityType {
	
	HUMAN,
	DOG,
	BIKE,
	BAGGAGE,
	PARCEL,
	SCOOTER

}
