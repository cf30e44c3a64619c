/*
 * Robolectric tests that drive the app as page script would: each request goes straight to the
 * launcher's Android interface, the main looper is advanced, and outcomes are read back from
 * shadows as loaded URLs, evaluated script, broadcasts or started activities. Each test starts
 * with a fresh KioskTappActivity.
 */
package com.Renrivo.android.slitte;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.Renrivo.android.slitte.web.ChaynsWebView;
import com.Renrivo.android.slitte.web.NewChaynsRequestHandler;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChaynsCallTest {

	private KioskTappActivity launcher;

	@Before
	public void start() {
		launcher = Robolectric.setupActivity(KioskTappActivity.class);
	}

	@Test
	public void launcherPageSetsBadge() {
		assertEquals(launcher.getString(R.string.tapp_url), shadowOf(webView(launcher)).getLastLoadedUrl());
		call(launcher, "SetAppIconBadgeCall", "{'number':7}");
		// An empty value lacks the required number, so it is logged and nothing is broadcast; only
		// 7 and then 0 are sent.
		call(launcher, "SetAppIconBadgeCall", "{}");
		assertTrue(ShadowLog.getLogsForTag("NewChaynsRequestHandler").get(0).msg.contains("number"));
		call(launcher, "SetAppIconBadgeCall", "{'number':0}");
		var sent = shadowOf(launcher.getApplication()).getBroadcastIntents();
		Intent badge = sent.get(0);
		assertEquals("android.intent.action.BADGE_COUNT_UPDATE com.Renrivo.android.slitte " + KioskTappActivity.class.getName(), badge.getAction() + " " + badge.getStringExtra("badge_count_package_name") + " " + badge.getStringExtra("badge_count_class_name"));
		assertEquals("[7, 0]", sent.stream().map(intent -> intent.getIntExtra("badge_count", -1)).toList().toString());
	}

	@Test
	public void bluetoothSearchReportsDevices() {
		call(launcher, "BluetoothSearchCall", "{'callback':'onDevice','enabled':true}");
		// Answers the fine-location request that the search raised; 0 is PERMISSION_GRANTED.
		answer(0);
		// A shadow device has no cached UUIDs, so the list is empty.
		assertEquals("onDevice({\"name\":\"Till\",\"mac\":\"00:11:22:33:44:55\",\"uuids\":[]})", found("00:11:22:33:44:55"));
		assertTrue(found("00:11:22:33:44:66").contains("44:66"));
		call(launcher, "BluetoothSearchCall", "{'callback':'onDevice','enabled':false}");
		// Once the scan is disabled the receiver is gone, so the last script still names the
		// earlier device.
		assertTrue(found("00:11:22:33:44:77").contains("44:66"));
		assertFalse(BluetoothAdapter.getDefaultAdapter().isDiscovering());
	}

	@Test
	public void shareContentSharesTextAndImage() throws Exception {
		// Without sharingApp, a chooser titled title_share opens, with the title sent as the
		// subject.
		call(launcher, "ShareContentCall", "{'title':'Opening hours','text':'Mo-Fr 9-18'}");
		Intent chooser = shadowOf(launcher).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(launcher.getString(R.string.title_share), chooser.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals("Opening hours Mo-Fr 9-18", send.getStringExtra(Intent.EXTRA_SUBJECT) + " " + send.getStringExtra(Intent.EXTRA_TEXT));
		File png = new File(launcher.getCacheDir(), "menu.png");
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
		String share = "{'sharingApp':1,'text':'Mo-Fr 9-18','imageUrl':'file://" + png + "'}";
		shadowOf(launcher.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), ShadowResolveInfo.newResolveInfo("WhatsApp", "com.whatsapp"));
		call(launcher, "ShareContentCall", share);
		System.gc();
		Intent shared = null;
		// The targeted share is not started during the call, so this polls up to 100 times, each
		// with 20 ms of real time and 200 ms of looper time.
		for (int i = 0; i < 100 && shared == null; i++) {
			Thread.sleep(20);
			idle(200);
			shared = shadowOf(launcher).getNextStartedActivity();
		}
		assertEquals("com.whatsapp image/* Mo-Fr 9-18", shared.getPackage() + " " + shared.getType() + " " + shared.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(new File(shared.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath()).length() > 0);
	}

	@Test
	public void internalUrlReportsItsClose() {
		call(launcher, "ShowInternalURL", "{'url':'https://example.org/menu','callback':'onClose','title':'Menu'}");
		// Replays the started intent into a new WebActivity so that its title and URL can be
		// checked.
		WebActivity page = Robolectric.buildActivity(WebActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
		assertEquals("Menu https://example.org/menu", page.getTitle() + " " + shadowOf(webView(page)).getLastLoadedUrl());
		call(page, "CloseInternalURLCall", "{'data':{'table':12}}");
		// Gson reads 12 into an untyped field as a double, hence 12.0.
		assertEquals("onClose({\"closeParam\":{\"table\":12.0}})", closed(page));
		call(launcher, "ShowInternalURL", "{'url':'https://example.org/menu','callback':'onClose','exclusiveView':true}");
		page = Robolectric.buildActivity(ExclusiveActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
		// With no title given, the exclusive page is expected to show location_name.
		assertEquals(launcher.getString(R.string.location_name), page.getTitle());
		page.onBackPressed();
		assertEquals("onClose({})", closed(page));
	}

	@Test
	public void watchdogReloadsPage() {
		call(launcher, "WatchdogCall", "{'enabled':true,'interval':2000,'fallbackUrl':'https://example.org/home'}");
		// With interval 2000, nothing reloads at 1999 ms and the fallback URL loads at exactly
		// 2000 ms.
		assertEquals("about:blank", reloadAfter(1999));
		assertEquals("https://example.org/home", reloadAfter(1));
		assertEquals("AutomaticReload - 10000-00001 - https://example.org/home", ShadowLog.getLogsForTag("WatchDog").get(0).msg);
		call(launcher, "WatchdogCall", "{'enabled':true,'interval':2000,'ongoing':true}");
		// Ongoing without a fallback URL fires every 2000 ms, and the second firing loads
		// tapp_url.
		reloadAfter(2000);
		assertEquals(launcher.getString(R.string.tapp_url), reloadAfter(2000));
	}

	/**
	 * setContentView made the web view the only child of the content frame.
	 */
	private static ChaynsWebView webView(Activity _activity) {
		return (ChaynsWebView) ((ViewGroup) _activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Single quotes become double quotes, so test values cannot contain apostrophes; idle(0) then
	 * runs the tasks posted to the main thread.
	 */
	private static void call(Activity _activity, String _action, String _value) {
		((NewChaynsRequestHandler) shadowOf(webView(_activity)).getJavascriptInterface("Android")).chaynsCall(("{'action':'" + _action + "','value':" + _value + "}").replace('\'', '"'));
		idle(0);
	}

	private static void idle(long _millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(_millis));
	}

	/**
	 * Loading about:blank first makes a later load by the watchdog show up as a change.
	 */
	private String reloadAfter(long _millis) {
		webView(launcher).loadUrl("about:blank");
		idle(_millis);
		return shadowOf(webView(launcher)).getLastLoadedUrl();
	}

	/**
	 * Checks that the pending request asks for fine location, then answers it with the given grant
	 * result; -1 is RESULT_OK.
	 */
	private void answer(int _result) {
		Intent request = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
		shadowOf(launcher).receiveResult(request, -1, new Intent(request).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{_result}));
	}

	/**
	 * Simulates finding a device with the given address and returns the last script the page ran.
	 */
	private String found(String _mac) {
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(_mac);
		shadowOf(device).setName("Till");
		launcher.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		idle(0);
		return shadowOf(webView(launcher)).getLastEvaluatedJavascript();
	}

	/**
	 * Hands the child's result back to the launcher under the child's own intent, then returns the
	 * script the launcher ran in reply.
	 */
	private String closed(Activity _page) {
		shadowOf(launcher).receiveResult(_page.getIntent(), shadowOf(_page).getResultCode(), shadowOf(_page).getResultIntent());
		return shadowOf(webView(launcher)).getLastEvaluatedJavascript();
	}
}
