/*
 * Holds the name, hardware address and UUID strings of one device found by a Bluetooth scan, set
 * once by the constructor.
 */
package com.Renrivo.android.bluetooth.models;

import java.util.ArrayList;

public class Device {

	private String name;
	private String macAddress;
	private ArrayList<String> uuids;

	public Device(String _name, String _macAddress, ArrayList<String> _uuids) {
		this.name = _name;
		this.macAddress = _macAddress;
		this.uuids = _uuids;
	}

	public String getName() {
		return name;
	}

	public String getMacAddress() {
		return macAddress;
	}

	/**
	 * Returns the stored list itself, so a change made through either reference shows in both.
	 */
	public ArrayList<String> getUUIDS() {
		return uuids;
	}
}
