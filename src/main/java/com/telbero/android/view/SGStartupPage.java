package com.telbero.android.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import com.telbero.android.app12471.R;

/**
 * This activity represents a startup page. It checks at onCreate() if the device has a large
 * screen, disables the main activity that does not fit the screen size and starts the other one.
 *
 */
public class SGStartupPage extends Activity {


    /**
     * Disables the specified component name
     * @param applicationContext context used to reach the package manager
     * @param componentClass component which should be disabled
     */
    private void disableActivity(final Context applicationContext, final Class<? extends Activity> componentClass) {
        // A null context or class is ignored silently.
        if (applicationContext != null && componentClass != null) {
            final PackageManager pm = applicationContext.getPackageManager();
            final ComponentName componentName = new ComponentName(applicationContext, componentClass);
            // DONT_KILL_APP keeps the process alive. The disabled state persists across launches
            // until the component is enabled again.
            pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }

    private static boolean isSdkAtLeast(int api) {
        return Build.VERSION.SDK_INT >= api;
    }

    private boolean isScreenLayoutAtLeast(int screenLayoutSize) {
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSize >= screenLayoutSize;
    }

    private static boolean isHoneycombOrNewer() {
     return isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB);
    }

    private boolean isTabletScreen() {
        return isScreenLayoutAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    /**
     * Disables the smartphone activity and launches the tablet activity.
     */
    public void launchTabletActivity() {
        disableActivity(this, SGActivitySmartphone.class);
        startActivityAndFinish(new Intent(getBaseContext(), SGActivityTablet.class), null);
    }

    /**
     * Disables the tablet activity and launches the smartphone activity.
     */
    public void launchSmartphoneActivity() {
        disableActivity(this, SGActivityTablet.class);
        startActivityAndFinish(new Intent(getBaseContext(), SGActivitySmartphone.class), null);
    }

    protected void startActivityAndFinish(final Intent startIntent, final Bundle extras) {
        // A null intent starts nothing, and the startup page is not finished.
        if (startIntent != null) {
            if (extras != null) {
                startIntent.putExtras(extras);
            }
            // Finishing right after starting keeps this page off the back stack.
            this.startActivityForResult(startIntent, 0);
            finish();
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Keep in sync with GcmIntentService.updateTabletMode(). Notifications pick their target
        // activity with the same condition, so they reach the one left enabled here.
        if (isTabletScreen() && isHoneycombOrNewer() && getResources().getBoolean(R.bool.isTabletApp)) {
            launchTabletActivity();
        } else {
            launchSmartphoneActivity();
        }
	}
}
