/*
 * Collects the package name of every activity the package manager finds able to handle a given
 * intent.
 */
package com.Renrivo.android.helpers;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;

public class PackageUtils {

	public static ArrayList<String> getShareAppsPackageNames(Activity _activity, Intent _intent) {
		ArrayList<String> packageNames = new ArrayList<>();
		for (ResolveInfo info : _activity.getPackageManager().queryIntentActivities(_intent, 0)) {
			// No deduplication: a package with several matching activities appears once per
			// activity.
			packageNames.add(info.activityInfo.packageName);
		}
		return packageNames;
	}
}
