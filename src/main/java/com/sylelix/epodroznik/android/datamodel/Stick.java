/*
 * Mutable, serializable record of a single segment between a source and a target StopInTime. It
 * carries its line, carrier and brand name, two dates, relation endpoints, a line-direction
 * display flag and the owning PConnection, all set through plain setters. Nothing is checked on
 * input, so any field may be null until it is set.
 */
package com.sylelix.epodroznik.android.datamodel;

import java.io.Serializable;
import java.util.Date;

public class Stick implements IStick, Serializable {

	/**
	 * Fixed so serialized instances stay readable while the class's fields are unchanged.
	 */
	private static final long serialVersionUID = 4733725162274884554L;

	private PConnection connection;

	private StopInTime sourceStop;
	private StopInTime targetStop;

	private Line line;
	private Carrier carrier;

	private String carrierBrandName;

	private Date goDateTime;
	private Date connectionDateTime;
	
	
	private Stop relationFrom;
	private Stop relationTo;
	
	private boolean lineDirectionVisible;
	

	/**
	 * Built fresh on each call from the two stops' route ids, so both stops must be set first or
	 * this throws a NullPointerException.
	 */
	public StickId getStickId() {
		return new StickId(getSourceStop().getRouteId(), getTargetStop().getRouteId());
	}

	public PConnection getConnection() {
		return connection;
	}

	public void setConnection(PConnection connection) {
		this.connection = connection;
	}

	public Carrier getCarrier() {
		return carrier;
	}

	public void setCarrier(Carrier carrier) {
		this.carrier = carrier;
	}

	public String getCarrierBrandName() {
		return carrierBrandName;
	}

	public void setCarrierBrandName(String carrierBrandName) {
		this.carrierBrandName = carrierBrandName;
	}

	public StopInTime getSourceStop() {
		return sourceStop;
	}

	public void setSourceStop(StopInTime source) {
		this.sourceStop = source;
	}

	public StopInTime getTargetStop() {
		return targetStop;
	}

	public void setTargetStop(StopInTime target) {
		this.targetStop = target;
	}

	public Line getLine() {
		return line;
	}

	public void setLine(Line line) {
		this.line = line;
	}

	public Date getGoDateTime() {
		return goDateTime;
	}

	public void setGoDateTime(Date goDateTime) {
		this.goDateTime = goDateTime;
	}

	public Date getConnectionDateTime() {
		return connectionDateTime;
	}

	public void setConnectionDateTime(Date connectionDateTime) {
		this.connectionDateTime = connectionDateTime;
	}

	public Stop getRelationFrom() {
		return relationFrom;
	}

	public void setRelationFrom(Stop relationFrom) {
		this.relationFrom = relationFrom;
	}

	public Stop getRelationTo() {
		return relationTo;
	}

	public void setRelationTo(Stop relationTo) {
		this.relationTo = relationTo;
	}
	
	/**
	 * Always NORMAL for this class, whatever its fields hold.
	 */
	@Override
	public EStickType getStickType(){
		return EStickType.NORMAL;
	}

	public boolean isLineDirectionVisible() {
		return lineDirectionVisible;
	}

	public void setLineDirectionVisible(boolean isLineDirectionVisible) {
		this.lineDirectionVisible = isLineDirectionVisible;
	}
}
