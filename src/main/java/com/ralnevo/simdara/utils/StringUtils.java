package com.ralnevo.simdara.utils;

import java.util.HashMap;
import java.util.Map;

public class StringUtils
{
	/**
	 * Cambodian mobile operators by the first three digits of a local number.
	 */
	private static final Map<String, String> MOBILE_PROVIDERS = new HashMap<>();

	static
	{
		for (String prefix : new String[]{"011", "012", "014", "017", "061", "076", "077", "078", "085", "089", "092", "095", "099"})
			MOBILE_PROVIDERS.put(prefix, "Cellcard");
		for (String prefix : new String[]{"010", "015", "016", "069", "070", "081", "086", "087", "093", "096", "098"})
			MOBILE_PROVIDERS.put(prefix, "Smart");
		for (String prefix : new String[]{"031", "060", "066", "067", "068", "071", "088", "090", "097"})
			MOBILE_PROVIDERS.put(prefix, "Metfone");
		for (String prefix : new String[]{"013", "080", "083", "084"})
			MOBILE_PROVIDERS.put(prefix, "qb");
		MOBILE_PROVIDERS.put("018", "Seatel");
		MOBILE_PROVIDERS.put("038", "Cootel");
	}

	public static String format(String format, Object... args)
	{
		return String.format(format, args);
	}

	/**
	 * The operator name for a number's first three digits, e.g. "012", or "" when unknown.
	 */
	public static String getMobileProvider(String prefix)
	{
		String provider = MOBILE_PROVIDERS.get(prefix);
		return provider == null ? "" : provider;
	}
}
