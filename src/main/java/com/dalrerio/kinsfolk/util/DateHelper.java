/*
 * Converts between Calendar and text in the fixed layout yyyy-MM-dd HH:mm:ss, and measures the
 * whole hours or minutes between two calendars.
 */
package com.dalrerio.kinsfolk.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateHelper {

	public final static String dateTimePattern = "yyyy-MM-dd HH:mm:ss";

	public static String toDateString(Calendar calendar, String pattern) {
		if (calendar == null) {
			return "";
		} else {
			SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
			return dateFormat.format(calendar.getTime());
		}
	}
	
    /**
     * @category 将日历转换为时间字符串
     * @param calendar
     * @return 如果参数为空，则返回空字符串
     */
    public static String toDateTimeString(Calendar calendar)
    {
    	return toDateString(calendar, dateTimePattern);
    }
    
    public static Calendar toCalendar(String dateStr)
    {
    	if (dateStr == null)
    	{
    		return null;
    	}
    	else
    	{
    		// Fields are read at fixed offsets of the dateTimePattern layout, so shorter text
    		// throws StringIndexOutOfBoundsException and non-digits throw NumberFormatException.
    		// The month is reduced by one because Calendar months start at 0, and the milliseconds
    		// keep the value from the current time.
    		Calendar cal = Calendar.getInstance();
    		cal.set(
    				Integer.parseInt(dateStr.substring(0, 4)),
    				Integer.parseInt(dateStr.substring(5, 7)) - 1,
    				Integer.parseInt(dateStr.substring(8, 10)),
    				Integer.parseInt(dateStr.substring(11, 13)),
    				Integer.parseInt(dateStr.substring(14, 16)),
    				Integer.parseInt(dateStr.substring(17, 19)));
    		return cal;
    	}
    }
    
    public static long getHoursDifference(Calendar startCal, Calendar endCal)
    {
    	long milliTime = endCal.getTimeInMillis() - startCal.getTimeInMillis();
    	// Integer division truncates toward zero: 90 minutes gives 1, and an end before the start
    	// gives a negative count.
    	return milliTime / (1000 * 60 * 60);
    }

	public static long getMinutesDifference(Calendar startCal, Calendar endCal)
	{
		long milliTime = endCal.getTimeInMillis() - startCal.getTimeInMillis();
		return milliTime / (1000 * 60);
	}
}
