/*
 * Builds the SDK settings from app resources and hands them to CoreLibrary.init before the base
 * application starts. The URL, key, code base and identifier are read as strings, debug and tablet
 * mode as booleans, and the version name comes from the package manager. onCreate runs initSdk
 * before calling super.onCreate.
 */
package com.telbero.android.app;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.telbero.android.app12471.R;
import com.telbero.android.controller.provider.SGClientContentProvider;
import com.telbero.android.lib.core.CoreLibrary;
import com.telbero.android.lib.core.CoreUtils;

/**
 * Application that initialises the sdk with the settings from the resources
 * before the base application is created.
 *
 */
public class SGApplication extends SGAbstractApplication {

	/**
	 * init sdk here
	 */
	private void initSdk(){
		// Masks screenLayout down to its size bucket, so an XLARGE screen (4) also counts as at
		// least LARGE (3).
		boolean isTablet = (this.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		boolean isTabletApp = isTablet && CoreUtils.isTabletLayoutSupported()
				&& getResources().getBoolean(R.bool.isTabletApp);
		boolean isDebug = getResources().getBoolean(R.bool.debug);
		String codeBase = getResources().getString(R.string.codeBase);
		String apiKey = getResources().getString(R.string.serverApiKey);

		String appIdentifier = getResources().getString(R.string.appIdentifier);

		String apiUrl = getResources().getString(R.string.apiUrl);
		// An empty apiUrl resource falls back to the fixed default URL.
		if (TextUtils.isEmpty(apiUrl)) {
			apiUrl = "https://rapid.api.example/";
		}

		// Stays null if the package lookup throws, and is then passed to init as null.
		String appVersionName = null;
		try {
			appVersionName = this.getPackageManager().getPackageInfo(getInstance().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		/**
		 * init sdk with the settings read from the resources
		 */
		CoreLibrary.init(apiKey, SGClientContentProvider.getAuthority(), codeBase, isDebug, isTabletApp, appIdentifier,
					apiUrl, appVersionName);
				
	}

	@Override
	public void onCreate() {
		// Runs before super.onCreate, so CoreLibrary is already initialised when
		// SGAbstractApplication.onCreate executes.
		initSdk();
		super.onCreate();
	}

}
