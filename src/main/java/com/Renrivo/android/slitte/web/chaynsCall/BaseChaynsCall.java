/*
 * Base for script commands: Gson fills each subclass from the request value, then call runs it
 * against the handler.
 */
package com.Renrivo.android.slitte.web.chaynsCall;

import com.Renrivo.android.slitte.web.NewChaynsRequestHandler;
import com.google.gson.Gson;

public abstract class BaseChaynsCall {

	public abstract void call(NewChaynsRequestHandler _requestHandler);

	protected void injectJavascript(final NewChaynsRequestHandler _requestHandler, String _callback, Object _value) {
		final String script = _callback + "(" + new Gson().toJson(_value) + ")";
		// Runs on the UI thread because requests arrive off it; with callback onDevice it runs
		// onDevice({...}).
		_requestHandler.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_requestHandler.getWebView().evaluateJavascript(script, null);
			}
		});
	}
}
