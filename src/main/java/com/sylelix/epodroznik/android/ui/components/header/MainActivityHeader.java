/*
 * Builds the top bar of the main screen. It inflates the header layout into itself and owns two
 * QuickAction popups: one holds the main menu, the other holds hot line details read from the app
 * properties. Header buttons toggle these popups, and each menu entry is routed to the
 * IMainStateHeaderController passed to setController. That controller has to be set before any
 * entry is tapped, because the listener calls it without a check. The host forwards back presses
 * to onBackPressesed, which closes an open popup first, and calls refreshMenuItemsVisibility when
 * the user's registration state may have changed.
 */
package com.sylelix.epodroznik.android.ui.components.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.sylelix.epodroznik.android.DI;
import com.sylelix.epodroznik.android.R;
import com.sylelix.epodroznik.android.UserProfileManager;
import com.sylelix.epodroznik.android.datamodel.HotLineInfo;
import com.sylelix.epodroznik.android.ui.components.HotLineInfoView;
import com.sylelix.epodroznik.android.ui.components.QuickAction;

public class MainActivityHeader extends RelativeLayout {

    /**
     * Main menu popup, created during construction, so it is never null once the constructor has
     * returned.
     */
    private QuickAction                        quickAction;
    /**
     * Hot line popup. It is created even when there is no hot line info, only hidden, so
     * onBackPressesed can query it unconditionally.
     */
    private QuickAction                        hotLineAction;
    /**
     * Receives menu actions; null until setController is called.
     */
    private IMainStateHeaderController        controller;

    public MainActivityHeader(Context context) {
        this(context, null);
    }

    public MainActivityHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation must come before retrieveComponenets, which looks up buttons both in the inflated
     * header and in the popup's menu layout.
     */
    public MainActivityHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initializeLayoutBasics(context);
        retrieveComponenets();
    }

    private void initializeLayoutBasics(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.component_header, this);

        // The menu popup is built from its own layout, so its entries are later found through
        // quickAction.findViewById rather than through the header's view tree.
        quickAction = new QuickAction(context, R.layout.component_header_main_menu);
        quickAction.setContentView(R.layout.dialog_quick_action_header);

        prepareHotLineInfoView(context);
    }

    private void prepareHotLineInfoView(Context context) {
        HotLineInfo hotLineInfo = DI.INSTANCE.getAppProperties().getHotLineInfo();

        hotLineAction = new QuickAction(context, R.layout.component_header_infoline_menu);

        // Without hot line info the popup gets no content and stays hidden.
        // createHotlineButtonView checks the same value, so the button that would open this popup
        // is not made visible in that case.
        if (hotLineInfo == null) {
            hotLineAction.hide();
        } else {
            HotLineInfoView hotLineInfoView = new HotLineInfoView(context);
            hotLineInfoView.fill(hotLineInfo);
            hotLineAction.setContentView(hotLineInfoView);
        }
    }

    private void retrieveComponenets() {
        // Tapping the menu button toggles the popup: a second tap closes it instead of showing it
        // again.
        findViewById(R.id.quickActionButton).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (quickAction.isShowing()) {
                    quickAction.hide();
                } else {
                    quickAction.showAtLocation(0, 0, 0, MainActivityHeader.this);
                }
            }
        });

        createHotlineButtonView();

        OnClickListener quickActionButtonsListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation entries break out of the switch so the menu closes after the
                // controller call. Logout and both help ids return early and leave the menu as it
                // is, and any other id does nothing.
                switch (v.getId()) {
                case R.id.header_quick_action_my_account:
                    controller.onGoToMyAccount();
                    break;
                case R.id.header_quick_action_settings:
                    controller.onGoToPreferences();
                    break;
                case R.id.header_quick_action_logout:
                    controller.logOutUser();
                    return;
                case R.id.header_quick_action_about:
                    controller.onGoToAbout();
                    break;
                case R.id.header_quick_action_connection_searching:
                    controller.onGoToSearchConnection();
                    break;
                case R.id.header_quick_action_time_tables:
                    controller.onGoToSearchTimeTable();
                    break;
                case R.id.header_quick_action_moneybox:
                    controller.onGoToMoneyBox();
                    break;
                case R.id.header_quick_action_tickets:
                    controller.onGoToTickets();
                    break;
                case R.id.header_quick_action_help:
                    controller.showHelp();
                    return;
                case R.id.helpButton:
                    controller.showHelp();
                    return;
                default:
                    return;
                }
                hideQuickActionMenu();
            }

        };

        quickAction.findViewById(R.id.header_quick_action_my_account).setOnClickListener(quickActionButtonsListener);
        quickAction.findViewById(R.id.header_quick_action_settings).setOnClickListener(quickActionButtonsListener);
        quickAction.findViewById(R.id.header_quick_action_moneybox).setOnClickListener(quickActionButtonsListener);
        quickAction.findViewById(R.id.header_quick_action_logout).setOnClickListener(quickActionButtonsListener);
        quickAction.findViewById(R.id.header_quick_action_about).setOnClickListener(quickActionButtonsListener);
        quickAction.findViewById(R.id.header_quick_action_connection_searching).setOnClickListener(quickActionButtonsListener);
        quickAction.findViewById(R.id.header_quick_action_time_tables).setOnClickListener(quickActionButtonsListener);
        quickAction.findViewById(R.id.header_quick_action_tickets).setOnClickListener(quickActionButtonsListener);
        quickAction.findViewById(R.id.header_quick_action_help).setOnClickListener(quickActionButtonsListener);
        findViewById(R.id.helpButton).setOnClickListener(quickActionButtonsListener);
        // Runs once here so the logout entries match the login state at creation; later changes in
        // that state need another call.
        refreshMenuItemsVisibility();
    }

    private void createHotlineButtonView() {
        View hotlineButton = findViewById(R.id.hotline_button);
        // The hotline button exists only in some variants of component_header, so a missing view
        // is skipped without error; with no hotline info it stays hidden, as the layout leaves it.
        if (hotlineButton == null || DI.INSTANCE.getAppProperties().getHotLineInfo() == null) {
            return;
        }
        hotlineButton.setVisibility(VISIBLE);

        hotlineButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hotLineAction.isShowing()) {
                    hotLineAction.hide();
                } else {
                    hotLineAction.showAtLocation(0, 0, 0, MainActivityHeader.this);
                }
            }
        });
    }

    public void hideQuickActionMenu() {
        quickAction.hide();
    }

    public void showQuickActionMenu() {
        quickAction.showAtLocation(0, 0, 0, this);
    }

    public boolean isQuickActionShowing() {
        return quickAction.isShowing();
    }

    public void setController(IMainStateHeaderController controller) {
        this.controller = controller;
    }

    public void refreshMenuItemsVisibility() {
        // Logout and its divider are shown only for registered users, while moneybox and
        // timetables are forced visible on every call, whatever state they had before.
        int labelsVisibility = UserProfileManager.isRegisteredUser() ? View.VISIBLE : View.GONE;
        quickAction.findViewById(R.id.header_quick_action_logout).setVisibility(labelsVisibility);
        quickAction.findViewById(R.id.header_quick_action_logout_rule).setVisibility(labelsVisibility);
        quickAction.findViewById(R.id.header_quick_action_moneybox).setVisibility(View.VISIBLE);
        quickAction.findViewById(R.id.header_quick_action_time_tables).setVisibility(View.VISIBLE);
    }

    /**
     * Returns true when the back press was consumed by closing a popup. The menu popup is checked
     * before the hot line popup, so one press closes at most one of them; false leaves the press
     * to the caller.
     */
    public boolean onBackPressesed() {
        if (quickAction.isShowing()) {
            quickAction.hide();
            return true;
        }
        if (hotLineAction.isShowing()) {
            hotLineAction.hide();
            return true;
        }
        return false;
    }
}
