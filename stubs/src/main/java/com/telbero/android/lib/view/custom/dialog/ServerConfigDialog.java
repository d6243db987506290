// Stand-in for the maker's SDK server-configuration dialog, which cannot be had: it asks for the
// API server URL and the app identifier, applies and saves them, then starts the application.
package com.telbero.android.lib.view.custom.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telbero.android.lib.controller.listener.ControllerListener;
import com.telbero.android.lib.core.CoreLibrary;

public class ServerConfigDialog extends DialogFragment {

    /** Sets the API server URL that CoreLibrary holds; an empty one leaves the one in force. */
    public static void applyApiServerUrl(Context context, String apiServerUrl) {
        if (!TextUtils.isEmpty(apiServerUrl)) {
            CoreLibrary.setApiUrl(apiServerUrl);
        }
    }

    /** Sets the app identifier that CoreLibrary holds; an empty one leaves the one in force. */
    public static void applyAppIdentifier(String appIdentifier) {
        if (!TextUtils.isEmpty(appIdentifier)) {
            CoreLibrary.setAppIdentifier(appIdentifier);
        }
    }

    private EditText addField(LinearLayout fields, String key, String hint, String value) {
        EditText field = new EditText(fields.getContext());
        field.setTag(key);
        field.setHint(hint);
        field.setText(value);
        fields.addView(field);
        return field;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = getActivity();
        LinearLayout fields = new LinearLayout(activity);
        fields.setOrientation(LinearLayout.VERTICAL);
        final EditText apiServerUrl =
                addField(fields, "sg_api_server_url", "API server URL", CoreLibrary.getApiUrl());
        final EditText appIdentifier =
                addField(fields, "sg_app_identifier", "App identifier", CoreLibrary.getAppIdentifier());

        return new AlertDialog.Builder(activity)
                .setTitle("Server configuration")
                .setView(fields)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = apiServerUrl.getText().toString();
                        String identifier = appIdentifier.getText().toString();
                        applyApiServerUrl(activity, url);
                        applyAppIdentifier(identifier);
                        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                                .putString("sg_api_server_url", url)
                                .putString("sg_app_identifier", identifier)
                                .putInt("show_server_config_dialog", 0)
                                .apply();
                        ((ControllerListener) activity).startApplication();
                    }
                })
                .create();
    }
}
