/*
 * Holds the data for one stick of a route: its connection, carrier and brand name, the source and
 * target stop details, and two departure times. It also keeps the relation's from and to stops and
 * a flag for showing the line direction. Every field is reached through a plain getter and setter
 * with no checks or derived values.
 */
package com.sylelix.epodroznik.businessLogic.webService.data;

import java.util.Date;

/**
 * Stick.
 */
public class PWSStick {
	/**
	 * Informacje o połączeniu.
	 */
	private PWSConnection connection;
	/**
	 * Przewoźnik.
	 */
	private PWSCarrier carrier;
	/**
	 * Nazwa (marka przewoźnika).
	 */
	private String carrierBrandName;
	/**
	 * Szczegóły o przystanku źródłowym.
	 */
	private PWSStopInTime sourceStop;
	/**
	 * Szczegóły o przystanku docelowym.
	 */
	private PWSStopInTime targetStop;

	/**
	 * Godzina odjazdu z pierwszego przystanku z listy relacji.
	 */
	private Date goDateTime;
	/**
	 * Dodatkowo: Godzina odjazdu z pierwszego przystanku z listy relacji - tylko w
	 * komunikacji miejskiej.
	 */
	private Date connectionDateTime;
	
	/**
	 * The relation's end stops are set independently of sourceStop and targetStop.
	 */
	private PWSStop relationFrom;
	private PWSStop relationTo;
	
	/**
	 * Left false unless a caller sets it, so a newly built stick reports the direction as not
	 * visible.
	 */
	private boolean lineDirectionVisible = false;

	public PWSConnection getConnection() {
		return connection;
	}

	public void setConnection(PWSConnection connection) {
		this.connection = connection;
	}

	public PWSCarrier getCarrier() {
		return carrier;
	}

	public void setCarrier(PWSCarrier carrier) {
		this.carrier = carrier;
	}

	public String getCarrierBrandName() {
		return carrierBrandName;
	}

	public void setCarrierBrandName(String carrierBrandName) {
		this.carrierBrandName = carrierBrandName;
	}

	public PWSStopInTime getSourceStop() {
		return sourceStop;
	}

	public void setSourceStop(PWSStopInTime sourceStop) {
		this.sourceStop = sourceStop;
	}

	public PWSStopInTime getTargetStop() {
		return targetStop;
	}

	public void setTargetStop(PWSStopInTime targetStop) {
		this.targetStop = targetStop;
	}

	public Date getGoDateTime() {
		return goDateTime;
	}

	/**
	 * Both Date setters keep the caller's object by reference, so changing that object later also
	 * changes this stick.
	 */
	public void setGoDateTime(Date goDateTime) {
		this.goDateTime = goDateTime;
	}

	public Date getConnectionDateTime() {
		return connectionDateTime;
	}

	public void setConnectionDateTime(Date connectionDateTime) {
		this.connectionDateTime = connectionDateTime;
	}

	public PWSStop getRelationFrom() {
		return relationFrom;
	}

	public void setRelationFrom(PWSStop relationFrom) {
		this.relationFrom = relationFrom;
	}

	public PWSStop getRelationTo() {
		return relationTo;
	}

	public void setRelationTo(PWSStop relationTo) {
		this.relationTo = relationTo;
	}

	public boolean isLineDirectionVisible() {
		return lineDirectionVisible;
	}

	public void setLineDirectionVisible(boolean lineDirectionVisible) {
		this.lineDirectionVisible = lineDirectionVisible;
	}
}
