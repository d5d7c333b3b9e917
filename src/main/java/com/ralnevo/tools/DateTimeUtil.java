package com.ralnevo.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.joda.time.DateTime;

public class DateTimeUtil
{
	public static final String DATE_TIME_FORMAT_yyyyMMdd = "yyyy-MM-dd";
	public static final String DATE_TIME_FORMAT_yyyyMMddhhmmss = "yyyy-MM-dd HH:mm:ss";
	public static final String DATE_TIME_FORMAT_ddMMyyyyhhmm = "dd/MM/yyyy HH:mm";
	public static final String DATE_TIME_FORMAT_hhmma = "hh:mm a";
	public static final String DATE_TIME_FORMAT_HHmm = "HH:mm";
	public static final String DATE_TIME_FORMAT_ddMMM = "dd MMMM";
	public static final String DATE_TIME_FORMAT_ddMM = "dd MM";
	public static final String DATE_FORMAT_ddMMyyyy_ = "dd MMM yyyy";
	public static String TIME_FORMAT_HHmmss = "HH:mm:ss";
	public static String DATE_FORMAT_mmmmYYY = "MMM yyyy";
	public static String DATE_FORMAT_ddMMyyyy = "dd/MM/yyyy";
	public static String DATE_FORMAT_ddMMyyyyHHmmss = "dd/MMM/yyyy HH:mm:ss";
	public static String DATE_FORMAT_yyyyMMdd = "yyyy-MM-dd";
	public static String DATE_FORMAT_yyyyMMddHHmmssSS = "yyyyMMddHHmmssSS";
	public static String DATE_FORMAT_dd_mm_yyyy = "dd-MM-yyyy";
	public static String DATE_FORMAT_EEE_MMM_dd_hh_mm_a = "EEE MMM dd hh:mm a";
	public static String DATE_FORMAT_KH_DATE_TIME = "dd MMMM , hh:mm a";

	public static Date getDateFromZoneZero(Date dateTime)
	{
		Date date = null;
		if (dateTime != null)
		{
			Calendar c = new GregorianCalendar();
			c.setTime(dateTime);
			// Adds the device zone's raw offset, which ignores daylight saving. At UTC+7 that is
			// 25,200,000 ms, so the result is seven hours later.
			date = new DateTime(c.getTimeInMillis() + new GregorianCalendar().getTimeZone().getRawOffset()).toDate();
		}
		return date;
	}

	public static boolean isSameDay(long millisDay1, long millisDay2)
	{
		// Both calendars are in UTC, so this compares UTC days, not the device's local days.
		Calendar cal1 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		cal1.setTimeInMillis(millisDay1);

		Calendar cal2 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		cal2.setTimeInMillis(millisDay2);

		return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
	}

	public static boolean isToday(String format, String strDate)
	{
		Date date = getDateFromString(format, strDate);
		// strDate must parse with format. Otherwise getDateFromString returns null and this line
		// throws a NullPointerException.
		return DateUtils.isToday(date.getTime());
	}

	public static boolean isToday(Calendar cal)
	{
		return DateUtils.isToday(cal.getTime().getTime());
	}

	public static Date convertDateToZoneZero(Date current)
	{
		Date date = null;

		if (current != null)
		{
			Calendar c = new GregorianCalendar();
			c.setTime(current);
			// This is the inverse of getDateFromZoneZero. At UTC+7 the result is seven hours
			// earlier.
			date = new DateTime(c.getTimeInMillis() - new GregorianCalendar().getTimeZone().getRawOffset()).toDate();
		}
		return date;
	}

	public static DateTime getDateFromZoneZero(DateTime current)
	{
		DateTime date = null;
		if (current != null)
		{
			Calendar c = new GregorianCalendar();
			c.setTime(current.toDate());
			date = new DateTime(c.getTimeInMillis() + new GregorianCalendar().getTimeZone().getRawOffset());
		}
		return date;
	}

	public static Integer getAge(Date dob)
	{
		int age = 0;
		if (dob != null)
		{
			DateTime now = new DateTime();
			DateTime dateTimeDob = new DateTime(dob);
			// Only calendar years count: someone born on 31 December gets 1 on the next 1 January.
			// A null dob gives 0.
			age = now.getYear() - dateTimeDob.getYear();
		}
		return age;
	}

	/**
	 * @return the current time formatted with DATE_FORMAT_yyyyMMddHHmmssSS
	 */
	public static String getTimeNow()
	{
		// SS prints milliseconds padded to at least two digits, so 5 ms gives "05" and 123 ms
		// gives "123". The string can therefore be 16 or 17 characters long.
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_yyyyMMddHHmmssSS);
		Date date = new Date();
		return sdf.format(date);

	}

	public static String getTimeNowForSqlite()
	{
		// Formats in the device's default time zone, not UTC.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		return sdf.format(date);
	}

	/**
	 * CONVERT FROM TIMESTAMP TO DATE/TIME
	 *
	 * @param timeStamp
	 * @param dateFormat
	 * @return DATE/TIME formatted with dateFormat in UTC
	 */
	public static String getDateTime(String timeStamp, String dateFormat)
	{
		// timeStamp must be epoch milliseconds as a decimal string, or this throws
		// NumberFormatException.
		long yourmilliseconds = Long.parseLong(timeStamp);
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date resultDate = new Date(yourmilliseconds);
		return sdf.format(resultDate);
	}

	/**
	 *
	 * @return : yyyy-MM-dd
	 */
	public static String getTimeNowForSqliteWithoutTime()
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		return sdf.format(date);
	}

	/**
	 * Reformat a date string from the fomDate pattern to the toDate pattern
	 *
	 * @return the reformatted date, or "" when date is null or cannot be parsed
	 */
	@SuppressLint("SimpleDateFormat")
	public static String FormatDate(String fomDate, String toDate, String date)
	{

		Debug.log(new Exception(), date);
		Debug.log(new Exception(), fomDate);
		Debug.log(new Exception(), toDate);

		if (date != null)
		{

			SimpleDateFormat sdf = new SimpleDateFormat(fomDate);
			SimpleDateFormat sdfTo = new SimpleDateFormat(toDate);

			try
			{

				// A parse error is only printed, and the method falls through to return "".
				return sdfTo.format(sdf.parse(date));

			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * This Format Date FROM DATE TO STRING
	 *
	 * @param date
	 * @param format : yyyy-MM-dd
	 * @return String Date After Format
	 */
	public static String getStringFromDate(Date date, String format)
	{
		if (date != null)
		{
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			return sdf.format(date);
		}
		return "";

	}

	/**
	 * This Format Date FROM STRING TO DATE
	 *
	 * @param format
	 * @param date   :
	 * @return Data <br>
	 * 30/05/15 14:50:37 Sat
	 */
	public static Date getDateFromString(String format, String date)
	{
		if (date != null)
		{
			try
			{
				SimpleDateFormat sdf = new SimpleDateFormat(format);
				// SimpleDateFormat is lenient by default: "32/01/2015" with dd/MM/yyyy becomes 1
				// February. Text after the matched part is ignored.
				return sdf.parse(date);
			}
			catch (ParseException e)
			{
				return null;

			}
		}
		return null;
	}

	/**
	 * Get a dateStamp
	 *
	 * @param date   : The date format "yyyy-MM-dd HH:mm:ss"
	 * @param format : yyyy-MM-dd HH:mm:ss
	 * @return A long
	 */
	@SuppressLint("SimpleDateFormat")
	public static long getTimeStam(String date, String format)
	{
		if (date != null)
		{
			SimpleDateFormat sdf = new SimpleDateFormat(format);

			try
			{
				return sdf.parse(date).getTime();

			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
		}
		// -1 stands for a null or unparseable date.
		return -1;
	}

	/**
	 * Convert date "yyyy-MM-d" to Calendar
	 *
	 * @param myDate
	 * @param formate
	 */
	public static Calendar dateStringToCalendar(String myDate, String formate)
	{
		Calendar c = Calendar.getInstance();

		SimpleDateFormat sdf = new SimpleDateFormat(formate);
		try
		{
			// The parsed Date itself is not used. After a successful parse, the result comes from
			// the formatter's own calendar, which now holds the parsed fields.
			sdf.parse(myDate);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
			return null;
		}

		c = sdf.getCalendar();
		return c;
	}

	/**
	 * get date instance by calender
	 *
	 * @param c: calender
	 */
	public static Date getDateByCalendar(Calendar c)
	{
		if (c != null)
		{
			return c.getTime();
		}
		return null;
	}

	/**
	 * get age in years from the given calendar to the current year
	 *
	 * @param now: calender
	 */
	public static int getAgeByCalender(Context context, Calendar now)
	{
		if (now != null)
		{
			Calendar cal = Calendar.getInstance();
			// Compares years only and ignores month and day.
			return cal.get(Calendar.YEAR) - now.get(Calendar.YEAR);
		}
		return 0;
	}

	/**
	 * Get Calender by date time, if : null so get calendar by now
	 *
	 * @param date
	 */
	public static Calendar getCalendarByDate(Date date)
	{
		// A null date leaves the calendar at the current time.
		Calendar cal = Calendar.getInstance();
		if (date != null)
		{
			cal.setTime(date);
		}
		return cal;
	}

	public static Date stringTimeToDate(String time, String format)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(format);

		try
		{
			// Unlike getDateFromString, a null time is not checked here. DateFormat.parse throws
			// on null.
			return sdf.parse(time);
		}
		catch (ParseException e)
		{
			return null;
		}
	}
}
