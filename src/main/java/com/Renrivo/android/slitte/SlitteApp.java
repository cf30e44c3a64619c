/*
 * Keeps the running application and one shared tracker in static fields, so any code can reach the
 * app context, the tracker and the site id without holding a reference.
 */
package com.Renrivo.android.slitte;

import android.app.Application;
import android.content.Context;

import com.Renrivo.android.log.sdk.Tracker;

public class SlitteApp extends Application {

	private static SlitteApp app;
	private static final Tracker tracker = new Tracker();

	@Override
	public void onCreate() {
		super.onCreate();
		// Set only in onCreate: before that, getAppContext returns null and getSiteID throws.
		app = this;
	}

	public static Context getAppContext() {
		return app;
	}

	public static Tracker getTobitTracker() {
		return tracker;
	}

	public static String getSiteID() {
		return app.getString(R.string.site_id);
	}
}
