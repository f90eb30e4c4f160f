/*
 * Exercises the main screen header's quick action menu and hotline popup. launch can first store a
 * login in UserProfileManager's preferences, so MainActivity starts for either a registered user
 * or a guest. Popups are reached through the shadow application, which keeps the most recently
 * shown PopupWindow. menuItem therefore shows the menu just before looking up an item in it.
 */
package com.sylelix.epodroznik.android.ui.components.header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylelix.epodroznik.android.AppProperties;
import com.sylelix.epodroznik.android.DI;
import com.sylelix.epodroznik.android.MainActivity;
import com.sylelix.epodroznik.android.R;
import com.sylelix.epodroznik.android.UserProfileManager;
import com.sylelix.epodroznik.android.datamodel.HotLineInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityHeaderTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private MainActivityHeader header;

	private void launch(boolean registered) {
		if (registered) {
			// commit() writes synchronously, so the login is stored before the activity is built
			// and reads it.
			RuntimeEnvironment.getApplication().getSharedPreferences(UserProfileManager.PREFERENCES, Context.MODE_PRIVATE).edit()
					.putString(UserProfileManager.KEY_LOGIN, "jan").commit();
		}
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		header = (MainActivityHeader) activity.findViewById(R.id.header);
	}

	private PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private View menuItem(int id) {
		// Shown again each time, so the latest popup is the menu rather than the hotline.
		header.showQuickActionMenu();
		return latestPopup().getContentView().findViewById(id);
	}

	private String section() {
		return ((TextView) activity.findViewById(R.id.main_section)).getText().toString();
	}

	@Test
	public void menuButtonTogglesMenuAndItemReachesController() {
		launch(false);
		View menuButton = activity.findViewById(R.id.quickActionButton);
		menuButton.performClick();
		assertTrue(header.isQuickActionShowing());
		// The same button both shows and hides the menu.
		menuButton.performClick();
		assertFalse(header.isQuickActionShowing());

		menuItem(R.id.header_quick_action_tickets).performClick();
		assertEquals("Tickets", section());
		// Choosing an item such as Tickets switches the section and closes the menu, while Help
		// switches the section but leaves the menu open.
		assertFalse(header.isQuickActionShowing());

		menuItem(R.id.header_quick_action_help).performClick();
		assertEquals(activity.getString(R.string.ep_str_help), section());
		assertTrue("help leaves the menu open", header.isQuickActionShowing());
	}

	@Test
	public void logoutShowsOnlyForRegisteredUserAndHidesAfterLoggingOut() {
		launch(false);
		assertEquals(View.GONE, menuItem(R.id.header_quick_action_logout).getVisibility());
		// The guest activity is torn down before relaunching with the stored login.
		controller.pause().stop().destroy();

		launch(true);
		View logout = menuItem(R.id.header_quick_action_logout);
		assertEquals(View.VISIBLE, logout.getVisibility());
		assertEquals(View.VISIBLE, menuItem(R.id.header_quick_action_logout_rule).getVisibility());
		// Logging out clears the registration and is expected to hide both the logout item and the
		// rule line next to it.
		logout.performClick();
		assertFalse(UserProfileManager.isRegisteredUser());
		assertEquals(View.GONE, logout.getVisibility());
		assertEquals(View.GONE, menuItem(R.id.header_quick_action_logout_rule).getVisibility());
	}

	@Test
	public void hotlineButtonStaysHiddenWithNoHotlineInfo() throws Exception {
		// Reflection swaps DI's private appProperties for a subclass that has no hotline info;
		// this has to happen before launch so the header reads the replacement.
		java.lang.reflect.Field properties = DI.class.getDeclaredField("appProperties");
		properties.setAccessible(true);
		properties.set(DI.INSTANCE, new AppProperties(RuntimeEnvironment.getApplication()) {
			@Override
			public HotLineInfo getHotLineInfo() {
				return null;
			}
		});
		launch(false);
		assertEquals(View.GONE, activity.findViewById(R.id.hotline_button).getVisibility());
	}

	@Test
	public void hotlineShowsNumberAndPriceAndBackClosesPopupsBeforeScreen() {
		launch(false);
		activity.findViewById(R.id.hotline_button).performClick();
		PopupWindow hotline = latestPopup();
		assertTrue(hotline.isShowing());
		TextView info = (TextView) ((android.view.ViewGroup) hotline.getContentView()).getChildAt(0);
		// The number and the per-minute price are joined into one text across two lines.
		assertEquals("Hotline: +48 000 000 000\n1.99 zł per minute", info.getText().toString());
		header.showQuickActionMenu();

		// Back closes the topmost popup first: the menu, then the hotline, and only the third
		// press finishes the activity.
		activity.onBackPressed();
		assertFalse(header.isQuickActionShowing());
		assertTrue(hotline.isShowing());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertFalse(hotline.isShowing());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
