/*
 * Hosts one ChaynsWebView that loads a page chosen from the starting intent and exposes a request
 * handler to the page's script under the name Android. The intent may carry a URL, an icon and a
 * title; without a URL, tapp_url is used. Permission answers go to PermissionManager, and a result
 * for the internal-URL request code becomes a CLOSE_INTERNAL callback on the web view.
 */
package com.Renrivo.android.slitte;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.Renrivo.android.slitte.data.Tab;
import com.Renrivo.android.slitte.manager.PermissionManager;
import com.Renrivo.android.slitte.web.ChaynsWebView;
import com.Renrivo.android.slitte.web.ChaynsWebViewCallback;
import com.Renrivo.android.slitte.web.NewChaynsRequestHandler;
import com.Renrivo.android.slitte.web.chaynsCall.ShowInternalURL;

public class WebActivity extends Activity {

	private ChaynsWebView webView;

	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		Intent intent = getIntent();
		String url = intent.getStringExtra("INTENT_EXTRA_URL_EXTERN");
		Tab tab = new Tab(url != null ? url : getString(R.string.tapp_url), intent.getStringExtra("INTENT_EXTRA_ICON"));
		if (intent.hasExtra("INTENT_EXTRA_TITLE")) {
			setTitle(intent.getStringExtra("INTENT_EXTRA_TITLE"));
		}
		webView = new ChaynsWebView(this);
		// The interface is added before loadUrl because a page only sees interfaces that were
		// present when it loaded.
		webView.addJavascriptInterface(new NewChaynsRequestHandler(this, webView, tab), "Android");
		setContentView(webView);
		webView.loadUrl(tab.getUrl());
	}

	@Override
	public void onRequestPermissionsResult(int _requestCode, String[] _permissions, int[] _grantResults) {
		PermissionManager.onRequestPermissionsResult(_grantResults);
	}

	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		if (_requestCode == ShowInternalURL.INTERNAL_URL_CLOSE_RESULT) {
			// A child that returns no result intent, such as one left by back press, passes null.
			webView.fireCallback(ChaynsWebViewCallback.CLOSE_INTERNAL, _data != null ? _data.getStringExtra("INTENT_EXTRA_CLOSE_DATA") : null);
		}
	}
}
