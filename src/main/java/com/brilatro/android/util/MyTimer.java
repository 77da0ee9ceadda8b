package com.brilatro.android.util;

import android.app.Activity;
import android.util.Log;

import com.brilatro.android.Globals;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Repeating timers that call a public no-argument method by name, e.g. "uiTimer" on the activity
 * or "seekFwd" on a UI controller. The first call comes one interval after activation.
 */
public class MyTimer
{
	/**
	 * Calls method on the activity itself.
	 */
	public static Timer activateTimer(Activity activity, String method, int interval, boolean onUiThread, boolean once)
	{
		return activateTimer(activity, activity, method, interval, onUiThread, once);
	}

	/**
	 * @param onUiThread true to make each call on the activity's UI thread, false to make it on the
	 *            timer's own thread
	 * @param once true for a single call, false to repeat every interval until cancelTimer
	 * @return the running timer, or null when target has no such method
	 */
	public static Timer activateTimer(final Activity activity, final Object target, String method, int interval,
			final boolean onUiThread, boolean once)
	{
		final Method m;
		try
		{
			m = target.getClass().getMethod(method);
		}
		catch (NoSuchMethodException e)
		{
			Log.e(Globals.LOG_TAG, "MyTimer: no method " + method, e);
			return null;
		}
		final Runnable call = new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					m.invoke(target);
				}
				catch (Exception e)
				{
					Log.e(Globals.LOG_TAG, "MyTimer: " + m.getName(), e);
				}
			}
		};
		Timer timer = new Timer("MyTimer-" + method, true);
		TimerTask task = new TimerTask()
		{
			@Override
			public void run()
			{
				if (onUiThread)
				{
					activity.runOnUiThread(call);
				}
				else
				{
					call.run();
				}
			}
		};
		if (once)
		{
			timer.schedule(task, interval);
		}
		else
		{
			timer.schedule(task, interval, interval);
		}
		return timer;
	}

	public static void cancelTimer(Timer timer)
	{
		if (timer != null)
		{
			timer.cancel();
		}
	}
}
