/*
 * Holds one search result. It keeps the list of sticks and interchanges exactly as given and
 * derives the vehicle sticks from it on demand. getFirstStick and getLastStick rebuild that flat
 * list on every call, expanding each StickWithSellingData in order and skipping every other kind
 * of stick. All other getters return the stored constructor values.
 */
package com.sylelix.epodroznik.android.datamodel;

import com.sylelix.epodroznik.android.common.SearchingResultUtils;
import com.sylelix.epodroznik.android.datamodel.autopromotion.ResultAutopromotionParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One connection found by a search, with its price and how its ticket can be bought.
 */
public class SingleSearchingResult {

	private final List<IStick> sticksWithInterchanges;
	private final Date connectionDate;
	private final Duration totalJourneyTime;
	private final Float price;
	private final EBuyTicketType buyTicketType;
	private final boolean promotionalPriceAvailable;
	private final ResultAutopromotionParams resultAutopromotionParams;

	public SingleSearchingResult(List<IStick> sticksWithInterchanges, Date connectionDate, Duration totalJourneyTime, Float price,
			EBuyTicketType buyTicketType, boolean promotionalPriceAvailable, ResultAutopromotionParams resultAutopromotionParams) {
		this.sticksWithInterchanges = sticksWithInterchanges;
		this.connectionDate = connectionDate;
		this.totalJourneyTime = totalJourneyTime;
		this.price = price;
		this.buyTicketType = buyTicketType;
		this.promotionalPriceAvailable = promotionalPriceAvailable;
		this.resultAutopromotionParams = resultAutopromotionParams;
	}

	/** The vehicle sticks of the result in travel order. */
	private List<Stick> getSimpleSticks() {
		List<Stick> sticks = new ArrayList<Stick>();
		// Only StickWithSellingData entries add sticks; InterchangeStick and any other IStick are
		// skipped, so a list holding only interchanges yields an empty list.
		for (IStick stick : sticksWithInterchanges) {
			if (stick instanceof StickWithSellingData) {
				sticks.addAll(SearchingResultUtils.getSimpleSticksForUI((StickWithSellingData) stick));
			}
		}
		return sticks;
	}

	public Stick getFirstStick() {
		// Throws IndexOutOfBoundsException when the result has no vehicle sticks.
		return getSimpleSticks().get(0);
	}

	public Stick getLastStick() {
		List<Stick> sticks = getSimpleSticks();
		// Same rule as above; for example, groups [A, B] and [C] around an interchange flatten to
		// A, B, C, and C is returned.
		return sticks.get(sticks.size() - 1);
	}

	public Date getConnectionDate() {
		return connectionDate;
	}

	public Duration getTotalJourneyTime() {
		return totalJourneyTime;
	}

	public Float getPrice() {
		return price;
	}

	public EBuyTicketType getBuyTicketType() {
		return buyTicketType;
	}

	public boolean isPromotionalPriceAvailable() {
		return promotionalPriceAvailable;
	}

	public List<IStick> getSticksWithInterchanges() {
		return sticksWithInterchanges;
	}

	public ResultAutopromotionParams getResultAutopromotionParams() {
		return resultAutopromotionParams;
	}
}
