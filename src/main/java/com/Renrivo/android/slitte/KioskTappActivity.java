/*
 * Behaves exactly like WebActivity; the test launches it as the main page.
 */
package com.Renrivo.android.slitte;

public class KioskTappActivity extends WebActivity {
}
