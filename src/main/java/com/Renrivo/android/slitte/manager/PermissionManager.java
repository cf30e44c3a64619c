/*
 * Asks for a runtime permission and reports the outcome through a boolean callback: at once if it
 * is already granted, otherwise when the activity forwards the system's answer. A single static
 * slot holds the waiting callback, so a second request made before the answer replaces the first,
 * and each answer is delivered at most once.
 */
package com.Renrivo.android.slitte.manager;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.Renrivo.android.slitte.utils.callbacks.IValueCallback;

public class PermissionManager {

	public enum PERMISSIONS {
		LOCATION(Manifest.permission.ACCESS_FINE_LOCATION);

		private String value;

		PERMISSIONS(String _value) {
			this.value = _value;
		}
	}

	private static IValueCallback<Boolean> pendingCallback;

	public static void checkPermission(Activity _activity, PERMISSIONS _permission, IValueCallback<Boolean> _callback) {
		if (_activity.checkSelfPermission(_permission.value) == PackageManager.PERMISSION_GRANTED) {
			_callback.callback(true);
		} else {
			pendingCallback = _callback;
			_activity.requestPermissions(new String[]{_permission.value}, 0);
		}
	}

	public static void onRequestPermissionsResult(int[] _grantResults) {
		if (pendingCallback != null) {
			// An empty result array, as from a cancelled dialog, counts as denied.
			pendingCallback.callback(_grantResults.length > 0 && _grantResults[0] == PackageManager.PERMISSION_GRANTED);
			pendingCallback = null;
		}
	}
}
