/*
 * Turns float amounts into price strings, with or without a dollar sign.
 */
package com.ralnevo.tools;

import java.text.DecimalFormat;
import java.util.Locale;

public class CurrencyFormater
{
	public static String getPriceDisplay(float dis)
	{
		// $#0.00
		DecimalFormat formator = new DecimalFormat("$#0.00");
		String fmt = formator.format(dis);
		// A whole amount loses its decimals: "$12.00" becomes "$12", while "$12.50" stays.
		String newString = fmt.replace(".00", "");
		return newString;
	}

	public static String getPriceDisplayNoSign(float dis)
	{
		// #0.00
		DecimalFormat formator = new DecimalFormat("#0.00");
		return formator.format(dis);
	}

	public static String formatDecimal(float a)
	{
		// Values within 0.004 of a whole number print with no decimals: 3.002 gives "3", but 3.01
		// gives "3.01".
		if (Math.abs(Math.round(a) - a) < 0.004F)
		{
			return String.format(Locale.US, "%10.0f", a).trim();
		}
		return String.format(Locale.US, "%10.2f", a).trim();
	}
}
