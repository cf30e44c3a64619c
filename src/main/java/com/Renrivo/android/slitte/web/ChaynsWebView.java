/*
 * A WebView with JavaScript enabled that keeps one callback per ChaynsWebViewCallback type and
 * fires it for Bluetooth finds, a timed watchdog, or outside callers such as the hosting activity.
 * Setting a callback replaces the earlier one for that type, and firing a type with nothing set
 * does nothing. The scan receiver and the watchdog runnable are kept in fields, so each new call
 * can tear down the old one first.
 */
package com.Renrivo.android.slitte.web;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.ParcelUuid;
import android.webkit.WebView;

import com.Renrivo.android.bluetooth.models.Device;
import com.Renrivo.android.slitte.utils.callbacks.IValueCallback;
import com.Renrivo.android.slitte.web.chaynsCall.WatchdogCall;

import java.util.ArrayList;
import java.util.HashMap;

public class ChaynsWebView extends WebView {

	private HashMap<ChaynsWebViewCallback, IValueCallback> callbacks = new HashMap<>();
	private BroadcastReceiver bluetoothReceiver;
	private Runnable watchDog;

	public ChaynsWebView(Context _context) {
		super(_context);
		getSettings().setJavaScriptEnabled(true);
	}

	public void setCallback(ChaynsWebViewCallback _type, IValueCallback _callback) {
		callbacks.put(_type, _callback);
	}

	public void removeCallback(ChaynsWebViewCallback _type) {
		callbacks.remove(_type);
	}

	public void fireCallback(ChaynsWebViewCallback _type, Object _value) {
		IValueCallback callback = callbacks.get(_type);
		if (callback != null) {
			callback.callback(_value);
		}
	}

	public void enableBluetoothScan(boolean _enabled) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// Any running scan is torn down first, so enabling twice never registers two receivers and
		// disabling stops discovery.
		if (bluetoothReceiver != null) {
			adapter.cancelDiscovery();
			getContext().unregisterReceiver(bluetoothReceiver);
			bluetoothReceiver = null;
		}
		if (_enabled) {
			bluetoothReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context _context, Intent _intent) {
					BluetoothDevice device = _intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
					ArrayList<String> uuids = new ArrayList<>();
					// getUuids gives null when no UUIDs are cached, so the list stays empty.
					if (device.getUuids() != null) {
						for (ParcelUuid uuid : device.getUuids()) {
							uuids.add(uuid.toString());
						}
					}
					fireCallback(ChaynsWebViewCallback.BLUETOOTH, new Device(device.getName(), device.getAddress(), uuids));
				}
			};
			getContext().registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
			adapter.startDiscovery();
		}
	}

	public void setWatchDog(final WatchdogCall.WatchDogOptions _options) {
		// Cancels the previous watchdog, so each call restarts the timer from now.
		removeCallbacks(watchDog);
		if (_options != null && _options.isEnabled()) {
			watchDog = new Runnable() {
				@Override
				public void run() {
					// Reposting before firing keeps a steady period: with interval 2000 and
					// ongoing set, it fires at 2000, 4000 and so on; otherwise it fires once, at
					// 2000.
					if (_options.isOngoing()) {
						postDelayed(this, _options.getInterval());
					}
					fireCallback(ChaynsWebViewCallback.WATCHDOG, null);
				}
			};
			postDelayed(watchDog, _options.getInterval());
		}
	}
}
