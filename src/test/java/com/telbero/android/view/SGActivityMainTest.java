/*
 * Robolectric tests of the server configuration flow on the main screens: the dialog shown on a
 * first start, the values it applies and saves, how saved values come back after the activity is
 * recreated or built anew, and a start with server configuration disabled. confirm fills the
 * dialog's fields and presses OK; assertShows checks the started state.
 */
package com.telbero.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.telbero.android.app12471.R;
import com.telbero.android.lib.core.CoreLibrary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Main screens and server configuration. */
@RunWith(RobolectricTestRunner.class)
public class SGActivityMainTest {

    /**
     * The API URL the application initialises CoreLibrary with, as SGStartupPageTest checks.
     */
    private static final String DEFAULT_URL = "https://rapid.api.example/";

    @Test
    public void smartphoneConfiguresServerOnFirstStartAndAppliesItLater() {
        ActivityController<SGActivitySmartphone> controller =
                Robolectric.buildActivity(SGActivitySmartphone.class).setup();
        // On a first start the splash screen stays up while the dialog waits for input.
        assertEquals(View.VISIBLE,
                controller.get().findViewById(R.id.sgSplashScreenContainerSmartphone).getVisibility());
        confirm(controller.get(), "https://api.test.example/", "shop7");
        assertShows(controller.get(), "https://api.test.example/", "shop7");

        // Overwrites CoreLibrary's values, so the checks after recreate prove the activity
        // restores them from the saved preferences rather than from CoreLibrary's static fields.
        resetCoreLibrary();
        assertShows(controller.recreate().get(), "https://api.test.example/", "shop7");
        resetCoreLibrary();
        assertShows(Robolectric.buildActivity(SGActivitySmartphone.class).setup().get(),
                "https://api.test.example/", "shop7");
    }

    @Test
    public void tabletConfirmingEmptyUrlKeepsTheOneInForce() {
        SGActivityTablet activity = Robolectric.buildActivity(SGActivityTablet.class).setup().get();
        // An empty URL field is not applied, so CoreLibrary keeps its URL while the identifier
        // still changes.
        confirm(activity, "", "shop8");
        assertShows(activity, DEFAULT_URL, "shop8");
    }

    @Test
    public void disabledServerConfigStartsAtOnce() {
        // Passing false for isDebug makes isServerConfigEnabled false, so the activity starts
        // without any dialog.
        CoreLibrary.init("key", "authority", "base", false, false, "shop9", DEFAULT_URL, "1.0");
        assertShows(Robolectric.buildActivity(SGActivitySmartphone.class).setup().get(), DEFAULT_URL, "shop9");
    }

    private static void resetCoreLibrary() {
        // isDebug stays true so server configuration remains enabled; only the URL and identifier
        // differ from the saved ones.
        CoreLibrary.init("key", "authority", "base", true, false, "other", "https://other.example/", "1.0");
    }

    private static void confirm(FragmentActivity activity, String url, String identifier) {
        DialogFragment fragment =
                (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SGServerConfigDialog");
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        // The fields are found by the tags ServerConfigDialog sets on them, searching the dialog
        // window's view tree.
        View fields = dialog.getWindow().getDecorView();
        ((TextView) fields.findViewWithTag("sg_api_server_url")).setText(url);
        ((TextView) fields.findViewWithTag("sg_app_identifier")).setText(identifier);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets queued main-thread work, such as the dialog's dismissal, run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asserts the started application, its content naming the URL and identifier, and no dialog. */
    private static void assertShows(SGActivityMain activity, String url, String identifier) {
        // Idles first so work still queued on the main looper has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SGServerConfigDialog"));
        assertEquals(View.GONE, activity.splashScreenContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.navigationBarAndContentContainer.getVisibility());
        // The expected text must match the format startApplication builds exactly, newline
        // included.
        assertEquals("API server: " + url + "\nApp identifier: " + identifier,
                ((TextView) activity.mainContentContainer.getChildAt(0)).getText().toString());
    }
}
