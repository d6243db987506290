/*
 * Robolectric tests of app start: that the application initialises CoreLibrary from its resources
 * with server configuration enabled, and that SGStartupPage picks the main activity by screen
 * size, disables the other one, finishes itself and hands over an intent that opens a working main
 * screen.
 */
package com.telbero.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.telbero.android.app.SGApplication;
import com.telbero.android.app12471.R;
import com.telbero.android.lib.core.CoreLibrary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** App start and launch; `mvn test -Dtest=SGStartupPageTest` starts the app from its launcher. */
@RunWith(RobolectricTestRunner.class)
public class SGStartupPageTest {

    @Test
    public void applicationInitialisesSdkFromResources() {
        // Robolectric builds the application class named in the manifest, so this cast checks that
        // it is SGApplication.
        SGApplication application = (SGApplication) RuntimeEnvironment.getApplication();
        assertEquals("https://rapid.api.example/", CoreLibrary.getApiUrl());
        assertEquals(application.getString(R.string.appIdentifier), CoreLibrary.getAppIdentifier());
        // CoreLibrary reports here the isDebug flag passed to init, so this checks that the
        // application passes true.
        assertTrue(CoreLibrary.isServerConfigEnabled());
    }

    @Test
    public void normalScreenLaunchesSmartphoneMainScreen() {
        assertLaunches(SGActivitySmartphone.class, SGActivityTablet.class, R.id.flMainContentSmartphone);
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenLaunchesTabletMainScreen() {
        assertLaunches(SGActivityTablet.class, SGActivitySmartphone.class, R.id.flMainContentTablet);
    }

    private static void assertLaunches(Class<? extends Activity> started, Class<? extends Activity> disabled,
            int mainContentId) {
        SGStartupPage page = Robolectric.buildActivity(SGStartupPage.class).setup().get();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(started.getName(), next.getComponent().getClassName());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                page.getPackageManager().getComponentEnabledSetting(new ComponentName(page, disabled)));
        assertTrue(page.isFinishing());
        // Building the started activity from the captured intent checks that its layout has the
        // main content view for that form factor.
        assertNotNull(Robolectric.buildActivity(started, next).setup().get().findViewById(mainContentId));
    }
}
