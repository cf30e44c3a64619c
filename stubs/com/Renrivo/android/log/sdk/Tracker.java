// Stand-in for the log SDK's tracker: forceSend() writes the kept events to the device log.
package com.Renrivo.android.log.sdk;

import android.util.Log;

import java.util.ArrayList;

public class Tracker {

	private ArrayList<Builders.EventBuilder> events = new ArrayList<>();

	public void send(Builders.EventBuilder _event) {
		events.add(_event);
	}

	public void forceSend() {
		for (Builders.EventBuilder event : events) {
			Log.i(event.category, event.action);
		}
		events.clear();
	}
}
