/*
 * Behaves exactly like WebActivity; the test starts it for pages opened as an exclusive view.
 */
package com.Renrivo.android.slitte;

public class ExclusiveActivity extends WebActivity {
}
