/*
 * Marks command fields that the request value must contain; runtime retention lets reflection see
 * it.
 */
package com.Renrivo.android.slitte.web.chaynsCall.validation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JSONRequired {
}
