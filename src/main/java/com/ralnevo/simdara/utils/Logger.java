/*
 * Log helpers: a tag from a class's simple name, and an info-level log line.
 */
package com.ralnevo.simdara.utils;

import android.util.Log;

public class Logger
{
	public static String makeLogTag(Class<?> cls)
	{
		return cls.getSimpleName();
	}

	public static void LOGI(String tag, String message)
	{
		Log.i(tag, message);
	}
}
