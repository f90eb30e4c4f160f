/*
 * Launcher activity that shows the header and swaps a single text view to the label of the chosen
 * section. The header calls back through IMainStateHeaderController for each menu entry, and every
 * callback except logout only changes that label. The screen starts on connection search. Back
 * goes to the header first and only falls through to the default behaviour when the header does
 * not handle it.
 */
package com.sylelix.epodroznik.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.sylelix.epodroznik.android.ui.components.header.IMainStateHeaderController;
import com.sylelix.epodroznik.android.ui.components.header.MainActivityHeader;

/**
 * Launcher screen: the header with its menu and the section the user has chosen.
 */
public class MainActivity extends Activity implements IMainStateHeaderController {

	private MainActivityHeader header;
	private TextView sectionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		header = findViewById(R.id.header);
		// Registers this activity as the target of the header's menu callbacks.
		header.setController(this);
		sectionView = findViewById(R.id.main_section);
		// Shows the initial section; it needs sectionView assigned above, because showSection
		// writes to it.
		onGoToSearchConnection();
	}

	private void showSection(int textRes) {
		sectionView.setText(textRes);
	}

	@Override
	public void onGoToMyAccount() {
		showSection(R.string.ep_str_menu_my_account);
	}

	@Override
	public void onGoToPreferences() {
		showSection(R.string.ep_str_menu_settings);
	}

	@Override
	public void logOutUser() {
		UserProfileManager.logOut();
		// The stored profile was just cleared, so the header recomputes which menu entries are
		// visible.
		header.refreshMenuItemsVisibility();
	}

	@Override
	public void onGoToAbout() {
		showSection(R.string.ep_str_menu_about);
	}

	@Override
	public void onGoToSearchConnection() {
		showSection(R.string.ep_str_menu_connection_searching);
	}

	@Override
	public void onGoToSearchTimeTable() {
		showSection(R.string.ep_str_menu_time_tables);
	}

	@Override
	public void onGoToMoneyBox() {
		showSection(R.string.ep_str_menu_moneybox);
	}

	@Override
	public void onGoToTickets() {
		showSection(R.string.ep_str_menu_tickets);
	}

	@Override
	public void showHelp() {
		showSection(R.string.ep_str_help);
	}

	@Override
	public void onBackPressed() {
		if (!header.onBackPressesed()) {
			super.onBackPressed();
		}
	}
}
