package com.ralnevo.tools;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil
{

	/**
	 * @param oldTime The Older Time
	 * @param curTime The Current Time
	 * @return The Diff. Year
	 */
	public static int getDiffYears(Date oldTime, Date curTime)
	{
		Calendar before = getCalendar(oldTime);
		Calendar now = getCalendar(curTime);
		int age = now.get(Calendar.YEAR) - before.get(Calendar.YEAR);
		// Subtract one when the anniversary has not yet come in curTime's year: from 2000-06-15 to
		// 2020-06-14 gives 19.
		if (before.get(Calendar.MONTH) > now.get(Calendar.MONTH)
				|| (before.get(Calendar.MONTH) == now.get(Calendar.MONTH) && before
				.get(Calendar.DATE) > now.get(Calendar.DATE)))
		{
			age--;
		}
		return age;
	}

	/**
	 * @param time the Time
	 * @return The US Calendar with the Given time
	 */
	public static Calendar getCalendar(Date time)
	{
		Calendar cal = Calendar.getInstance(Locale.US);
		// time must not be null; Calendar.setTime throws on null.
		cal.setTime(time);
		return cal;
	}
}
