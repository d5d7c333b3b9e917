/*
 * Debug logging overloads that all lead into the string overload; objects are first turned into
 * pretty-printed JSON with Gson.
 */
package com.ralnevo.tools;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class Debug
{
	public static void log(Exception exception)
	{
		log(exception, "");
	}

	public static void log(Exception exception, Object object)
	{
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		log(exception, gson.toJson(object));
	}

	public static void log(Exception exception, String str)
	{
	}

}
