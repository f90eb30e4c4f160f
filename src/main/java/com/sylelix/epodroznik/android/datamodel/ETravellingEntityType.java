/*
 * Six kinds of travelling entity, each with a predicate that tests identity against one constant.
 */
package com.sylelix.epodroznik.android.datamodel;

public enum ETravellingEntityType {

	HUMAN, DOG, BIKE, BAGGAGE, PARCEL, SCOOTER;
	
	public boolean isHuman(){
		return this == ETravellingEntityType.HUMAN;
	}
	
	public boolean isParcel(){
		return this == ETravellingEntityType.PARCEL;
	}
	
	public boolean isDog(){
		return this == ETravellingEntityType.DOG;
	}
	
	public boolean isBike(){
		return this == ETravellingEntityType.BIKE;
	}
	
	public boolean isBaggage(){
		return this == ETravellingEntityType.BAGGAGE;
	}
	
	public boolean isScooter(){
		return this == ETravellingEntityType.SCOOTER;
	}
	

}
