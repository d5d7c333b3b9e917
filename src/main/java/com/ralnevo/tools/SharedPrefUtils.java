/*
 * Static helpers over the default SharedPreferences: getters return 0, false or null for a missing
 * key, and each setter opens its own editor and saves with apply. containKey tells a missing key
 * apart from a stored default.
 */
package com.ralnevo.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Values kept in the app's default SharedPreferences. A missing key reads as 0, false or null.
 */
public class SharedPrefUtils
{
	private static SharedPreferences prefs(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Needed to tell a stored 0 or false apart from a missing key, since the getters return the
	 * same value for both.
	 */
	public static boolean containKey(Context context, String key)
	{
		return prefs(context).contains(key);
	}

	public static void remove(Context context, String key)
	{
		prefs(context).edit().remove(key).apply();
	}

	public static int getInt(Context context, String key)
	{
		return prefs(context).getInt(key, 0);
	}

	public static void setInt(Context context, String key, int value)
	{
		prefs(context).edit().putInt(key, value).apply();
	}

	/**
	 * Long and int are separate types in the store: a value written with setInt makes getLong
	 * throw ClassCastException.
	 */
	public static long getLong(Context context, String key)
	{
		return prefs(context).getLong(key, 0L);
	}

	public static void setLong(Context context, String key, long value)
	{
		prefs(context).edit().putLong(key, value).apply();
	}

	public static boolean getBoolean(Context context, String key)
	{
		return prefs(context).getBoolean(key, false);
	}

	public static void setBoolean(Context context, String key, boolean value)
	{
		prefs(context).edit().putBoolean(key, value).apply();
	}

	public static String getString(Context context, String key)
	{
		return prefs(context).getString(key, null);
	}

	/**
	 * Each setter saves with apply, which does not wait for the disk write.
	 */
	public static void setString(Context context, String key, String value)
	{
		prefs(context).edit().putString(key, value).apply();
	}
}
