/*
 * Checks, under Robolectric, that filling one MainConnectionSearchResultItem three times in a row
 * redraws its views from each new result alone. The two static helpers build the test data, giving
 * every stick a line, two stops and two times on one day. The item's views are read back through
 * their resource ids. The order of the fills matters: each later result lacks something an earlier
 * one set (price, promotion, extra vehicle views, long-time ticket info, buy ticket type), so any
 * value left over from a previous fill would show in the assertions.
 */
package com.sylelix.epodroznik.android.ui.components.items;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylelix.epodroznik.android.R;
import com.sylelix.epodroznik.android.datamodel.EBuyTicketType;
import com.sylelix.epodroznik.android.datamodel.Duration;
import com.sylelix.epodroznik.android.datamodel.IStick;
import com.sylelix.epodroznik.android.datamodel.InterchangeStick;
import com.sylelix.epodroznik.android.datamodel.Line;
import com.sylelix.epodroznik.android.datamodel.SingleSearchingResult;
import com.sylelix.epodroznik.android.datamodel.Stick;
import com.sylelix.epodroznik.android.datamodel.StickWithSellingData;
import com.sylelix.epodroznik.android.datamodel.Stop;
import com.sylelix.epodroznik.android.datamodel.StopInTime;
import com.sylelix.epodroznik.android.datamodel.autopromotion.ResultAutopromotionParams;
import com.sylelix.epodroznik.android.ui.StickGraphicsProvider;
import com.sylelix.epodroznik.businessLogic.searching.impl.ETransportType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainConnectionSearchResultItemTest {

	/**
	 * Robolectric's application context, used both to build the item and to resolve the colours
	 * the assertions expect.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * The deprecated Date constructor takes the year minus 1900 and a zero-based month, so every
	 * time built here falls on the same day in the default time zone and only the hour and minute
	 * vary.
	 */
	private static Date time(int hour, int minute) {
		return new Date(2026 - 1900, 11, 12, hour, minute);
	}

	private static Stick stick(String line, ETransportType type, String from, Date departure, String to, Date arrival) {
		Stick stick = new Stick();
		stick.setLine(new Line(line, type));
		stick.setSourceStop(new StopInTime(1L, new Stop(from), departure));
		stick.setTargetStop(new StopInTime(2L, new Stop(to), arrival));
		return stick;
	}

	/**
	 * Casts without a check, so it throws ClassCastException if the id names a view that is not a
	 * TextView.
	 */
	private String text(MainConnectionSearchResultItem item, int id) {
		return ((TextView) item.findViewById(id)).getText().toString();
	}

	@Test
	public void fillShowsResultAndRefillLeavesNothingOfIt() {
		MainConnectionSearchResultItem item = new MainConnectionSearchResultItem(context, new StickGraphicsProvider(context));
		Stick bus = stick("175", ETransportType.BUS, "Kraków Główny", time(8, 5), "Wieliczka", time(8, 40));
		Stick train = stick("IC 101", ETransportType.TRAIN, "Wieliczka", time(8, 50), "Tarnów", time(9, 50));
		// Bus, then an interchange stick, then train, with price 12.5, an active buy type and a
		// promotion; the bus leaves at 08:05 and the train arrives at 09:50, 105 minutes apart,
		// matching Duration(105).
		SingleSearchingResult result = new SingleSearchingResult(Arrays.<IStick>asList(new StickWithSellingData(Collections.singletonList(bus)),
				new InterchangeStick(120L), new StickWithSellingData(Collections.singletonList(train))), null, new Duration(105), 12.5f,
				EBuyTicketType.ACTIVE, true, new ResultAutopromotionParams(true));
		item.fill(result);

		// Expected to join the first stick's departure time and stop with the last stick's arrival
		// time and stop, with the interchange adding nothing.
		assertEquals("08:05 Kraków Główny \u2192 09:50 Tarnów", text(item, R.id.item_search_result_main_relation));
		// 105 minutes is expected as 1 h 45 min, and 12.5 as 12.50 followed by the currency; the
		// two leading spaces are part of the expected text.
		assertEquals("  1 h 45 min  I 12.50 zł", text(item, R.id.item_search_result_main_travel_info));
		android.text.Spanned info = (android.text.Spanned) ((TextView) item.findViewById(R.id.item_search_result_main_travel_info)).getText();
		// Takes only the colour spans that cover the last character, which lies inside the price;
		// if there were none, index 0 would throw and fail the test.
		android.text.style.ForegroundColorSpan[] priceColors = info.getSpans(info.length() - 1, info.length(), android.text.style.ForegroundColorSpan.class);
		assertEquals(context.getColor(R.color.ep_promo_price_text_color), priceColors[0].getForegroundColor());
		LinearLayout vehicles = (LinearLayout) item.findViewById(R.id.item_search_result_main_vehicles);
		assertEquals("the interchange folds into the bus view", 2, vehicles.getChildCount());
		assertEquals("175", ((TextView) vehicles.getChildAt(0)).getText().toString());
		assertEquals("IC 101", ((TextView) vehicles.getChildAt(1)).getText().toString());
		Button buy = (Button) item.findViewById(R.id.item_search_result_main_buy);
		assertEquals(context.getColor(R.color.buy_button_text_color), buy.getCurrentTextColor());
		assertEquals(android.view.View.VISIBLE, item.findViewById(R.id.item_search_result_main_long_time_ticket_info).getVisibility());

		// Non-null second argument, null price, INACTIVE buy type, false flag and no promotion, so
		// each of these must replace what the first fill set.
		item.fill(new SingleSearchingResult(Collections.<IStick>singletonList(new StickWithSellingData(Collections.singletonList(train))),
				time(0, 0), new Duration(60), null, EBuyTicketType.INACTIVE, false, null));
		// With the second argument set, the relation is expected to begin with day and month
		// before the departure time.
		assertEquals("12.12 08:50 Wieliczka \u2192 09:50 Tarnów", text(item, R.id.item_search_result_main_relation));
		// 60 minutes is expected as just 1 h, with no minutes part for zero and no price part when
		// the price is null.
		assertEquals("  1 h", text(item, R.id.item_search_result_main_travel_info));
		// One child means the two vehicle views from the first fill were removed rather than kept
		// beside the new one.
		assertEquals(1, vehicles.getChildCount());
		assertEquals(context.getColor(R.color.buy_button_disabled_text_color), buy.getCurrentTextColor());
		assertEquals(android.view.View.GONE, item.findViewById(R.id.item_search_result_main_long_time_ticket_info).getVisibility());

		item.fill(new SingleSearchingResult(Collections.<IStick>singletonList(new StickWithSellingData(Collections.singletonList(train))),
				null, new Duration(60), null, null, false, null));
		// A null buy ticket type is expected to hide the button entirely, not just give it the
		// disabled colour.
		assertEquals("no buy ticket type", android.view.View.GONE, buy.getVisibility());
	}
}
