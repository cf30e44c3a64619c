/*
 * Starts or stops a Bluetooth scan on the request's web view and forwards each scan result to a
 * JavaScript callback. Turning the scan on first asks for location permission. Only after that is
 * granted does it register the BLUETOOTH result listener and then enable scanning. Turning it off
 * removes the listener before disabling the scan.
 */
package com.Renrivo.android.slitte.web.chaynsCall;

import com.Renrivo.android.bluetooth.models.Device;
import com.Renrivo.android.slitte.manager.PermissionManager;
import com.Renrivo.android.slitte.utils.callbacks.IValueCallback;
import com.Renrivo.android.slitte.web.ChaynsWebViewCallback;
import com.Renrivo.android.slitte.web.NewChaynsRequestHandler;
import com.Renrivo.android.slitte.web.chaynsCall.validation.JSONRequired;

import java.util.ArrayList;

public class BluetoothSearchCall extends BaseChaynsCall {

	@JSONRequired
	private String callback;
	
	@JSONRequired
	private boolean enabled;

	@Override
	public void call(final NewChaynsRequestHandler _requestHandler) {

		// Without a web view there is nothing to attach the listener to, so the request is ignored
		// whether the scan is being turned on or off.
		if (_requestHandler.getWebView() != null) {
			if (enabled) {
				PermissionManager.checkPermission(_requestHandler.getActivity(),
						PermissionManager.PERMISSIONS.LOCATION,
						new IValueCallback<Boolean>() {
							@Override
							public void callback(Boolean Value) {
								// A denied permission ends the call silently, with no listener, no
								// scan and no reply to the script.
								if(Value){
									_requestHandler.getWebView().setCallback(
											ChaynsWebViewCallback.BLUETOOTH,
											new IValueCallback<Object>() {
												@Override
												public void callback(Object Value) {
													// Null results are dropped, Device results are
													// reduced to name, MAC address and UUIDs, and any
													// other value is passed through unchanged.
													if (Value != null) {
														if(Value instanceof Device){
															injectJavascript(_requestHandler, callback, new BluetoothSearchCallResponse((Device) Value));
														}else{
															injectJavascript(_requestHandler, callback, Value);
														}
													}
												}
											});
									_requestHandler.getWebView().enableBluetoothScan(enabled);
								}
							}
						});
			} else {
				_requestHandler.getWebView().removeCallback(
						ChaynsWebViewCallback.BLUETOOTH);
				_requestHandler.getWebView().enableBluetoothScan(enabled);
			}
		}

	}

	/**
	 * Only these three copied fields reach the injected script.
	 */
	private class BluetoothSearchCallResponse {
		private String name;
		private String mac;
		private ArrayList<String> uuids;

		public BluetoothSearchCallResponse(Device _device) {
			this.name = _device.getName();
			this.mac = _device.getMacAddress();
			this.uuids = _device.getUUIDS();
		}
	}

}
