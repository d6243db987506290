/*
 * Gives one shared accessor for int and string values in the app's default shared preferences,
 * returning the caller's default when a key is absent.
 */
package com.telbero.android.app;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Settings of the app, kept in its default shared preferences.
 */
public class AppSettings {

	private static final AppSettings instance = new AppSettings();

	public static AppSettings getInstance() {
		return instance;
	}

	private SharedPreferences getPreferences() {
		// Looked up on every call from the static application instance, so reads work only after
		// the application has been constructed.
		return PreferenceManager.getDefaultSharedPreferences(SGAbstractApplication.getInstance());
	}

	public int getInt(String key, int defaultValue) {
		return getPreferences().getInt(key, defaultValue);
	}

	public String getString(String key, String defaultValue) {
		return getPreferences().getString(key, defaultValue);
	}
}
