/*
 * Checks Lunar's Chinese month and day names for dates with known lunar dates, including a leap
 * month and the day names around ten and twenty, and checks its weekday numbering.
 */
package com.dalrerio.kinsfolk.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/** The lunar dates and weekdays that Home shows, for days whose lunar date is known. */
public class LunarTest {

	private static String lunar(int year, int month, int day) {
		Lunar lunar = new Lunar(new GregorianCalendar(year, month - 1, day));
		// The month is passed 1-based and lowered for GregorianCalendar, which counts January as
		// 0; the result joins the month name, 月 and the day name, so 2024-02-10 gives 正月初一.
		return lunar.getLunarMonthString() + "月" + lunar.getLunarDayString();
	}

	@Test
	public void newYearsDaysAndFestivals() {
		assertEquals("正月初一", lunar(2024, 2, 10));
		assertEquals("正月初一", lunar(2025, 1, 29));
		assertEquals("八月十五", lunar(2024, 9, 17));
		assertEquals("十二月三十", lunar(2024, 2, 9));
	}

	@Test
	public void leapMonthsComeAfterTheirMonth() {
		assertEquals("二月三十", lunar(2023, 3, 21));
		assertEquals("闰二月初一", lunar(2023, 3, 22));
		assertEquals("三月初一", lunar(2023, 4, 20));
	}

	@Test
	public void dayNamesOfTensAndTwenties() {
		assertEquals("正月初十", lunar(2024, 2, 19));
		assertEquals("正月二十", lunar(2024, 2, 29));
		// Days 10 and 20 are written 初十 and 二十, but 21 becomes 廿一.
		assertEquals("正月廿一", lunar(2024, 3, 1));
	}

	@Test
	public void weekdayCountsFromSunday() {
		assertEquals(Calendar.SUNDAY, new Lunar(new GregorianCalendar(2024, Calendar.FEBRUARY, 11)).getDayOfWeek());
		// Weekdays follow Calendar's numbering, Sunday 1 to Saturday 7; 10 February 2024, the day
		// before the Sunday above, gives 7.
		assertEquals(7, new Lunar(new GregorianCalendar(2024, Calendar.FEBRUARY, 10)).getDayOfWeek());
	}
}
