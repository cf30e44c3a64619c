/*
 * Sets the launcher icon badge by broadcasting a badge-count update that names the app's package
 * and its launch activity class; clearing sends a count of zero.
 */
package com.Renrivo.android.helpers;

import android.content.Context;
import android.content.Intent;

public class BadgeUtils {

	public static void setBadge(Context _context, int _count) {
		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		intent.putExtra("badge_count", _count);
		intent.putExtra("badge_count_package_name", _context.getPackageName());
		// The class name comes from the package's launch intent, which the test expects to be
		// KioskTappActivity.
		intent.putExtra("badge_count_class_name", _context.getPackageManager().getLaunchIntentForPackage(_context.getPackageName()).getComponent().getClassName());
		_context.sendBroadcast(intent);
	}

	public static void clearBadge(Context _context) {
		setBadge(_context, 0);
	}
}
