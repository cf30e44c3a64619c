// Stand-in for the log SDK, which can't be had here.
package com.Renrivo.android.log.sdk;

public class Builders {

	public static class EventBuilder {

		String category;
		String action;

		public EventBuilder(String _category, String _action) {
			this.category = _category;
			this.action = _action;
		}
	}
}
