/*
 * Keys for the web view's callback map, one per event source.
 */
package com.Renrivo.android.slitte.web;

public enum ChaynsWebViewCallback {
	BLUETOOTH, CLOSE_INTERNAL, WATCHDOG
}
