package com.sylelix.epodroznik.android.datamodel;

import java.util.List;

/**
 * The simple sticks sold together as one ticket.
 */
public class StickWithSellingData implements IStick {

	private final List<Stick> sticks;

	public StickWithSellingData(List<Stick> sticks) {
		this.sticks = sticks;
	}

	public List<Stick> getSticks() {
		return sticks;
	}

	@Override
	public EStickType getStickType() {
		// getSimpleSticks finds these sticks by their class, not by this type.
		return EStickType.NORMAL;
	}
}
