/*
 * Keeps the last constructed application in a static field, so code without a Context, such as
 * AppSettings, can reach it.
 */
package com.telbero.android.app;

import android.app.Application;

/**
 * Base application that makes the running application reachable from anywhere.
 */
public abstract class SGAbstractApplication extends Application {

	private static SGAbstractApplication instance;

	public SGAbstractApplication() {
		instance = this;
	}

	public static SGAbstractApplication getInstance() {
		return instance;
	}
}
