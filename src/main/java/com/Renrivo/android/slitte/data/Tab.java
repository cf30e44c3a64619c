/*
 * Holds the URL a web screen loads and an optional icon, both taken from the starting intent.
 */
package com.Renrivo.android.slitte.data;

public class Tab {

	private String url;
	private String icon;

	public Tab(String _url, String _icon) {
		this.url = _url;
		this.icon = _icon;
	}

	public String getUrl() {
		return url;
	}

	public String getIcon() {
		return icon;
	}
}
