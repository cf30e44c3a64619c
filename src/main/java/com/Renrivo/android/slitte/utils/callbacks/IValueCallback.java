/*
 * A callback with one method that receives a single value of type T.
 */
package com.Renrivo.android.slitte.utils.callbacks;

public interface IValueCallback<T> {
	void callback(T Value);
}
