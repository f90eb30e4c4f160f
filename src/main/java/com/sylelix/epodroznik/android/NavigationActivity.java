/*
 * Activity that displays the state of the shared PNavigationManager and acts as one of its outputs
 * while visible. It asks for location permission first and closes if refused. onStart registers
 * the activity as an output and ends background mode. onStop unregisters it and switches to
 * background mode only while a navigation runs and the screen is not finishing. Engine alerts all
 * go to one text line, and reaching the target closes the screen.
 */
package com.sylelix.epodroznik.android;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylelix.epodroznik.android.navigation.PNavigationManager;
import com.sylelix.epodroznik.navigation.INavigationOutput;
import com.sylelix.epodroznik.navigation.datamodel.PConnectionRoute;
import com.sylelix.epodroznik.navigation.datamodel.PRoutePoint;
import com.sylelix.epodroznik.navigation.datamodel.PStickRoute;

/**
 * Shows the running navigation. Started with a route in {@link #EXTRA_ROUTE} it starts navigating
 * that route, unless a navigation already runs; opened from the notification it shows the running
 * one. While the screen is hidden the navigation runs in the foreground service.
 */
public class NavigationActivity extends Activity implements INavigationOutput {

	public static final String EXTRA_ROUTE = "route";

	private static final int LOCATION_PERMISSION_REQUEST = 1;

	private PNavigationManager manager;

	private TextView promptView;
	private TextView distanceView;
	private ProgressBar progressView;
	private TextView nextPromptView;
	private TextView alertView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigation);
		promptView = findViewById(R.id.navigation_prompt);
		distanceView = findViewById(R.id.navigation_distance);
		progressView = findViewById(R.id.navigation_progress);
		nextPromptView = findViewById(R.id.navigation_next_prompt);
		alertView = findViewById(R.id.navigation_alert);
		manager = DI.INSTANCE.getNavigationManager();
		// Stopping before finish means onStop finds no navigation in progress and does not start
		// background mode.
		findViewById(R.id.navigation_stop).setOnClickListener(v -> {
			manager.stop();
			finish();
		});

		// Without fine location the navigation is never started; the request also asks for coarse
		// location, but only the first result, fine location, decides.
		if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			startNavigation();
		} else {
			requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION },
					LOCATION_PERMISSION_REQUEST);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only grantResults[0], the fine location result, is checked; an empty array from a
		// cancelled request or a denial closes the screen.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			startNavigation();
		} else {
			finish();
		}
	}

	private void startNavigation() {
		// Null when the screen is opened from the notification, whose intent carries no route; the
		// running navigation is then only shown.
		PConnectionRoute route = (PConnectionRoute) getIntent().getSerializableExtra(EXTRA_ROUTE);
		if (route != null && !manager.isNavigationInProgress()) {
			manager.start(route);
		}
		refreshContentView();
	}

	@Override
	protected void onStart() {
		super.onStart();
		manager.addOutput(this);
		// Returning to the foreground ends background mode, which also stops the notification
		// output, since it checks isInBackground.
		if (manager.isInBackground()) {
			manager.stopBackground();
		}
		refreshContentView();
	}

	@Override
	protected void onStop() {
		super.onStop();
		manager.removeOutput(this);
		// isFinishing rules out leaving via stop or back, so only hiding the screen moves a
		// running navigation to the background.
		if (manager.isNavigationInProgress() && !isFinishing()) {
			manager.startBackground();
		}
	}

	@Override
	public void refreshContentView() {
		// View updates are posted to the UI thread, so this can be called from any thread.
		runOnUiThread(() -> {
			promptView.setText(manager.isInitializing() ? getString(R.string.ep_str_navigation_waiting_for_location) : manager.getCurrentNavigationPrompt());
			distanceView.setText(manager.getCurrrentDistanceInfo());
			// Progress is a fraction scaled to percent; for example, 0.375 becomes 37 after the
			// cast truncates.
			progressView.setProgress((int) (manager.getCurrentStickProgers() * 100));
			nextPromptView.setText(manager.getNextStickNavigationPrompt());
		});
	}

	private void showAlert(String text) {
		runOnUiThread(() -> alertView.setText(text));
	}

	@Override
	public void showGotLostNotification(String wrongTurnPrompt) {
		showAlert(wrongTurnPrompt);
	}

	@Override
	public void showLateForStickNotification(String lateForStickPrompt) {
		showAlert(lateForStickPrompt);
	}

	@Override
	public void showBeforeStickLastStopNotification(String beforeStickLastStopPrompt, String stopCaption) {
		showAlert(beforeStickLastStopPrompt);
	}

	@Override
	public void showStickLastStopNotification(String stickLastStopPrompt, String stopCaption) {
		showAlert(stickLastStopPrompt);
	}

	@Override
	public void hideNavigationNotification() {
		// An empty text clears the alert line.
		showAlert("");
	}

	@Override
	public void onTargetReached() {
		// Posted to the UI thread like the view updates.
		runOnUiThread(this::finish);
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public void showNavigationPrompt(PStickRoute stickRoute, String navigationPrompt, String distanceInfo, float stickProgres, boolean showDistanceInfoAlert, boolean isWaitingForStickBegin) {
	}

	@Override
	public void showNextStickPrompt(PStickRoute stickRoute, String navigationPrompt) {
	}

	@Override
	public void onNavigationStarting() {
		refreshContentView();
	}

	@Override
	public void onNavigationStopped() {
	}

	@Override
	public void centerOnStop(PStickRoute stickRoute, PRoutePoint routePoint) {
	}
}
