/*
 * Robolectric checks of ViewUtils helpers, run against the application context without starting an
 * activity. Their expected values pin down the position and drawable-state rules, the
 * style-to-padding behaviour and how a view is wrapped in an ExpandableView. These are the results
 * callers depend on.
 */
package com.sylelix.epodroznik.android.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylelix.epodroznik.android.R;
import com.sylelix.epodroznik.android.ui.components.ExpandableView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void positionsFromIndexAndMap() {
		assertEquals(EListItemPosition.SINGLE, ViewUtils.getPositionFromIndex(0, 1));
		assertEquals(EListItemPosition.FIRST, ViewUtils.getPositionFromIndex(0, 3));
		assertEquals(EListItemPosition.MIDDLE, ViewUtils.getPositionFromIndex(1, 3));
		assertEquals(EListItemPosition.LAST, ViewUtils.getPositionFromIndex(2, 3));
		// An index equal to the count is out of range and throws IllegalStateException rather than
		// mapping to a position.
		assertThrows(IllegalStateException.class, () -> ViewUtils.getPositionFromIndex(3, 3));
		// For the four-argument form the expected results are: 0,2,0,2 gives FIRST; 0,2,1,2 gives
		// MIDDLE; 1,2,1,2 gives LAST.
		assertEquals(EListItemPosition.FIRST, ViewUtils.getPositionFromIndex(0, 2, 0, 2));
		assertEquals(EListItemPosition.MIDDLE, ViewUtils.getPositionFromIndex(0, 2, 1, 2));
		assertEquals(EListItemPosition.LAST, ViewUtils.getPositionFromIndex(1, 2, 1, 2));

		// TreeMap keeps its keys sorted, so the value under the lowest key is FIRST and the one
		// under the highest is LAST; a map with one entry gives SINGLE.
		TreeMap<Integer, String> map = new TreeMap<>();
		String first = "a", middle = "b", last = "c";
		map.put(1, first);
		assertEquals(EListItemPosition.SINGLE, ViewUtils.getPositionFromMap(first, map));
		map.put(2, middle);
		map.put(3, last);
		assertEquals(EListItemPosition.FIRST, ViewUtils.getPositionFromMap(first, map));
		assertEquals(EListItemPosition.MIDDLE, ViewUtils.getPositionFromMap(middle, map));
		assertEquals(EListItemPosition.LAST, ViewUtils.getPositionFromMap(last, map));
	}

	@Test
	public void drawableStatesForPositions() {
		// The result always has a fixed length, with unused slots set to 0: null gives two zeros,
		// SINGLE fills both slots and MIDDLE fills one.
		assertArrayEquals(new int[] { 0, 0 }, ViewUtils.prepareState(null));
		assertArrayEquals(new int[] { android.R.attr.state_first, android.R.attr.state_last }, ViewUtils.prepareState(EListItemPosition.SINGLE));
		assertArrayEquals(new int[] { android.R.attr.state_middle, 0 }, ViewUtils.prepareState(EListItemPosition.MIDDLE));
		// The three-flag form returns four slots: true,false,true gives expanded then last, and
		// false,false,false gives middle alone; the remaining slots stay 0.
		assertArrayEquals(new int[] { android.R.attr.state_expanded, android.R.attr.state_last, 0, 0 }, ViewUtils.prepareState(true, false, true));
		assertArrayEquals(new int[] { android.R.attr.state_middle, 0, 0, 0 }, ViewUtils.prepareState(false, false, false));
	}

	@Test
	public void textAppearanceFromStyle() {
		TextView text = new TextView(context);
		// Padding 9 on every side beforehand shows which sides the style overwrote and which it
		// left alone.
		text.setPadding(9, 9, 9, 9);
		ViewUtils.setTextExtendedAppearance(context, text, R.style.TextView);
		// Gravity holds both horizontal and vertical bits, so it is masked before comparing with
		// the vertical value.
		assertEquals(Gravity.CENTER_VERTICAL, text.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
		assertEquals(TextUtils.TruncateAt.END, text.getEllipsize());
		assertEquals(context.getColor(R.color.ep_def_font_color), text.getCurrentTextColor());
		// The expected padding comes from dp2px itself, so the check holds at any screen density.
		int threeDp = ViewUtils.dp2px(context, 3);
		assertEquals(threeDp, text.getPaddingLeft());
		assertEquals(threeDp, text.getPaddingRight());
		assertEquals("sides the style leaves keep their padding", 9, text.getPaddingTop());
	}

	@Test
	public void wrapKeepsIndexAndPutsTriggerTopRight() {
		LinearLayout parent = new LinearLayout(context);
		parent.addView(new View(context));
		TextView item = new TextView(context);
		parent.addView(item, new LinearLayout.LayoutParams(120, 40));
		parent.addView(new View(context));
		TextView trigger = new TextView(context);
		// The trigger needs an id because the item's LEFT_OF rule refers to it.
		trigger.setId(View.generateViewId());
		View.OnClickListener listener = v -> { };
		boolean[] expanded = { false };

		// The item starts at index 1 with 120x40 LinearLayout params; the wrapper must take over
		// that slot and width, and give the item and the trigger RelativeLayout params.
		ExpandableView wrapper = ViewUtils.wrapExpandableChangeble(context, item, trigger, (view, isExpanded) -> expanded[0] = isExpanded, listener);
		assertSame(wrapper, parent.getChildAt(1));
		assertEquals(3, parent.getChildCount());
		assertSame(wrapper, item.getParent());
		assertEquals(120, wrapper.getLayoutParams().width);
		RelativeLayout.LayoutParams triggerParams = (RelativeLayout.LayoutParams) trigger.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, triggerParams.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
		assertEquals(trigger.getId(), ((RelativeLayout.LayoutParams) item.getLayoutParams()).getRules()[RelativeLayout.LEFT_OF]);
		assertTrue(trigger.hasOnClickListeners());
		// setExpanded reaches the callback passed to the wrapper, which reports back by writing
		// the one-element array.
		wrapper.setExpanded(true);
		assertTrue(expanded[0]);

		// Removing the wrapper takes the item with it, leaving only the two plain views.
		ViewUtils.removeView(wrapper);
		assertEquals(2, parent.getChildCount());
	}

	@Test
	public void contextForLocaleUsesThatLocale() {
		Context polish = ViewUtils.getContextForLocale(context, new Locale("pl", "PL"));
		assertEquals(new Locale("pl", "PL"), polish.getResources().getConfiguration().getLocales().get(0));
		// The cast throws unless the returned context is a ContextWrapper; its base must be the
		// very context that was passed in.
		assertSame("keeps the base context's behaviour", context, ((android.content.ContextWrapper) polish).getBaseContext());
	}
}
