package com.brilatro.android.util;

/**
 * Callback for results handed on from a background step, a list row or a system event.
 */
public interface OnAsyncListener<T>
{
	public void onAsync(T result);
}
