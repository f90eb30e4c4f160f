package com.sylelix.epodroznik.android.ui.components.header;

/**
 * What the header's menu asks of the screen that shows it.
 */
public interface IMainStateHeaderController {

	/**
	 * Each member answers one menu item; the screen that implements this decides how.
	 */
	void onGoToMyAccount();

	void onGoToPreferences();

	void logOutUser();

	void onGoToAbout();

	void onGoToSearchConnection();

	void onGoToSearchTimeTable();

	void onGoToMoneyBox();

	void onGoToTickets();

	void showHelp();
}
