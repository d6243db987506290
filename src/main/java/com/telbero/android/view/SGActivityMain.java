/*
 * Runs the main screen in two phases: while the splash screen is visible the
 * navigation-and-content area is hidden, and startApplication swaps them, writes CoreLibrary's API
 * server and app identifier into the content view and shows any pending push message. Subclasses
 * must assign the container fields and call initializeContent before startApplication. Push
 * message ids arrive as a string extra of the intent, at launch or through onNewIntent.
 */
package com.telbero.android.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telbero.android.lib.core.CoreLibrary;
import com.telbero.android.lib.view.custom.container.SGSplashScreenContainer;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;

/**
 * Base of the main activities: the subclasses bind the containers of their layout, this class
 * fills them and shows the application once it starts.
 */
public abstract class SGActivityMain extends FragmentActivity {

	protected FrameLayout mainContentContainer;
	protected FrameLayout navigationBarContainer;
	protected FrameLayout menuBarContainer;
	protected FrameLayout scannerContainer;
	protected ViewGroup navigationBarAndContentContainer;
	protected SGSplashScreenContainer splashScreenContainer;
	protected SGInterjectionOverlay pushOverlayContainer;

	/**
	 * Created only by initializeContent; startApplication dereferences it, so calling
	 * startApplication first fails.
	 */
	private TextView contentView;

	/**
	 * Shows the splash screen until the application starts.
	 */
	protected void initializeLayout() {
		splashScreenContainer.setVisibility(View.VISIBLE);
		navigationBarAndContentContainer.setVisibility(View.GONE);
	}

	protected void initializeContent() {
		contentView = new TextView(this);
		mainContentContainer.addView(contentView);
	}

	protected void initializeNavigation() {
		TextView navigationView = new TextView(this);
		// Shows the app's label from its manifest as the navigation bar text.
		navigationView.setText(getApplicationInfo().loadLabel(getPackageManager()));
		navigationBarContainer.addView(navigationView);
	}

	public void startApplication() {
		contentView.setText("API server: " + CoreLibrary.getApiUrl() + "\nApp identifier: " + CoreLibrary.getAppIdentifier());
		splashScreenContainer.setVisibility(View.GONE);
		navigationBarAndContentContainer.setVisibility(View.VISIBLE);
		showPushMessage();
	}

	/**
	 * Shows the push message whose id the intent of this activity carries.
	 */
	private void showPushMessage() {
		String pushMessageId = getIntent().getStringExtra("telbero");
		// A launch without a push message id leaves the overlay as it is.
		if (pushMessageId != null) {
			pushOverlayContainer.showPushMessage(pushMessageId);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so that showPushMessage, which reads getIntent, sees its extra now
		// or when startApplication runs later.
		setIntent(intent);
		// A push that arrives before the application starts is shown when it starts.
		if (splashScreenContainer.getVisibility() != View.VISIBLE) {
			showPushMessage();
		}
	}
}
