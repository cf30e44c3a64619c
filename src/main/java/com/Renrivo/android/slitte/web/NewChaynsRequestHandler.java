/*
 * Receives JSON requests from page script and hands each one to a command class chosen by name,
 * giving that command access to the activity, the web view and the tab through the getters.
 */
package com.Renrivo.android.slitte.web;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.Renrivo.android.slitte.data.Tab;
import com.Renrivo.android.slitte.web.chaynsCall.BaseChaynsCall;
import com.Renrivo.android.slitte.web.chaynsCall.validation.JSONRequired;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;

public class NewChaynsRequestHandler {

	private Activity activity;
	private ChaynsWebView webView;
	private Tab tab;

	public NewChaynsRequestHandler(Activity _activity, ChaynsWebView _webView, Tab _tab) {
		this.activity = _activity;
		this.webView = _webView;
		this.tab = _tab;
	}

	public Activity getActivity() {
		return activity;
	}

	public ChaynsWebView getWebView() {
		return webView;
	}

	public Tab getTab() {
		return tab;
	}

	/**
	 * The page's script calls this off the UI thread, so commands must post any UI work back to
	 * it.
	 */
	@JavascriptInterface
	public void chaynsCall(String _request) {
		try {
			JsonObject request = JsonParser.parseString(_request).getAsJsonObject();
			JsonObject value = request.getAsJsonObject("value");
			// Action is a simple class name in the chaynsCall package, such as
			// SetAppIconBadgeCall; a class that does not extend BaseChaynsCall makes asSubclass
			// throw.
			Class<? extends BaseChaynsCall> callClass = Class.forName("com.Renrivo.android.slitte.web.chaynsCall." + request.get("action").getAsString()).asSubclass(BaseChaynsCall.class);
			// Only fields declared on the command class itself are checked, not inherited ones; a
			// missing key logs the class and the field and drops the request.
			for (Field field : callClass.getDeclaredFields()) {
				if (field.isAnnotationPresent(JSONRequired.class) && !value.has(field.getName())) {
					Log.e("NewChaynsRequestHandler", callClass.getSimpleName() + " needs " + field.getName());
					return;
				}
			}
			new Gson().fromJson(value, callClass).call(this);
		} catch (Exception e) {
			// Any parse, lookup or command failure is logged with the raw request and swallowed.
			Log.e("NewChaynsRequestHandler", _request, e);
		}
	}
}
