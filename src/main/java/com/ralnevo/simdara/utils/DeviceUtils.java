/*
 * App-level device helpers: a connectivity check that goes to the tools class of the same name,
 * and a share chooser.
 */
package com.ralnevo.simdara.utils;

import android.content.Context;
import android.content.Intent;

public class DeviceUtils
{
	public static boolean isOnline(Context context)
	{
		return com.ralnevo.tools.DeviceUtils.isOnline(context);
	}

	/**
	 * A chooser for sharing a plain text.
	 */
	public static Intent createShareChooserIntent(String title, String text)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		// With text/plain, any app that accepts plain text can appear in the chooser.
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		return Intent.createChooser(intent, title);
	}
}
