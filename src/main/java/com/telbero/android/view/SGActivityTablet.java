package com.telbero.android.view;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telbero.android.app.AppSettings;
import com.telbero.android.app12471.R;
import com.telbero.android.lib.controller.listener.ControllerListener;
import com.telbero.android.lib.core.CoreLibrary;
import com.telbero.android.lib.view.custom.container.SGSplashScreenContainer;
import com.telbero.android.lib.view.custom.dialog.ServerConfigDialog;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;

/**
 * Tablet counterpart of SGActivitySmartphone. It inflates the tablet layout and binds the
 * inherited containers to the tablet view ids. It then runs the same initialisation sequence and
 * the same server-config decision. Whether startApplication is called from onCreate depends on
 * that decision.
 */
public class SGActivityTablet extends SGActivityMain implements ControllerListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Must be set before the findViewById lookups, which search this layout.
		setContentView(R.layout.tablet_main_layout);

		mainContentContainer = (FrameLayout) findViewById(R.id.flMainContentTablet);
		navigationBarContainer = (FrameLayout) findViewById(R.id.flNavigationBarTablet);
		menuBarContainer = (FrameLayout) findViewById(R.id.flMenuBarTablet);
		scannerContainer = (FrameLayout) findViewById(R.id.flScannerTablet);

		navigationBarAndContentContainer = (ViewGroup) findViewById(R.id.navigationBarAndContentContainerTablet);

		splashScreenContainer = (SGSplashScreenContainer) findViewById(R.id.sgSplashScreenContainerTablet);

		pushOverlayContainer = (SGInterjectionOverlay) findViewById(R.id.sgPushOverlayContainerTablet);

		super.initializeLayout();

		initializeContent();
		initializeNavigation();

        // When server config is disabled, startApplication runs directly.
        if (CoreLibrary.isServerConfigEnabled()) {
            // Determine if ServerConfigDialog needs to be shown or not
            if (AppSettings.getInstance().getInt("show_server_config_dialog", 1) == 1
                    && savedInstanceState == null) {

                // Shown only when savedInstanceState is null and the flag is 1 (the default), so a
                // recreated activity does not show the dialog again.
                ServerConfigDialog serverConfigDialog = new ServerConfigDialog();
                serverConfigDialog.show(getSupportFragmentManager(), "SGServerConfigDialog");

            } else {
                // Use saved configuration
                final String apiServerUrl =
                        AppSettings.getInstance().getString("sg_api_server_url", "");
                final String appIdentifier = AppSettings.getInstance().getString("sg_app_identifier", "");

                // Applies the stored URL and identifier, which may be empty strings if none were
                // saved, before the application starts.
                ServerConfigDialog.applyApiServerUrl(this, apiServerUrl);
                ServerConfigDialog.applyAppIdentifier(appIdentifier);

                startApplication();
            }
        } else {
            startApplication();
        }
	}
}
