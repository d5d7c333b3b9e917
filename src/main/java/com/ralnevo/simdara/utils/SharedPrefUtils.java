/*
 * Static get and put helpers over the default SharedPreferences, fetched from the given context on
 * every call. Every write passes through apply, which updates the in-memory values at once and
 * writes to disk later, so a get right after a put sees the new value.
 */
package com.ralnevo.simdara.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Values kept in the app's default SharedPreferences, the same store as
 * com.ralnevo.tools.SharedPrefUtils. A missing key reads as 0, false or null.
 */
public class SharedPrefUtils
{
	public static SharedPreferences getSharedPreferences(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * apply returns without waiting for the disk write and reports no failure.
	 */
	public static void apply(SharedPreferences.Editor editor)
	{
		editor.apply();
	}

	public static boolean getBoolean(Context context, String key)
	{
		return getBoolean(context, key, false);
	}

	/**
	 * getBoolean(context, key) delegates here with false.
	 */
	public static boolean getBoolean(Context context, String key, boolean defaultValue)
	{
		return getSharedPreferences(context).getBoolean(key, defaultValue);
	}

	public static void putBoolean(Context context, String key, boolean value)
	{
		apply(getSharedPreferences(context).edit().putBoolean(key, value));
	}

	public static int getInt(Context context, String key)
	{
		return getSharedPreferences(context).getInt(key, 0);
	}

	public static void putInt(Context context, String key, int value)
	{
		apply(getSharedPreferences(context).edit().putInt(key, value));
	}

	public static String getString(Context context, String key)
	{
		// A value of another type stored under the key makes these getters throw
		// ClassCastException.
		return getSharedPreferences(context).getString(key, null);
	}

	public static void putString(Context context, String key, String value)
	{
		apply(getSharedPreferences(context).edit().putString(key, value));
	}

	public static void remove(Context context, String key)
	{
		apply(getSharedPreferences(context).edit().remove(key));
	}
}
